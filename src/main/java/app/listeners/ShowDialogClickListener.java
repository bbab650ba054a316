package app.listeners;

import android.view.View;

import com.rensavex.pdf.utility.Mergedpdf;

// Click listener to show a dialog when a button is clicked
public final class ShowDialogClickListener implements View.OnClickListener {
    public final Mergedpdf activity; // Reference to the main activity to access its methods and properties

    // Constructor to initialize the activity reference
    public ShowDialogClickListener(Mergedpdf activity) {
        this.activity = activity; // Pass in the main activity when creating the listener
    }

    /**
     * Uses the platform FragmentManager with a null tag, so the dialog cannot be found by tag
     * later.
     */
    @Override
    public final void onClick(View v) {
        // Show the chooser dialog when the button is clicked.
        activity.dirChooser.show(activity.getFragmentManager(), null);
    }
}
