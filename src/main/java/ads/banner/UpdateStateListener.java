/*
 * Listens for Play install-state updates. Once a download has finished, it shows a snackbar whose
 * Install action completes the update through InstallClickListener.
 */
package ads.banner;

import android.app.Activity;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.rensavex.pdf.utility.SplashActivity;

public final
class UpdateStateListener implements InstallStateUpdatedListener {
    public final Activity activity;

    @Override
    public final void onStateUpdate(InstallState state) {
        // Only the DOWNLOADED state shows the prompt. Every other state is ignored.
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            // The snackbar is anchored to the activity's root content view. LENGTH_INDEFINITE
            // keeps it on screen until the action is pressed or it is dismissed, and a new
            // snackbar is made for each DOWNLOADED report.
            final Snackbar snackbar = Snackbar.make(
                activity.findViewById(android.R.id.content),"New update is ready!", Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction("Install", new InstallClickListener(activity));
            snackbar.show();

        }
    }

    public UpdateStateListener(SplashActivity activity) {
        this.activity = activity;
    }
}
