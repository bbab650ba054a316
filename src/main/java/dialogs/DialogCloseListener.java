package dialogs;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Close button of a dialog. The kind tells which dialog it closes (1: the merge name and folder
 * dialog); every kind dismisses the dialog.
 */
public final class DialogCloseListener implements View.OnClickListener {
    private final AlertDialog dialog;

    public DialogCloseListener(int kind, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
