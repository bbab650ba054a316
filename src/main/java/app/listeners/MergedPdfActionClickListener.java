/*
 * The listener holds no state beyond its two final references, and all handling of the click,
 * including whether the dialog closes, lives in the static Mergedpdf method.
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.View;

import com.rensavex.pdf.utility.Mergedpdf;

/**
 * Dialog button that passes the screen and dialog to Mergedpdf.onbackReleaseClick.
 */
public final class MergedPdfActionClickListener implements View.OnClickListener {
    public final Mergedpdf activity;
    public final AlertDialog dialog;

    public MergedPdfActionClickListener(Mergedpdf mergedpdf, AlertDialog alertDialog) {
        this.activity = mergedpdf;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        Mergedpdf.onbackReleaseClick(this.activity, this.dialog);
    }
}
