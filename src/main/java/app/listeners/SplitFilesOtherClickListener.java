/*
 * Makes the same call, with the same argument order, as SplitFilesDialogClickListener, so either
 * class can serve a dialog button on SplitFiles2.
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.View;

import com.rensavex.pdf.utility.SplitFiles2;

/**
 * Dialog button that passes the dialog and screen to SplitFiles2.dismissDialogAndExit.
 */
public final class SplitFilesOtherClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final SplitFiles2 splitFiles;

    public SplitFilesOtherClickListener(AlertDialog alertDialog, SplitFiles2 splitFiles2) {
        this.dialog = alertDialog;
        this.splitFiles = splitFiles2;
    }

    @Override
    public final void onClick(View view) {
        SplitFiles2.dismissDialogAndExit(this.dialog, this.splitFiles);
    }
}
