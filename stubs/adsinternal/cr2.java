/* Stand-in for a Google Mobile Ads SDK internal class, under the name app/adloader uses: a media event listener. */
package adsinternal;

public interface cr2 {
    void a(int event, fr2 source, xq2 data);
}
