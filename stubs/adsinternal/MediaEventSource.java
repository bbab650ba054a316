/* Stand-in for a Google Mobile Ads SDK internal class: a media event source. */
package adsinternal;

public class MediaEventSource {
}
