/*
 * Handles a click on a dialog button in one of two ways, chosen by which constructor built the
 * listener. Mode 0 closes the dialog and opens this app's details page in system settings. Mode 1
 * hands the dialog to SuccessActivity.confirmDelete. Java picks the constructor by the static type
 * of the argument, so a caller holding a plain Activity, as PermissionHelper does, always gets
 * mode 0.
 */
package app.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.rensavex.pdf.utility.SuccessActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionDialogClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final Activity activity;
    public final int mode;

    public PermissionDialogClickListener (Activity activity, AlertDialog dialog){
        this.mode = 0;
        this.dialog = dialog;
        this.activity = activity;
    }

    public PermissionDialogClickListener(SuccessActivity activity, AlertDialog dialog) {
        this.mode = 1;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode){
            case 0:
                Dialog dialog = this.dialog;
                Activity activity = this.activity;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(activity, "$activity");
                dialog.cancel();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                intent.setData(uri);
                // Request code 101 is the code the activity's onActivityResult receives when the
                // user comes back from settings.
                activity.startActivityForResult(intent, 101);
                dialog.dismiss();
                break;
            default:
                SuccessActivity.confirmDelete((SuccessActivity) this.activity, this.dialog);
        }
    }
}
