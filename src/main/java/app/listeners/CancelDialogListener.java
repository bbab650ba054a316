/*
 * Dialog button listener that cancels the dialog it was clicked in, whichever button fired.
 */
package app.listeners;

import android.content.DialogInterface;


public final class CancelDialogListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
