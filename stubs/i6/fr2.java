/* Stand-in for a Google Mobile Ads SDK internal class, under the name the decompiled app/adloader code uses: a media event source. */
package i6;

public class fr2 {
}
