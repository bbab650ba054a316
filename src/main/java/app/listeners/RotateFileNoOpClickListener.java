/*
 * Click handler that changes nothing. Kind 0 reads DuplicatePagesActivity.selectedPages, any other
 * kind reads RotateFile.selectedPages, and both then return.
 */
package app.listeners;

import android.view.View;

import com.rensavex.pdf.utility.DuplicatePagesActivity;
import com.rensavex.pdf.utility.RotateFile;

import java.util.ArrayList;

public final class RotateFileNoOpClickListener implements View.OnClickListener {
    public final int kind;

    public RotateFileNoOpClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 falls out of the switch, while any other value takes the default branch.
        switch (this.kind) {
            default: {
                ArrayList<Boolean> selectedPages = RotateFile.selectedPages;
                return;
            }
            case 0: 
        }
        ArrayList<Boolean> selectedPages = DuplicatePagesActivity.selectedPages;
    }
}
