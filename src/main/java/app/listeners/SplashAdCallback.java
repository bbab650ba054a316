package app.listeners;

import android.content.Intent;

import com.rensavex.pdf.utility.MainActivity;
import com.rensavex.pdf.utility.SplashActivity;

/**
 * Both outcomes open MainActivity. On load, the ad is kept in SplashActivity.appState and an
 * InterstitialDismissCallback is passed to it.
 */
public final class SplashAdCallback extends i5.b_2 {
    public final SplashActivity splash;

    public SplashAdCallback(SplashActivity splash) {
        this.splash = splash;
    }

    @Override
    public final void g(Object ad) {
        SplashActivity.appState = (i5.a_2) ad;
        splash.startActivity(new Intent(splash, MainActivity.class));
        SplashActivity.appState.e(splash);
        SplashActivity.appState.c(new InterstitialDismissCallback(this));
    }

    @Override
    public final void d(y4.i_2 adError) {
        SplashActivity.appState = null;
        splash.startActivity(new Intent(splash, MainActivity.class));
    }

}
