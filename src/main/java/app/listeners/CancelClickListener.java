/*
 * Dialog button listener that cancels whichever dialog delivered the click, whatever button it
 * was.
 */
package app.listeners;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
