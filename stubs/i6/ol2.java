/* Stand-in for a Google Mobile Ads SDK internal class, under the name the decompiled app/adloader code uses: a media player whose b.h is its event handler. */
package i6;

public class ol2 {
    public final Players b = new Players();

    public static class Players {
        public gm2 h;
    }
}
