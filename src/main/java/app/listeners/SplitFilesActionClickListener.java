/*
 * Hands its SplitFiles2 screen to the static SplitFiles2.exitWithoutPrompt on click; no dialog is
 * passed along.
 */
package app.listeners;

import android.view.View;

import com.rensavex.pdf.utility.SplitFiles2;

public final class SplitFilesActionClickListener implements View.OnClickListener {
    public final SplitFiles2 splitFiles;

    public SplitFilesActionClickListener(SplitFiles2 splitFiles2) {
        this.splitFiles = splitFiles2;
    }

    @Override
    public final void onClick(View view) {
        SplitFiles2.exitWithoutPrompt(this.splitFiles);
    }
}
