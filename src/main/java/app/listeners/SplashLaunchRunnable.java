/*
 * A Runnable that starts MainActivity from the splash activity it holds when run. It does not call
 * finish on the splash activity.
 */
package app.listeners;

import android.content.Intent;

import com.rensavex.pdf.utility.MainActivity;
import com.rensavex.pdf.utility.SplashActivity;

public final class SplashLaunchRunnable implements Runnable {

    public final SplashActivity activity;

    public SplashLaunchRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.startActivity(new Intent(activity, MainActivity.class));
    }
}
