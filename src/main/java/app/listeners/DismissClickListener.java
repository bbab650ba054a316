/*
 * View click listener tied to one AlertDialog at construction; any click on the view it is
 * attached to dismisses that dialog.
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.View;

public final class DismissClickListener implements View.OnClickListener {

    public final AlertDialog dialog;

    public DismissClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
