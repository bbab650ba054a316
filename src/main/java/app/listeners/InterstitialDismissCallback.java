package app.listeners;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.rensavex.pdf.utility.SplashActivity;

public final class InterstitialDismissCallback extends FullScreenContentCallback {

    public final SplashAdCallback splashAdCallback;

    public InterstitialDismissCallback(SplashAdCallback splashAdCallback) {
        this.splashAdCallback = splashAdCallback;
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError){
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        Log.e("CustomEvent", "dismiss 1");
    }

    /**
     * Runs on dismissal of the splash interstitial. It clears the stored ad, logs the close event
     * and starts the remote config chain, then finishes the splash activity.
     */
    @Override
    public final void onAdDismissedFullScreenContent() {
        SplashActivity.interstitialAd = null;
        Bundle params = new Bundle();
        params.putString("InterstitialSplash_Close", "SplashActivity");
        splashAdCallback.splash.firebaseAnalytics.logEvent("InterstitialSplash_Close", params);
        Log.e("CustomEvent", "dismiss 2");
        SplashActivity activity = splashAdCallback.splash;
        activity.remoteConfig.fetchAndActivate()
                .addOnCompleteListener(new ForceUpdateCheckListener(activity));
        // Finish comes last, after the config chain has been started. Its listener is not tied to
        // the activity's lifecycle, so it still runs when the fetch ends after the activity stops.
        splashAdCallback.splash.finish();
    }
}
