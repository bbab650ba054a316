package app.listeners;

import android.view.View;

import com.rensavex.pdf.utility.DuplicatePagesActivity;
import com.rensavex.pdf.utility.RotateFile;

import base.PdfToolBase;

// Click listener for handling navigation actions.
public final class BackClickListener implements View.OnClickListener {
    public final int mode; // Mode of operation to determine which action to perform
    public final PdfToolBase owner; // Reference to the owner activity for navigation actions

    // Constructor to initialize the click listener with the owner activity and mode.
    public BackClickListener(PdfToolBase owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    /**
     * Mode 0 requires a DuplicatePagesActivity owner. Any other mode casts owner to RotateFile, so
     * a mismatched owner throws ClassCastException.
     */
    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                // If mode is 0, exit the activity for DuplicatePagesActivity
                DuplicatePagesActivity.exitActivity((DuplicatePagesActivity) owner);
                break;
            default:
                // If mode is not 0, finish the back action for RotateFile
                // Like the exit dialog's Yes, this ends the rotate session, so a later save on
                // another screen does not take SplitFiles4's rotate branch.
                RotateFile.isActive = false;
                RotateFile.finishBack((RotateFile) owner);
                break;
        }
    }
}
