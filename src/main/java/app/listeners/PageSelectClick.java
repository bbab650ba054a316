/*
 * Click handler for a page row on the rotate screen: it records the tapped position as the
 * activity's selected page and asks the adapter to redraw the rows so the selection change shows.
 */
package app.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavex.pdf.utility.RotateFile;

import kotlin.jvm.internal.Intrinsics;

public final class PageSelectClick implements View.OnClickListener {
    public final RotateFile activity;
    public final int position;
    public final RotateFile.PageAdapter adapter;

    public PageSelectClick(RotateFile rotateFile, int position, RotateFile.PageAdapter pageAdapter) {
        activity = rotateFile;
        this.position = position;
        adapter = pageAdapter;
    }

    @Override
    public final void onClick(View view) {
        RotateFile rotateFile = activity;
        RecyclerView.Adapter pageAdapter = adapter;
        Intrinsics.checkNotNullParameter(rotateFile, "this$0");
        Intrinsics.checkNotNullParameter(pageAdapter, "this$1");
        rotateFile.selectedPosition = position;
        // A full refresh is used because the previously selected row's position isn't kept here,
        // so both the old and the new row must be redrawn.
        pageAdapter.notifyDataSetChanged();
    }
}
