/* Stand-in for a Google Mobile Ads SDK internal class: the media event handler that dispatches an event. */
package adsinternal;

public class MediaEventDispatcher implements MediaEventHandler {
    public void dispatch(int event, MediaEventSource source, MediaEventData data, MediaEventListener listener) {
        listener.onEvent(event, source, data);
    }
}
