package app.listeners;

import android.app.Dialog;
import android.view.View;

// Click listener that dismisses a dialog
public final class DismissDialogClickListener implements View.OnClickListener {
    public final Dialog dialog; // The dialog to be dismissed

    // Constructor to initialize the click listener with the dialog to be dismissed
    public DismissDialogClickListener(Dialog dialog) {
        this.dialog = dialog; // Store the dialog reference
    }

    /**
     * Closes the stored dialog on any click; the clicked view is ignored.
     */
    @Override
    public final void onClick(View v) {
        // Dismiss the dialog when clicked
        dialog.dismiss(); // This hides the dialog from the screen
    }
}
