/*
 * View click listener that passes its SplitFiles3 activity and AlertDialog to
 * SplitFiles3.exitAfterDialog when clicked.
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.View;

import com.rensavex.pdf.utility.SplitFiles3;

public final class ConfirmDialogListener implements View.OnClickListener {
    private final SplitFiles3 activity;
    private final AlertDialog dialog;

    public ConfirmDialogListener(SplitFiles3 activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Both references are fixed at construction, so every click acts on that same dialog.
        SplitFiles3.exitAfterDialog(activity, dialog);
    }
}
