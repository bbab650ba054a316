/*
 * Handles the snackbar's Install action. Each click creates a new AppUpdateManager for the stored
 * activity and calls completeUpdate, which installs an already downloaded update and restarts the
 * app.
 */
package ads.banner;

import android.app.Activity;
import android.view.View;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

public final
class InstallClickListener implements View.OnClickListener {
    public final Activity activity;

    @Override
    public final void onClick(View view) {
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(activity);
        appUpdateManager.completeUpdate();
    }

    public InstallClickListener(Activity activity) {
        this.activity = activity;
    }
}
