/*
 * Dismisses the given dialog on click. Reading the static Mergedpdf.sharedPaths list has no effect
 * on what happens.
 */
package app.listeners;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import com.rensavex.pdf.utility.Mergedpdf;

import java.util.ArrayList;

public final class MergedDialogDismissListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public MergedDialogDismissListener(AlertDialog alertDialog) {
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        ArrayList<String> sharedPaths = Mergedpdf.sharedPaths;
        dialog.dismiss();
    }
}
