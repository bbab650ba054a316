/* Stand-in for a Google Mobile Ads SDK internal class: media event data. */
package adsinternal;

public class MediaEventData {
}
