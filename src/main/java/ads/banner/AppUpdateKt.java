package ads.banner;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.rensavex.pdf.utility.SplashActivity;

public final class AppUpdateKt {
    public static final void startUpdate(SplashActivity activity, final int updateType) {
        final AppUpdateManager updateManager = AppUpdateManagerFactory.create(activity);
        final UpdateStateListener stateListener = new UpdateStateListener(activity);
        final Task<AppUpdateInfo> task = updateManager.getAppUpdateInfo();
        // An updateType of 2 maps to the flexible flow. Any other value maps to the immediate one.
        final var continuation = new UpdateStartContinuation(
                updateType == 2 ? AppUpdateType.FLEXIBLE : AppUpdateType.IMMEDIATE,
                updateManager, activity, stateListener);
        // The continuation runs once the task from getAppUpdateInfo() succeeds.
        task.addOnSuccessListener(continuation::invoke);
    }
}
