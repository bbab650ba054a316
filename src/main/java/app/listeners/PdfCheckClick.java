package app.listeners;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.rensavex.pdf.utility.Mergedpdf;
import com.rensavex.pdf.utility.R;

import java.io.File;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

/**
 * Checkbox handler for one row of the file list. The position was captured at bind time and
 * indexes filteredFiles, so it names the row as it was shown then.
 */
public final class PdfCheckClick implements View.OnClickListener {
    public final PdfListAdapter adapter;
    public final int position;
    public final PdfListAdapter.PdfViewHolder holder;

    public PdfCheckClick(PdfListAdapter adapter, int position, PdfListAdapter.PdfViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    // Override the onClick method
    @Override
    public final void onClick(View view) {
        // Destructure instance variables
        PdfListAdapter adapter = this.adapter;
        int position = this.position;
        PdfListAdapter.PdfViewHolder holder = this.holder;

        // Perform null checks
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$holder");

        String filePath = ((File) adapter.filteredFiles.get(position)).getPath();// Retrieve the file path from the filtered files list
        boolean isChecked = holder.checkBox.isChecked(); // Store whether the checkbox is checked
        // checkedStates is static and keyed by path, so the choice survives filtering and row
        // recycling. The adapter reads it back on every bind.
        HashMap<String, Boolean> checkedStates = PdfListAdapter.checkedStates;// Get the hashmap containing checked states
        Intrinsics.checkNotNullExpressionValue(filePath, "filePath"); // Ensure filePath is not null
        checkedStates.put(filePath, isChecked); // Update the checked state for the file path

        // Log the list size
        Log.d("TAG22", "onBindViewHolder checkbox listsize: " + com.rensavex.pdf.utility.Mergedpdf.sharedPaths.size());// Log the size of shared paths list

        if (isChecked) { // If checkbox is checked, add the file path to shared paths list

            com.rensavex.pdf.utility.Mergedpdf.sharedPaths.add(filePath);
        } else {         // If checkbox is unchecked, remove the file path from shared paths list

            Mergedpdf.sharedPaths.remove(filePath);
        }

        adapter.notifyItemChanged(position); // Notify the adapter that the item at 'position' has been modified

        File file = new File(filePath); // Check file size and show a toast message if it exceeds 100MB

        // 104857600 bytes is 100 * 1024 * 1024, so a file of exactly 100 MB is already refused.
        // This block runs after the add and undoes it, so an oversized file always ends unchecked
        // and out of sharedPaths.
        if (file.length() >= 104857600) { // Check if the file size exceeds 100MB

            Toast.makeText(adapter.context, R.string.large_file_cannot_be_loaded_due_to_memory_constraints_please_select_a_file_below_100mb, Toast.LENGTH_SHORT).show();// Show a toast message indicating that the file cannot be loaded

            holder.checkBox.setChecked(false);     // Uncheck the checkbox and update the checked state for the file path
            PdfListAdapter.checkedStates.put(filePath, false);// Set the checked state for the file path to false

            Mergedpdf.sharedPaths.remove(filePath);// Remove the file path from shared paths list
        }
    }
}
