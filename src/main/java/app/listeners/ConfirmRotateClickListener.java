package app.listeners;

import android.app.AlertDialog;
import android.view.View;

import com.rensavex.pdf.utility.RotateFile;

public final class ConfirmRotateClickListener implements View.OnClickListener {
    public final AlertDialog dialog; // The dialog to be dismissed
    public final RotateFile rotateFile; // The activity responsible for rotating the file

    // Constructor to initialize the click listener with the dialog and RotateFile instance.
    public ConfirmRotateClickListener(AlertDialog dialog, RotateFile rotateFile) {
        this.dialog = dialog;
        this.rotateFile = rotateFile;
    }

    /**
     * Delegates entirely to RotateFile.dismissAndExitListener with the stored dialog and activity.
     */
    @Override
    public final void onClick(View v) {
        RotateFile.dismissAndExitListener(dialog, rotateFile);
    }
}
