/*
 * Click listener whose mode picks the action. Mode 0 treats target as a MainActivity, logs a
 * ReorderClick event and opens ShowPdf with showvalue set to reorder. Any other mode treats target
 * as an AlertDialog and dismisses it.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.rensavex.pdf.utility.MainActivity;
import com.rensavex.pdf.utility.ShowPdf;

public final class ReorderOrDismissListener implements View.OnClickListener {
    private final int mode;
    private final Object target;

    public ReorderOrDismissListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                // A target whose type does not match the mode throws ClassCastException here or at
                // the dialog cast.
                MainActivity activity = (MainActivity) target;
                Bundle bundle = new Bundle();
                bundle.putString("ReorderClick", "Main_activity");
                activity.analytics.logEvent("ReorderClick", bundle);

                Intent intent = new Intent(activity, ShowPdf.class);
                intent.putExtra("showvalue", "reorder");
                activity.startActivity(intent);
                break;
            }
            default: {
                AlertDialog dialog = (AlertDialog) target;
                dialog.dismiss();
                break;
            }
        }
    }
}
