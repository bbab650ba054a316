/*
 * The click only reads the static SplitFiles2.selectedPages list into a local and returns.
 */
package app.listeners;

import android.view.View;

import com.rensavex.pdf.utility.SplitFiles2;

import java.util.ArrayList;

public final class SplitFilesNoOpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        ArrayList<Boolean> selectedPages = SplitFiles2.selectedPages;
    }
}
