/* Stand-in for a Google Mobile Ads SDK internal class, under the name the decompiled app/adloader code uses: media event data. */
package i6;

public class xq2 {
}
