/* Stand-in for a Google Mobile Ads SDK internal class, under the name app/adloader uses: releases a cache service connection. */
package adsinternal;

public final class yh {
    public static void a(qh connection) {
    }
}
