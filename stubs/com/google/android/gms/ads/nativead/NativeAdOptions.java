/* Stand-in for Google Mobile Ads' NativeAdOptions (see MobileAds): the stand-in reads no option. */
package com.google.android.gms.ads.nativead;

public final class NativeAdOptions {
    private NativeAdOptions() {
    }

    public static final class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
