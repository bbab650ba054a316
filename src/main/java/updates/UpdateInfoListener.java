package updates;

import android.content.IntentSender;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.rensavex.pdf.utility.MainActivity;

/**
 * Receives the update info on the main screen: an update that was already downloaded is offered
 * for installation, and an available one starts the flexible update flow.
 */
public final class UpdateInfoListener implements OnSuccessListener<AppUpdateInfo> {
    /** Request code of the update flow; MainActivity acts on no result. */
    private static final int UPDATE_REQUEST_CODE = 1;

    public final MainActivity activity;

    public UpdateInfoListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(AppUpdateInfo appUpdateInfo) {
        if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            activity.showInstallSnackbar();
        } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
            try {
                activity.appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo, AppUpdateType.FLEXIBLE, activity, UPDATE_REQUEST_CODE);
            } catch (IntentSender.SendIntentException e) {
                // A failed start is printed and not rethrown, as on the splash screen.
                e.printStackTrace();
            }
        }
    }
}
