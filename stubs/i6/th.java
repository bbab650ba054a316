/* Stand-in for a Google Mobile Ads SDK internal class, under the name the decompiled app/adloader code uses: the ad cache service proxy. */
package i6;

public class th extends if_ {
}
