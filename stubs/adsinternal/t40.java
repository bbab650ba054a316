/* Stand-in for a Google Mobile Ads SDK internal class, under the name app/adloader uses: the SDK logger. */
package adsinternal;

import android.util.Log;

public final class t40 {
    public static void e(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
