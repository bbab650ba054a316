/* Stand-in for a Google Mobile Ads SDK internal class, under the name app/adloader uses: a media event handler. */
package adsinternal;

public interface gm2 {
}
