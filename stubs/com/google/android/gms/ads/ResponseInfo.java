/* Stand-in for Google Mobile Ads' ResponseInfo (see MobileAds): the stand-in has no response data. */
package com.google.android.gms.ads;

public final class ResponseInfo {
    private ResponseInfo() {
    }
}
