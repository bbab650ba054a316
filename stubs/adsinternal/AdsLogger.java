/* Stand-in for a Google Mobile Ads SDK internal class: the SDK logger. */
package adsinternal;

import android.util.Log;

public final class AdsLogger {
    public static void error(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
