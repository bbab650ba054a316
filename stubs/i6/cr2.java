/* Stand-in for a Google Mobile Ads SDK internal class, under the name the decompiled app/adloader code uses: a media event listener. */
package i6;

public interface cr2 {
    void a(int event, fr2 source, xq2 data);
}
