/* Stand-in for a Google Mobile Ads SDK internal class, under the name app/adloader uses: a media event source. */
package adsinternal;

public class fr2 {
}
