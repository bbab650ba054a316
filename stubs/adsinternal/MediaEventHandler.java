/* Stand-in for a Google Mobile Ads SDK internal class: a media event handler. */
package adsinternal;

public interface MediaEventHandler {
}
