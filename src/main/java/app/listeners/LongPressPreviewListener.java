package app.listeners;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.rensavex.pdf.utility.SplitFiles2;

// Long press listener for handling previews of PDF thumbnails.
public final class LongPressPreviewListener implements View.OnLongClickListener {
    public final SplitFiles2 splitFiles; // Reference to the main activity for file processing
    public final int position; // Position in the PDF page list

    // Constructor to initialize fields
    public LongPressPreviewListener(SplitFiles2 splitFiles, int position) {
        this.splitFiles = splitFiles;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View v) {
        // Show the panel layout upon long press
        View panelLayout = splitFiles.panelLayout; // Retrieve the panel layout
        panelLayout.setVisibility(View.VISIBLE); // Make the panel visible
        // Keeps isPanelShown in step with the panel's visibility.
        splitFiles.isPanelShown = true; // Update flag indicating panel visibility

        // Use Glide to load the preview image into zoomView
        com.bumptech.glide.RequestBuilder<Drawable> request = com.bumptech.glide.Glide.with(splitFiles)
                .load(splitFiles.pageBitmaps.get(position)); // Load the preview bitmap
        // position must index pageBitmaps, or get throws.
        request.into(splitFiles.zoomageView); // Display the image in the zoom view
        // Returning false leaves the long press unhandled, so Android also performs a normal click
        // on release.
        return false; // The long press is not consumed
    }
}
