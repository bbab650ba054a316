/* Stand-in for a Google Mobile Ads SDK internal class, under the name the decompiled app/adloader code uses: a media event handler. */
package i6;

public interface gm2 {
}
