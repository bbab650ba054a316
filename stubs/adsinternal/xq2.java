/* Stand-in for a Google Mobile Ads SDK internal class, under the name app/adloader uses: media event data. */
package adsinternal;

public class xq2 {
}
