package app.listeners;

import android.os.Bundle;
import android.util.Log;

import com.rensavex.pdf.utility.SplashActivity;

public final class InterstitialDismissCallback extends rc.g_2 {

    public final SplashAdCallback splashAdCallback;

    public InterstitialDismissCallback(SplashAdCallback splashAdCallback) {
        this.splashAdCallback = splashAdCallback;
    }

    @Override
    public final void c(){
    }

    @Override
    public final void d() {
        Log.e("CustomEvent", "dismiss 1");
    }

    /**
     * Runs on dismissal of the splash interstitial. It clears the stored ad, logs the close event
     * and starts the remote config chain, then finishes the splash activity.
     */
    @Override
    public final void b() {
        SplashActivity.appState = null;
        Bundle splashAd = new Bundle();
        splashAd.putString("InterstitialSplash_Close", "SplashActivity");
        splashAdCallback.splash.analytics.a(splashAd, "InterstitialSplash_Close");
        Log.e("CustomEvent", "dismiss 2");
        SplashActivity activity = splashAdCallback.splash;
        fa.e_2 firebaseRemoteConfig = activity.remoteConfig;
        com.google.firebase.remoteconfig.internal.a_2 configHandler = firebaseRemoteConfig.e;
        // Uses the stored minimum fetch interval, or the library default when none is stored.
        long minimumFetchInterval =
                configHandler.g.a.getLong("minimum_fetch_interval_in_seconds", com.google.firebase.remoteconfig.internal.a_2.i);
        configHandler.e
                .b()
                .i(configHandler.c, new ga.f_2(configHandler, minimumFetchInterval))
                .p(z8.t_2.INSTANCE, new fa.c_2())
                .p(firebaseRemoteConfig.b, new fa.b_2(firebaseRemoteConfig))
                .b(activity, new ForceUpdateCheckListener(activity));
        // Finish comes last, after the config chain has been started with this activity.
        splashAdCallback.splash.finish();
    }
}
