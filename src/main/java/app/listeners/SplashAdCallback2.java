/*
 * Kotlin one-argument callback that, when invoked, requests the splash interstitial ad for
 * SplashActivity with a default request and reports the outcome to a new SplashAdCallback. It
 * always returns null.
 */
package app.listeners;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.rensavex.pdf.utility.R;
import com.rensavex.pdf.utility.SplashActivity;

import kotlin.jvm.functions.Function1;

public final class SplashAdCallback2 implements Function1 {

    private final SplashActivity activity;

    public SplashAdCallback2(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object invoke(Object o) {
        SplashActivity activity = this.activity;
        // The argument must be a Boolean or null, or this cast throws ClassCastException.
        Boolean bool = (Boolean) o;
        InterstitialAd currentAd = SplashActivity.interstitialAd;

        AdRequest adRequest = new AdRequest.Builder().build();
        String interAdId = activity.getApplicationContext().getResources()
                .getString(R.string.admob_intertatial_splash);
        // Passes the activity, the splash ad unit ID from resources, a default ad request and a
        // SplashAdCallback to InterstitialAd.load.
        InterstitialAd.load(activity, interAdId, adRequest, new SplashAdCallback(activity));

        return null;
    }
}
