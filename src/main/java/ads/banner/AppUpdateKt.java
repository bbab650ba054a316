package ads.banner;

import com.rensavex.pdf.utility.SplashActivity;

import y6.z_2;

public final class AppUpdateKt {
    public static final void startUpdate(SplashActivity activity, final int updateType) {
        final h8.b_2 updateManager = g.d_2.d(activity);
        final UpdateStateListener stateListener = new UpdateStateListener(activity);
        final z_2 task = updateManager.b();
        // An updateType of 2 maps to mode 0. Any other value maps to mode 1.
        final var success = new UpdateStartContinuation(updateType==2?0:1,updateManager,activity,stateListener);
        // The continuation runs once the task from b() completes.
        task.r(new s0.c_2(success));
    }
}
