package app.listeners;

import com.google.android.gms.ads.AdRequest;
import com.rensavex.pdf.utility.R;
import com.rensavex.pdf.utility.SplashActivity;

/**
 * Ignores its Boolean argument and always returns null.
 */
public final class SplashAdCallback2 implements fc.l_2 {

    private final SplashActivity activity;

    public SplashAdCallback2(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object c(Object o) {
        SplashActivity activity = this.activity;
        Boolean bool = (Boolean) o;
        i5.a_2 currentAd = SplashActivity.appState;

        AdRequest adRequest = new AdRequest.Builder().build();
        String interAdId = activity.getApplicationContext().getResources()
                .getString(R.string.admob_intertatial_splash);
        // Passes the activity, the splash ad unit ID from resources, a default ad request and a
        // SplashAdCallback to i5.a_2.b.
        i5.a_2.b(activity, interAdId, adRequest, new SplashAdCallback(activity));

        return null;
    }
}
