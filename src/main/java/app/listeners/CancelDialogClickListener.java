package app.listeners;

import android.content.DialogInterface;

import com.rensavex.pdf.utility.Mergedpdf;

public final class CancelDialogClickListener implements DialogInterface.OnClickListener {
    public final Mergedpdf activity; // Reference to the main activity

    // Constructor to initialize the CancelDialogClickListener with the main activity
    public CancelDialogClickListener(Mergedpdf activity) {
        this.activity = activity;
    }

    /**
     * Cancels the dialog first, then asks the activity to request storage permissions.
     */
    @Override
    public final void onClick(DialogInterface dialog, int id) {
        // Dismiss the dialog when the button is clicked
        dialog.cancel();

        // Call the method to request storage permissions
        activity.requestStoragePermissions();
    }
}
