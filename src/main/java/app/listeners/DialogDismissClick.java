/*
 * Click handler that closes the given alert dialog and then sends a back press to the given
 * activity, so one tap both hides the dialog and steps back from the screen.
 */
package app.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class DialogDismissClick implements View.OnClickListener {
    public final AlertDialog dialog;
    public final Activity activity;

    public DialogDismissClick(Activity activity, AlertDialog dialog) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AlertDialog dialog = this.dialog;
        Activity activity = this.activity;
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        Intrinsics.checkNotNullParameter(activity, "$activity");
        // The dialog is dismissed first, so it is already gone if the back press finishes the
        // activity.
        dialog.dismiss();
        activity.onBackPressed();
    }
}
