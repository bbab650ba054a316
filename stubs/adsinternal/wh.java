/* Stand-in for a Google Mobile Ads SDK internal class, under the name app/adloader uses: the ad cache writer; r is its service connection. */
package adsinternal;

public class wh {
    public qh r;
}
