/*
 * Dialog button handler that cancels the dialog and then calls the SplitFiles activity's
 * onDialogCancelled, in that order.
 */
package app.listeners;

import android.content.DialogInterface;

import com.rensavex.pdf.utility.SplitFiles;

public final class SplitCancelListener implements DialogInterface.OnClickListener {
    public final SplitFiles splitFiles;

    public SplitCancelListener(SplitFiles splitFiles) {
        this.splitFiles = splitFiles;
    }

    @Override
    public final  void  onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        splitFiles.onDialogCancelled();
    }
}
