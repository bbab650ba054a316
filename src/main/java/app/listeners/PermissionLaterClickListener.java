package app.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

/**
 * "Later" button of the all-files-access dialog: closes the dialog and asks for nothing.
 */
public final class PermissionLaterClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public PermissionLaterClickListener(Activity activity, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
