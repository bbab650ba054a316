/* Stand-in for a Google Mobile Ads SDK internal class, under the name the decompiled app/adloader code uses: the ad cache writer; r is its service connection. */
package i6;

public class wh {
    public qh r;
}
