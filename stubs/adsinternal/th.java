/* Stand-in for a Google Mobile Ads SDK internal class, under the name app/adloader uses: the ad cache service proxy. */
package adsinternal;

public class th extends if_ {
}
