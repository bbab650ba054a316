/*
 * Handles a tap on one page in ReOrder's page list. It shows the preview container, sets
 * isPreviewShown, loads that page's bitmap into the zoomable preview with Glide, and records the
 * page as ReOrder's movingPageIndex. The page is chosen by the position captured when the listener
 * was built. The holder's current adapter positions are only logged and do not affect which page
 * is shown or stored.
 */
package app.listeners;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import com.bumptech.glide.RequestBuilder;
import com.jsibbold.zoomage.ZoomageView;
import com.rensavex.pdf.utility.ReOrder;

public final class ReorderItemClickListener implements View.OnClickListener {

  public final ReOrder.PageAdapter adapter;

 public final ReOrder.PageAdapter.PageViewHolder holder;

  public final ReOrder reOrder;

 /**
  * Fixed at construction, and used both as the index into pageBitmaps and as the value stored in
  * movingPageIndex.
  */
 public final int position;

    public ReorderItemClickListener(ReOrder.PageAdapter adapter, ReOrder.PageAdapter.PageViewHolder holder, ReOrder reOrder, int position) {
      this.adapter = adapter;
      this.holder = holder;
      this.reOrder = reOrder;
      this.position = position;
  }

  @Override
  public final void onClick( View view) {
      Log.d("dsadasd", "getItemCount" + adapter.getItemCount() + "absoliute pos" + holder.getAbsoluteAdapterPosition());
      Log.d("dsadasd", "getItemCount" + adapter.getItemCount() + "pos" + holder.getAdapterPosition());
      View previewContainer = reOrder.previewContainer;
      previewContainer.setVisibility(View.VISIBLE);
      reOrder.isPreviewShown = true;
      // Show the tapped page in the full-size preview
      RequestBuilder<Drawable> request =
          com.bumptech.glide.Glide.with(reOrder)
              .load(reOrder.pageBitmaps.get(position));
      ZoomageView zoomageView = reOrder.previewZoom;
      request.into(zoomageView);
      reOrder.movingPageIndex = position;
      StringBuilder sb = new StringBuilder();
      sb.append("onClick selected position lock: ");
      sb.append(reOrder.movingPageIndex);
      Log.d("hreiuhgtuire", sb.toString());
      Log.d("hreiuhgtuire", "onClick position lock abc: "+ ReOrder.pageNumbers);
  }
}
