/*
 * Runnable that tells DuplicatePagesActivity's page adapter that its data changed, so the list
 * redraws from the current page lists.
 */
package app.listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavex.pdf.utility.DuplicatePagesActivity;

public final class DuplicatePagesRefresher implements Runnable {
    private final DuplicatePagesActivity activity;

    public DuplicatePagesRefresher(DuplicatePagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        RecyclerView.Adapter adapter = activity.pageAdapter;
        // Touches the view, so it is run on the main thread.
        adapter.notifyDataSetChanged();
    }
}
