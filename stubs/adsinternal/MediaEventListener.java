/* Stand-in for a Google Mobile Ads SDK internal class: a media event listener. */
package adsinternal;

public interface MediaEventListener {
    void onEvent(int event, MediaEventSource source, MediaEventData data);
}
