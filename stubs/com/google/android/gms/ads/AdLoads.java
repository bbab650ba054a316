/*
 * Part of the Google Mobile Ads stand-in (see MobileAds): decides how a load ends. A load answers
 * later on the main looper, never inside the call: it fails without an ad unit or without a
 * network (as the SDK does), and is filled otherwise.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;

public final class AdLoads {
    private static final String DOMAIN = "com.google.android.gms.ads";

    private AdLoads() {
    }

    /** The error the load ends with, or null when it is filled. */
    public static LoadAdError check(Context context, String adUnitId) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            return new LoadAdError(LoadAdError.ERROR_CODE_INVALID_REQUEST, "Missing ad unit ID.", DOMAIN);
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = manager == null ? null : manager.getNetworkCapabilities(manager.getActiveNetwork());
        if (capabilities == null || !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            return new LoadAdError(LoadAdError.ERROR_CODE_NETWORK_ERROR, "Network error.", DOMAIN);
        }
        return null;
    }

    public static void later(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
