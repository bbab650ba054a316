package app.listeners;

import android.content.DialogInterface;

import com.rensavex.pdf.utility.SplitFiles3;

/**
 * Cancels the dialog, which also fires its cancel listener if one is set.
 */
public final class CancelDialogListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String savePath = SplitFiles3.savePath;
        dialog.cancel();
    }
}
