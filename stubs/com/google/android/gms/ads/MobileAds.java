/*
 * Stand-in for Google Mobile Ads' MobileAds (the ads SDK is not served here). It starts no ad
 * network: initialization completes later on the main looper, with no mediation adapters.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;
import java.util.Map;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        Map<String, AdapterStatus> adapters = Collections.emptyMap();
        AdLoads.later(() -> listener.onInitializationComplete(() -> adapters));
    }
}
