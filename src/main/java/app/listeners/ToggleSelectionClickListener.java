package app.listeners;

import android.graphics.Color;
import android.util.Log;
import android.view.View;

import com.rensavex.pdf.utility.R;
import com.rensavex.pdf.utility.SplitFiles2;

// A click listener that toggles the selection state of a thumbnail in the split files list.
public final class ToggleSelectionClickListener implements View.OnClickListener {
    public final int position; // The position of the thumbnail in the list
    public final SplitFiles2.PageThumbnailAdapter.ThumbnailViewHolder holder; // The ViewHolder for the thumbnail
    public final SplitFiles2 splitFiles; // The parent SplitFiles2 instance for accessing its methods

    // Constructor that initializes the click listener with position, holder, and parent instance.
    public ToggleSelectionClickListener(int position, SplitFiles2.PageThumbnailAdapter.ThumbnailViewHolder holder, SplitFiles2 splitFiles) {
        this.position = position;
        this.holder = holder;
        this.splitFiles = splitFiles;
    }

    @Override
    public final void onClick(View v) {
        // Check if the current page is selected
        if (SplitFiles2.selectedPages.get(position)) {
            // If selected, deselect the page by changing the background color
            holder.itemRoot.setBackgroundColor(Color.TRANSPARENT);
            // Deselecting hides rotateImage, but selecting never shows it again here.
            SplitFiles2.selectedPages.set(position, false); // Update the selected pages list
            splitFiles.rotateImage.setVisibility(View.GONE); // Hide the rotate image
        } else {
            // If not selected, select the page by changing the background color
            holder.itemRoot.setBackgroundColor(splitFiles.getResources().getColor(R.color.image_bg)); // Set background color
            SplitFiles2.selectedPages.set(position, true); // Update the selected pages list
        }

        Log.d("ewtrwe", "update"); // Log the update action

        // StringBuilder to construct the page selection range string
        StringBuilder selected1 = new StringBuilder();
        int i = 0;
        int count = 0; // Counter for selected consecutive pages

        // Build the string representing the selected pages
        for (i = 0; i < SplitFiles2.selectedPages.size(); i++) {
            // Rebuilds the range text from selectedPages on every click, with 1-based page
            // numbers. Selected indices 0,1,2,4 of 5 give "1-3,5".
            if (SplitFiles2.selectedPages.get(i)) {
                // Only the first page of a consecutive run is written here
                if (count <= 0) {
                    if (selected1.toString().equals("")) {
                        selected1.append(i + 1); // Append the first selected page number
                    } else {
                        selected1.append(",").append(i + 1); // Append additional selected pages with a comma
                    }
                }
                count++; // Increment the selected page count
            } else {
                if (count > 1) {
                    // i is the first unselected index, which equals the 1-based number of the last
                    // page in the run. A run of one page writes no range.
                    selected1.append("-").append(i); // Append a range if there were multiple selected pages
                }
                count = 0; // Reset the counter for the next selection
            }
        }

        // Handle the case where the last selected page extends to the end of the list
        if (count > 1) {
            // A run that reaches the last page closes with size(), which is that page's 1-based
            // number.
            selected1.append("-").append(SplitFiles2.selectedPages.size()); // Append the last page range
        }

        // Update the text field with the selected page range
        splitFiles.pageRangeInput.setText(selected1.toString());
        Log.d("ewtrwe", "update"); // Log the update action
    }
}
