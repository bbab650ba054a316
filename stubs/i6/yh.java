/* Stand-in for a Google Mobile Ads SDK internal class, under the name the decompiled app/adloader code uses: releases a cache service connection. */
package i6;

public final class yh {
    public static void a(qh connection) {
    }
}
