/* Stand-in for a Google Mobile Ads SDK internal class: a media player whose internals.eventHandler is its event handler. */
package adsinternal;

public class AdMediaPlayer {
    public final Internals internals = new Internals();

    public static class Internals {
        public MediaEventHandler eventHandler;
    }
}
