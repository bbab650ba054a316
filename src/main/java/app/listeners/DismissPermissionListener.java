/*
 * Click listener that dismisses a plain Dialog fixed at construction, whatever view triggered it.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

public final class DismissPermissionListener implements View.OnClickListener {
    private final Dialog dialog;

    public DismissPermissionListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
