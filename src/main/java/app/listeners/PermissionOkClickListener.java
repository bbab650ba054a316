package app.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

/**
 * "OK" button of the all-files-access dialog: closes the dialog and opens this app's all-files
 * access page. The result comes back with request code 101, as from the app details page.
 */
public final class PermissionOkClickListener implements View.OnClickListener {
    public final Activity activity;
    public final AlertDialog dialog;

    public PermissionOkClickListener(Activity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, 101);
    }
}
