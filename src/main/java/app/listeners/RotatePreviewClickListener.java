package app.listeners;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.rensavex.pdf.utility.RotateFile;

// Click listener for displaying a preview of a thumbnail.
public final class RotatePreviewClickListener implements View.OnClickListener {
    public final RotateFile rotateFile; // Reference to the RotateFile activity
    public final int position; // Position of the thumbnail in the list

    // Constructor to initialize the click listener with necessary data.
    public RotatePreviewClickListener(RotateFile rotateFile, int position) {
        this.rotateFile = rotateFile;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // Show the panel layout
        View panelLayout = rotateFile.panelLayout;
        // Keeps isPanelVisible in step with the panel's visibility.
        panelLayout.setVisibility(View.VISIBLE); // Make the panel visible
        rotateFile.isPanelVisible = true; // Update the visibility flag

        // Load the thumbnail with Glide into the zoom view for preview
        com.bumptech.glide.RequestBuilder<Drawable> request = com.bumptech.glide.Glide.with(rotateFile)
                .load(rotateFile.thumbnails.get(position)); // Get the thumbnail for the clicked position
        // position must index thumbnails, or get throws. Unlike LongPressPreviewListener, this
        // preview opens on a plain click.
        request.into(rotateFile.zoomView); // Set the preview image in the zoom view
    }
}
