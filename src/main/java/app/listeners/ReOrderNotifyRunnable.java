/*
 * Runnable that tells the ReOrder page adapter its whole data set changed. In PdfPageLoadTask it
 * runs inside runOnUiThread after each page bitmap is added.
 */
package app.listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavex.pdf.utility.ReOrder;

import kotlin.jvm.internal.Intrinsics;

public final class ReOrderNotifyRunnable implements Runnable {
    public final ReOrder reorder;

    public ReOrderNotifyRunnable(ReOrder reOrder) {
        this.reorder = reOrder;
    }

    @Override
    public final void run() {
        ReOrder reOrder = this.reorder;
        Intrinsics.checkNotNullParameter(reOrder, "this$0");
        RecyclerView.Adapter adapter = reOrder.pageAdapter;
        // Throws NullPointerException if the adapter is not set yet.
        Intrinsics.checkNotNull(adapter);
        adapter.notifyDataSetChanged();
    }
}
