/*
 * Dialog button handler that cancels the dialog, then calls finishAffinity on the held SplitFiles
 * activity, so it and the activities below it with the same affinity in the task close.
 */
package app.listeners;

import android.content.DialogInterface;

import com.rensavex.pdf.utility.SplitFiles;

public final class ExitSplitListener implements DialogInterface.OnClickListener {
    public final SplitFiles splitFiles;

    public ExitSplitListener(SplitFiles splitFiles) {
        this.splitFiles = splitFiles;
    }

    @Override
    public final  void  onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        splitFiles.finishAffinity();
    }
}
