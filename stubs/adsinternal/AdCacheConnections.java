/* Stand-in for a Google Mobile Ads SDK internal class: releases a cache service connection. */
package adsinternal;

public final class AdCacheConnections {
    public static void release(AdCacheConnection connection) {
    }
}
