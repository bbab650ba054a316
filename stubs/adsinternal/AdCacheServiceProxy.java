/* Stand-in for a Google Mobile Ads SDK internal class: the ad cache service proxy. */
package adsinternal;

public class AdCacheServiceProxy extends BinderServiceProxy {
}
