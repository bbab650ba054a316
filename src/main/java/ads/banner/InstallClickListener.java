package ads.banner;

import android.app.Activity;
import android.view.View;

public final
class InstallClickListener implements View.OnClickListener {
    public final Activity activity;

    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;
        // The update manager is looked up from the activity on each click, not stored.
        h8.b_2 appUpdateManager = g.d_2.d(activity);
        appUpdateManager.a();
    }

    public InstallClickListener(Activity activity) {
        this.activity = activity;
    }
}
