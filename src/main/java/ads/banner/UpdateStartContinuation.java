package ads.banner;

import android.app.Activity;
import android.content.IntentSender;

import com.rensavex.pdf.utility.SplashActivity;

import fc.l_2;

public final
class UpdateStartContinuation extends gc.g_2 implements l_2 {
    public final h8.b_2 updateManager;
    @Override
    public final Object c(Object p1) {
        invoke((h8.a_2)p1);
        return xb.g_2.a;
    }
    /**
     * The update flow is started only when aa.a is 2, with mode 0 or 1 passed through to c().
     */
    public void invoke(h8.a_2 aa) {
        if (aa.a == 2)
            try {
                switch (this.mode) {
                    case 0:
                        this.updateManager.c(aa, 0, this.activity);
                        break;
                    case 1:
                        h8.b_2 b = this.updateManager;
                        if (b != null)
                            b.c(aa, 1, this.activity);
                        break;
                }
            } catch (IntentSender.SendIntentException e5) {
                // A failed start is printed and not rethrown, so the listener is still registered
                // below.
                e5.printStackTrace();
            }
        // This runs on every call, including when aa.a is not 2.
        this.updateManager.d(this.stateListener);
    }
    public final Activity activity;
    public final int mode;
    public final j8.b_2 stateListener;

    public UpdateStartContinuation(int mode, h8.b_2 updateManager, SplashActivity activity, UpdateStateListener stateListener) {
        super(1);
        this.mode = mode;
        this.updateManager = updateManager;
        this.activity = activity;
        this.stateListener = stateListener;
    }

}
