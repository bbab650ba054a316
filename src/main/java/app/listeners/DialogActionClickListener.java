/*
 * Click handler for a dialog button that closes the dialog and leaves the screen through a static
 * helper on the screen class. Kind 0 routes to DuplicatePagesActivity and any other kind routes to
 * RotateFile.
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.View;

import com.rensavex.pdf.utility.DuplicatePagesActivity;
import com.rensavex.pdf.utility.RotateFile;

import base.PdfToolBase;

public final class DialogActionClickListener implements View.OnClickListener {
    public final PdfToolBase activity;
    public final AlertDialog dialog;
    /**
     * Selects the target screen: 0 for DuplicatePagesActivity, any other value for RotateFile.
     */
    public final int kind;

    public DialogActionClickListener(AlertDialog dialog, PdfToolBase activity, int kind) {
        this.kind = kind;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 breaks out of the switch to the call after it, while kind 1 or any other value
        // takes the default branch and returns.
        switch (this.kind) {
            default: {
                // The cast throws ClassCastException if the activity is not a RotateFile, so kind
                // and activity must be paired to match.
                RotateFile.dismissAndExit(this.dialog, (RotateFile)this.activity);
                return;
            }
            case 0: 
        }
        DuplicatePagesActivity.dismissExitDialogAndExit(this.dialog, (DuplicatePagesActivity)this.activity);
    }
}
