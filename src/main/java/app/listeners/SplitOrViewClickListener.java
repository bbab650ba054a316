package app.listeners;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.rensavex.pdf.utility.MainActivity;
import com.rensavex.pdf.utility.ShowPdf;

/**
 * One listener class for four buttons. The mode picks the action, and target must have the
 * matching type or the cast throws ClassCastException.
 */
public final class SplitOrViewClickListener implements View.OnClickListener {
    private final int mode;
    private final Object target;

    public SplitOrViewClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        // Modes 0 and 2 expect a MainActivity and mode 1 a ShowPdf. Any other value expects an
        // AlertDialog.
        switch (mode) {
            case 0: {
                MainActivity activity = (MainActivity) target;
                Bundle bundle = new Bundle();
                bundle.putString("SplitClick", "Main_activity");
                activity.analytics.logEvent("SplitClick", bundle);

                Intent intent = new Intent(activity, ShowPdf.class);
                // The showvalue extra is "split" here and "reorder" in ReorderOrDismissListener.
                intent.putExtra("showvalue", "split");
                activity.startActivity(intent);
                break;
            }
            case 1: {
                ShowPdf activity = (ShowPdf) target;
                activity.handleMergeBack();
                break;
            }
            case 2: {
                MainActivity activity = (MainActivity) target;
                Bundle bundle = new Bundle();
                bundle.putString("DuplicateClick", "Main_activity");
                activity.analytics.logEvent("DuplicateClick", bundle);
                activity.startActivity(new Intent(activity, ShowPdf.class).putExtra("showvalue", "duplicate"));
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
