/*
 * Continues the update check that AppUpdateKt starts. Given the AppUpdateInfo from a successful
 * getAppUpdateInfo task, it starts a Play update flow in the stored mode when an update is
 * available, then registers the install-state listener. Implementing Function1 lets the object be
 * passed to addOnSuccessListener as a method reference.
 */
package ads.banner;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.rensavex.pdf.utility.SplashActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final
class UpdateStartContinuation extends Lambda implements Function1 {
    public final AppUpdateManager updateManager;
    @Override
    public final Object invoke(Object p1) {
        // Bridges the erased Function1 signature to the typed overload. The cast throws
        // ClassCastException for any argument that is not an AppUpdateInfo, and Unit.INSTANCE is
        // the Kotlin void result.
        invoke((AppUpdateInfo)p1);
        return Unit.INSTANCE;
    }
    /**
     * The update flow is started only when an update is available, with the mode (an
     * AppUpdateType) passed through to startUpdateFlowForResult().
     */
    public void invoke(AppUpdateInfo updateInfo) {
        if (updateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            try {
                // mode holds an AppUpdateType value. Any other value starts no flow, yet control
                // still reaches registerListener below.
                switch (this.mode) {
                    case AppUpdateType.FLEXIBLE:
                        // Request code 1 is the code the activity receives in onActivityResult for
                        // this flow, in either mode.
                        this.updateManager.startUpdateFlowForResult(
                                updateInfo, AppUpdateType.FLEXIBLE, this.activity, 1);
                        break;
                    case AppUpdateType.IMMEDIATE:
                        if (this.updateManager != null)
                            this.updateManager.startUpdateFlowForResult(
                                    updateInfo, AppUpdateType.IMMEDIATE, this.activity, 1);
                        break;
                }
            } catch (IntentSender.SendIntentException e) {
                // The exception is only printed, so the state listener is still registered after a
                // failed launch.
                e.printStackTrace();
            }
            // Registered only when an update is available: a check that finds none leaves no
            // listener holding the activity.
            this.updateManager.registerListener(this.stateListener);
        }
    }
    public final Activity activity;
    public final int mode;
    public final InstallStateUpdatedListener stateListener;

    public UpdateStartContinuation(int mode, AppUpdateManager updateManager, SplashActivity activity, UpdateStateListener stateListener) {
        // Arity 1 matches the single AppUpdateInfo argument that invoke takes.
        super(1);
        this.mode = mode;
        this.updateManager = updateManager;
        this.activity = activity;
        this.stateListener = stateListener;
    }

}
