/* Stand-in for a Google Mobile Ads SDK internal class, under the name app/adloader uses: a media player whose b.h is its event handler. */
package adsinternal;

public class ol2 {
    public final Players b = new Players();

    public static class Players {
        public gm2 h;
    }
}
