package app.handlers;

import android.view.View;

import com.rensavex.pdf.utility.ReOrder;

/**
 * Click listener for the reorder screen. Mode 1 (the cancel button of the password prompt) leaves
 * the screen without the exit confirmation.
 */
public final class MultiActionClickListener implements View.OnClickListener {
    public final int mode;
    public final ReOrder reOrder;

    public MultiActionClickListener(int mode, ReOrder reOrder) {
        this.mode = mode;
        this.reOrder = reOrder;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 1:
                // Cleared as the exit dialog's Yes does, so a later save does not take the reorder
                // branch.
                ReOrder.isActive = false;
                reOrder.exitViaSuperBack();
                break;
        }
    }
}
