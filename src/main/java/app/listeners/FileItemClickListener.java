package app.listeners;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.rensavex.pdf.utility.DuplicatePagesActivity;
import com.rensavex.pdf.utility.R;
import com.rensavex.pdf.utility.ReOrder;
import com.rensavex.pdf.utility.RotateFile;
import com.rensavex.pdf.utility.SplitFiles2;

import app.support.AppState;

import java.io.File;

/**
 * Kind 0 toggles a page in DuplicatePagesActivity, and kind 1 opens a tool for a listed PDF. Each
 * constructor fixes kind to match the casts in onClick.
 */
public final class FileItemClickListener implements View.OnClickListener {
    public final int kind; // Determine which type of click this is (0 for PageViewHolder, 1 for PDF list)
    public final int position; // The position of the item in the list
    public final Object target; // The specific target object (either PageViewHolder or PdfListAdapter)
    public final Object data; // The data associated with the click (either File or DuplicatePagesActivity)

    // Constructor for handling page item clicks
    public FileItemClickListener(int position, DuplicatePagesActivity.PageAdapter.PageViewHolder holder, DuplicatePagesActivity activity) {
        this.kind = 0; // Set the kind for page click
        this.position = position;
        this.target = holder; // Set the holder for the PageViewHolder
        this.data = activity; // Set the activity for DuplicatePagesActivity
    }

    // Constructor for handling PDF list clicks
    public FileItemClickListener(PdfListAdapter adapter, int position, File file) {
        this.kind = 1; // Set the kind for PDF click
        this.target = adapter; // Set the adapter for PdfListAdapter
        this.position = position;
        this.data = file; // Set the data for the File being clicked
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                // Handle page item click
                DuplicatePagesActivity.PageAdapter.PageViewHolder holder = (DuplicatePagesActivity.PageAdapter.PageViewHolder) target;
                DuplicatePagesActivity activity = (DuplicatePagesActivity) data;

                // Check if the item is selected
                if (DuplicatePagesActivity.selectedPages.get(position)) {
                    // Change background color to transparent
                    holder.itemLayout.setBackgroundColor(Color.TRANSPARENT);
                    DuplicatePagesActivity.selectedPages.set(position, false); // Update selection state
                    // Deselecting hides rotateImage, but selecting never shows it here.
                    activity.rotateImage.setVisibility(View.GONE); // Hide rotate image
                } else {
                    // Change background color to image background
                    holder.itemLayout.setBackgroundColor(activity.getResources().getColor(R.color.image_bg));
                    DuplicatePagesActivity.selectedPages.set(position, true); // Update selection state
                }
                Log.d("ewtrwe", "update"); // Debugging message
                StringBuilder selectedPagesString = new StringBuilder();
                int continuousPages = 0;

                // Generate string representation of selected pages
                for (int k = 0; k < DuplicatePagesActivity.selectedPages.size(); k++) {
                    if (DuplicatePagesActivity.selectedPages.get(k)) {
                        if (continuousPages <= 0) {
                            if (selectedPagesString.toString().equals("")) {
                                selectedPagesString.append(k + 1);
                            } else {
                                selectedPagesString.append(",").append(k + 1);
                            }
                        }
                        continuousPages++;
                    } else {
                        if (continuousPages > 1) {
                            // k is the first unselected index, which equals the 1-based last page
                            // of the run; a single page writes no range.
                            selectedPagesString.append("-").append(k);
                        }
                        continuousPages = 0;
                    }
                }

                // Handle last selected pages
                if (continuousPages > 1) {
                    // A run reaching the end closes with size(), the last page's 1-based number.
                    selectedPagesString.append("-").append(DuplicatePagesActivity.selectedPages.size());
                }
                activity.pageRangeInput.setText(selectedPagesString.toString()); // Update UI display
                Log.d("ewtrwe", "update"); // Debugging message
                break;

            case 1:
                // Handle PDF item click
                PdfListAdapter adapter = (PdfListAdapter) target;
                File file = (File) data;

                // Store the URI of the clicked file and the path and name of the listed file
                File listedFile = new File(((File) adapter.filteredFiles.get(position)).getPath());
                // PasswordSubmitClickListener2 opens the document from fileUri and
                // filePath, so these are set before any tool starts.
                AppState.fileUri = Uri.fromFile(file); // Set URI
                AppState.filePath = listedFile.getPath(); // Set file path
                AppState.fileName = listedFile.getName(); // Set file name

                // Check selected tool and start corresponding activity
                String toolName = adapter.tool;
                // Tool names match case-sensitively; an unknown or null tool does nothing.
                if ("split".equals(toolName)) {
                    // Check if file size is within limits
                    if (new File(AppState.filePath).length() >= 104857600) { // 100MB
                        // 104857600 is 100 × 1024 × 1024, and exactly 100 MB is already refused.
                        // File.length() returns 0 for a missing file, so a missing file passes.
                        Toast.makeText(adapter.context,
                                R.string.large_file_cannot_be_loaded_due_to_memory_constraints_please_select_a_file_below_100mb,
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(adapter.context, SplitFiles2.class);
                        adapter.context.startActivity(intent); // Start SplitFiles2 activity
                    }
                } else if ("reorder".equals(toolName)) {
                    // Check if file size is within limits
                    if (new File(AppState.filePath).length() >= 104857600) { // 100MB
                        Toast.makeText(adapter.context,
                                R.string.large_file_cannot_be_loaded_due_to_memory_constraints_please_select_a_file_below_100mb,
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(adapter.context, ReOrder.class);
                        adapter.context.startActivity(intent); // Start ReOrder activity
                    }
                } else if ("rotate".equals(toolName)) {
                    // Check if file size is within limits
                    if (new File(AppState.filePath).length() >= 104857600) { // 100MB
                        Toast.makeText(adapter.context,
                                R.string.large_file_cannot_be_loaded_due_to_memory_constraints_please_select_a_file_below_100mb,
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(adapter.context, RotateFile.class);
                        adapter.context.startActivity(intent); // Start RotateFile activity
                    }
                } else if ("duplicate".equals(toolName)) {
                    // Check if file size is within limits
                    long fileSize = new File(AppState.filePath).length();
                    if (fileSize >= 104857600) { // 100MB
                        Toast.makeText(adapter.context,
                                R.string.large_file_cannot_be_loaded_due_to_memory_constraints_please_select_a_file_below_100mb,
                                Toast.LENGTH_SHORT).show();
                    } else if (fileSize < 104857600) { // Check if file size is less than 100MB
                        Intent intent = new Intent(adapter.context, DuplicatePagesActivity.class);
                        adapter.context.startActivity(intent); // Start DuplicatePagesActivity
                    }
                }
                break;
        }
    }
}
