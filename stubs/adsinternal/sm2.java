/* Stand-in for a Google Mobile Ads SDK internal class, under the name app/adloader uses: the media event handler that dispatches an event. */
package adsinternal;

public class sm2 implements gm2 {
    public void d(int event, fr2 source, xq2 data, cr2 listener) {
        listener.a(event, source, data);
    }
}
