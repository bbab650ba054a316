/*
 * Click handler that changes nothing. Kind 0 reads the static Mergedpdf.sharedPaths list, any
 * other kind reads SplitFiles2.selectedPages, and both return without further work.
 */
package app.listeners;

import android.view.View;

import com.rensavex.pdf.utility.Mergedpdf;
import com.rensavex.pdf.utility.SplitFiles2;

import java.util.ArrayList;

public final class MergedPdfClickListener implements View.OnClickListener {
    public final int kind;

    public MergedPdfClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // For example, kind 1 takes the default branch and returns at once.
        switch (this.kind) {
            default: {
                ArrayList<Boolean> selectedPages = SplitFiles2.selectedPages;
                return;
            }
            case 0: 
        }
        ArrayList<String> sharedPaths = Mergedpdf.sharedPaths;
    }
}
