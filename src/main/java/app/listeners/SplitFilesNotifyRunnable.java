/*
 * Redraws every thumbnail of a SplitFiles2 screen when run. As a Runnable it can be posted to run
 * later, and it fails with NullPointerException if thumbnailAdapter is still null at that time.
 */
package app.listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavex.pdf.utility.SplitFiles2;

import kotlin.jvm.internal.Intrinsics;

public final class SplitFilesNotifyRunnable implements Runnable {
    public final SplitFiles2 splitFiles;

    public SplitFilesNotifyRunnable(SplitFiles2 splitFiles2) {
        splitFiles = splitFiles2;
    }

    @Override
    public final void run() {
        SplitFiles2 owner = splitFiles;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        RecyclerView.Adapter adapter = owner.thumbnailAdapter;
        Intrinsics.checkNotNull(adapter);
        adapter.notifyDataSetChanged();
    }
}
