/*
 * Routes a click on a dialog button to the ReOrder screen's onExitDialogNo, passing along the
 * dialog this listener was built with so that method can act on it.
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.View;

import com.rensavex.pdf.utility.ReOrder;

public final class ReOrderDialogClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final ReOrder reOrder;

    public ReOrderDialogClickListener(AlertDialog dialog,ReOrder reOrder){
        this.dialog = dialog;
        this.reOrder = reOrder;
    }

    @Override
    public final void onClick(View v) {
        reOrder.onExitDialogNo(dialog);
    }
}
