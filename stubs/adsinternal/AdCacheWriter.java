/* Stand-in for a Google Mobile Ads SDK internal class: the ad cache writer with its service connection. */
package adsinternal;

public class AdCacheWriter {
    public AdCacheConnection connection;
}
