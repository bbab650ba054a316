/* Stand-in for a Google Mobile Ads SDK internal class, under the name the decompiled app/adloader code uses: the media event handler that dispatches an event. */
package i6;

public class sm2 implements gm2 {
    public void d(int event, fr2 source, xq2 data, cr2 listener) {
        listener.a(event, source, data);
    }
}
