/*
 * Dialog button that passes its dialog and SplitFiles2 screen to the static
 * SplitFiles2.dismissDialogAndExit. All of the work is done in that method.
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.View;

import com.rensavex.pdf.utility.SplitFiles2;

public final class SplitFilesDialogClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final SplitFiles2 splitFiles;

    public SplitFilesDialogClickListener(AlertDialog alertDialog, SplitFiles2 splitFiles2) {
        this.dialog = alertDialog;
        this.splitFiles = splitFiles2;
    }

    @Override
    public final void onClick(View view) {
        SplitFiles2.dismissDialogAndExit(this.dialog, this.splitFiles);
    }
}
