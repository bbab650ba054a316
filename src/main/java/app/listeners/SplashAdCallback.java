/*
 * Handles the splash screen's interstitial load result through the static
 * SplashActivity.interstitialAd. This class sets that field on load and clears it on failure, and
 * InterstitialDismissCallback clears it again when the ad is closed.
 */
package app.listeners;

import android.content.Intent;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.rensavex.pdf.utility.MainActivity;
import com.rensavex.pdf.utility.SplashActivity;

/**
 * Both outcomes open MainActivity. On load, the ad is kept in SplashActivity.interstitialAd and an
 * InterstitialDismissCallback is passed to it.
 */
public final class SplashAdCallback extends InterstitialAdLoadCallback {
    public final SplashActivity splash;

    public SplashAdCallback(SplashActivity splash) {
        this.splash = splash;
    }

    @Override
    public final void onAdLoaded(InterstitialAd ad) {
        SplashActivity.interstitialAd = ad;
        splash.startActivity(new Intent(splash, MainActivity.class));
        SplashActivity.interstitialAd.show(splash);
        SplashActivity.interstitialAd.setFullScreenContentCallback(new InterstitialDismissCallback(this));
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        // Clearing the field drops any ad kept from an earlier load.
        SplashActivity.interstitialAd = null;
        splash.startActivity(new Intent(splash, MainActivity.class));
    }

}
