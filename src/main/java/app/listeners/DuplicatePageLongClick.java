/*
 * Long-press handler for one page thumbnail on the duplicate-pages screen: it shows the activity's
 * preview panel, flags the preview as open, and loads that page's bitmap into the zoom view.
 */
package app.listeners;

import android.view.View;

import com.bumptech.glide.Glide;
import com.rensavex.pdf.utility.DuplicatePagesActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DuplicatePageLongClick implements View.OnLongClickListener {
    public final DuplicatePagesActivity activity;
    public final int position;

    public DuplicatePageLongClick(DuplicatePagesActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        DuplicatePagesActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        View previewLayout = activity.previewLayout;
        Intrinsics.checkNotNull(previewLayout);
        previewLayout.setVisibility(View.VISIBLE);
        activity.isPreviewShown = true;
        // position indexes pageBitmaps directly, so it must still be inside that list when the
        // press happens.
        Glide.with(activity).load(activity.pageBitmaps.get(position)).into(activity.zoomView);
        // Returning false reports the long press as not consumed.
        return false;
    }
}
