package app.listeners;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.rensavex.pdf.utility.SplashActivity;

import ads.banner.AppUpdateKt;

/**
 * Chooses the mode passed to startUpdate: 1 when Force_Fully_Update is true, otherwise 2.
 */
public final class ForceUpdateCheckListener implements OnCompleteListener<Boolean> {

    public final SplashActivity activity;

    public ForceUpdateCheckListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task<Boolean> task) {
        // When task.isSuccessful() is false nothing happens and no update check starts.
        if (task.isSuccessful()) {
            String key = "Force_Fully_Update";
            boolean forceUpdate = activity.remoteConfig.getBoolean(key);
            // Every path that leaves forceUpdate false ends in mode 2, including a missing key or
            // an unparsable value.
            if (forceUpdate) {
                Log.d("abcd", "force");
                AppUpdateKt.startUpdate(activity, 1);
            } else {
                Log.d("abcd", "flex");
                AppUpdateKt.startUpdate(activity, 2);
            }
        }
    }
}
