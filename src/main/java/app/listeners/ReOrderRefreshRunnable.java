/*
 * Runnable with the same body as ReOrderNotifyRunnable. It calls notifyDataSetChanged on the
 * ReOrder page adapter, so it must run on the UI thread.
 */
package app.listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavex.pdf.utility.ReOrder;

import kotlin.jvm.internal.Intrinsics;

public final class ReOrderRefreshRunnable implements Runnable {
    public final ReOrder reorder;

    public ReOrderRefreshRunnable(ReOrder reOrder) {
        this.reorder = reOrder;
    }

    @Override
    public final void run() {
        ReOrder reOrder = this.reorder;
        Intrinsics.checkNotNullParameter(reOrder, "this$0");
        RecyclerView.Adapter adapter = reOrder.pageAdapter;
        // Throws NullPointerException if pageAdapter is still null.
        Intrinsics.checkNotNull(adapter);
        adapter.notifyDataSetChanged();
    }
}
