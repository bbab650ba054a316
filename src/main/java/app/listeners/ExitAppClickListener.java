/*
 * Dialog button handler that cancels the dialog, then calls finishAffinity on the held Mergedpdf
 * activity, so it and the activities below it with the same affinity in the task close.
 */
package app.listeners;

import android.content.DialogInterface;

import com.rensavex.pdf.utility.Mergedpdf;

public final class ExitAppClickListener implements DialogInterface.OnClickListener {
    public final Mergedpdf mergedPdf;

    public ExitAppClickListener(Mergedpdf mergedPdf) {
        this.mergedPdf = mergedPdf;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        mergedPdf.finishAffinity();
    }
}
