package ads.banner;

import android.app.Activity;

import com.google.android.material.snackbar.Snackbar;
import com.rensavex.pdf.utility.SplashActivity;

public final
class UpdateStateListener implements j8.b_2 {
    public final Activity activity;

    @Override
    public final void a(j8.c_2 state) {
        Activity activity = this.activity;
        // Only state code 11 shows the prompt. Every other state is ignored.
        if (state.c() == 11) {
            final Snackbar snackbar = Snackbar.make(
                activity.findViewById(android.R.id.content),"New update is ready!", -2);
            snackbar.setAction("Install", new InstallClickListener(activity));
            snackbar.k();

        }
    }

    public UpdateStateListener(SplashActivity activity) {
        this.activity = activity;
    }
}
