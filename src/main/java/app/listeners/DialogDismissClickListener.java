/*
 * Dismisses the dialog it was built with when clicked. Kind 0 and every other kind both dismiss,
 * and differ only in reading the static selectedPages list of DuplicatePagesActivity or of
 * RotateFile first.
 */
package app.listeners;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import com.rensavex.pdf.utility.DuplicatePagesActivity;
import com.rensavex.pdf.utility.RotateFile;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final int kind;
    public final AlertDialog dialog;

    public DialogDismissClickListener(AlertDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            default: {
                Dialog dialog2 = this.dialog;
                ArrayList<Boolean> selectedPages = RotateFile.selectedPages;
                // Throws NullPointerException naming "$dialog" if the listener was built with a
                // null dialog.
                Intrinsics.checkNotNullParameter(dialog2, "$dialog");
                dialog2.dismiss();
                return;
            }
            case 0: 
        }
        // Kind 0 path, reached by falling out of the switch.
        Dialog dialog3 = this.dialog;
        ArrayList<Boolean> selectedPages = DuplicatePagesActivity.selectedPages;
        Intrinsics.checkNotNullParameter(dialog3, "$dialog");
        dialog3.dismiss();
    }
}
