/*
 * Opens the ShowPdf screen in merge mode from Mergedpdf. Before starting it, the listener records
 * the last picked path and clears the shared static path list; afterwards it clears the screen's
 * temp list.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.rensavex.pdf.utility.Mergedpdf;
import com.rensavex.pdf.utility.ShowPdf;

import java.util.ArrayList;

public final class MergePreviewClickListener implements View.OnClickListener {
    public final Mergedpdf activity;

    public MergePreviewClickListener(Mergedpdf mergedpdf) {
        this.activity = mergedpdf;
    }

    @Override
    public final void onClick(View view) {
        Mergedpdf mergedpdf = this.activity;
        // The guard avoids get(-1) on an empty list; with paths [a, b], lastRemovedPath becomes b.
        if (!mergedpdf.filePaths.isEmpty()) {
            ArrayList<String> list = mergedpdf.filePaths;
            mergedpdf.lastRemovedPath = list.get(list.size() - 1);
        }
        Mergedpdf.sharedPaths.clear();
        Intent intent = new Intent(mergedpdf, ShowPdf.class);
        intent.putExtra("showvalue", "merge");
        mergedpdf.startActivity(intent);
        // startActivity returns before ShowPdf starts, so this clear runs while Mergedpdf is still
        // the current screen.
        mergedpdf.tempList.clear();
    }
}
