/*
 * Dialog button that hands its dialog and DuplicatePagesActivity to that class's static
 * dismissExitDialogAndExit. This is the same call DialogActionClickListener makes for kind 0, but
 * the typed field means no cast is needed.
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.View;

import com.rensavex.pdf.utility.DuplicatePagesActivity;

public final class DuplicatePagesActionClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final DuplicatePagesActivity activity;

    public DuplicatePagesActionClickListener(AlertDialog alertDialog, DuplicatePagesActivity duplicatePagesActivity) {
        this.dialog = alertDialog;
        this.activity = duplicatePagesActivity;
    }

    @Override
    public final void onClick(View view) {
        DuplicatePagesActivity.dismissExitDialogAndExit(this.dialog, this.activity);
    }
}
