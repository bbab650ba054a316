package app.listeners;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavex.pdf.utility.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Adapter for the PDF file list with a name filter. The tool value decides whether the selection
 * checkbox stays visible.
 */
public final class PdfListAdapter extends RecyclerView.Adapter {
    public final List<File> originalFiles;
    public final ArrayList filteredFiles;
    public Context context;
    public final String tool;
    /**
     * Static, so selections persist across adapter instances. It is keyed by file path rather than
     * position because positions change whenever the filter does.
     */
    public static HashMap<String, Boolean> checkedStates = new HashMap<>();

    public PdfListAdapter(ArrayList<File> originalFileList, Context context, String tool) {
        Intrinsics.checkNotNullParameter(originalFileList, "originalFileList");
        Intrinsics.checkNotNullParameter(context, "context");
        this.originalFiles = originalFileList;
        this.context = context;
        this.tool = tool;
        // A separate copy, so filter can clear and refill it while originalFiles stays intact.
        this.filteredFiles = new ArrayList(originalFileList);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_design, parent, false);
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "parent.context");
        // The stored context is replaced by the parent's context. The colour lookup and
        // PdfCheckClick's toast both use it.
        this.context = context;

        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new PdfViewHolder(view);
    }

    // Define the getItemCount method
    @Override
    public final int getItemCount() {
        // Return the size of the filteredFiles list
        return filteredFiles.size();
    }

    // Override the onBindViewHolder method
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final PdfViewHolder holder = (PdfViewHolder) viewHolder;


        // The position can run past filteredFiles if the list was cleared or shrank before this
        // bind. The exception is caught and the row keeps its old content.
        try {
            // Retrieve the file at the specified position from the filteredFiles list
            File file = (File) filteredFiles.get(position);
            if (file.exists()) { // Check if the file exists
                // The size is in whole KB, rounded down.
                int length = (int) (file.length() / 1024); // Calculate the file size in KB
                String sizeLabel = " (" + length + " KB)"; // Initialize the string representing the file size

                // Worked example: 1536 KB shows "1.5 MB", and 1000 KB shows "1.0 MB" because 1000
                // / 1024 is about 0.98. The decimal separator follows the device locale.
                if (length >= 1000) { // If the file size is larger than or equal to 1000 KB, convert it to MB
                    String format = String.format(Locale.getDefault(), "%.1f", Arrays.copyOf(new Object[]{Double.valueOf((double) (((float) length) / 1024.0f))}, 1)); // Format the size with one decimal place
                    Intrinsics.checkNotNullExpressionValue(format, "format(locale, format, *args)");
                    sizeLabel = " (" + format + " MB)"; // Update the string to represent the size in MB
                } else if (length == 0) { // If the file size is 0 KB, represent it in bytes
                    sizeLabel = " (" + file.length() + " byte)";
                }
                holder.sizeView.setText(sizeLabel); // Set the file size text

                CheckBox checkBox = holder.checkBox; // Set the checked state of the checkbox based on the file's checked state from checkedStates map
                HashMap<String, Boolean> states = checkedStates;
                // The state is reset from checkedStates on every bind because row views are
                // recycled. A missing or null entry counts as unchecked.
                checkBox.setChecked(states.containsKey(file.getPath()) && states.get(file.getPath()) != null && states.get(file.getPath()).booleanValue());

                // Set a click listener for the checkbox
                holder.checkBox.setOnClickListener(new PdfCheckClick(this, position, holder));


                // Get the name of the file from the filteredFiles list and set it in the holder's name view
                String name = ((File) filteredFiles.get(position)).getName();
                holder.nameView.setText(name);
                holder.nameView.setSelected(true); // Set the name text to be selected

                holder.imageView.setImageResource(R.drawable.ic_newpdficon);  // Set the image resource in the holder's image view
                int color = ContextCompat.getColor(context, R.color.colorTool2); // Obtain the color from the context resources
                holder.cardView.setCardBackgroundColor(color); // Set the card background color based on the color obtained
                holder.cardView.setVisibility(View.VISIBLE); // A recycled row may have been hidden for a deleted file
                if (Intrinsics.areEqual(tool, "split") || Intrinsics.areEqual(tool, "reorder") || Intrinsics.areEqual(tool, "rotate") || Intrinsics.areEqual(tool, "duplicate")) { // If the tool is split, reorder, rotate, or duplicate, hide the checkbox
                    holder.checkBox.setVisibility(View.GONE);
                }
                holder.cardView.setOnClickListener(new FileItemClickListener(this, position, file)); // Set a click listener for the holder's card view to handle item clicks
            } else { // If the file doesn't exist, hide the card view
                holder.cardView.setVisibility(View.GONE);
                Log.d("TAG", "onBindViewHolder4545: " + file.getPath());
            }
        } catch (IndexOutOfBoundsException e) { // Catch and print any exceptions that occur while accessing the filteredFiles list
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds filteredFiles from originalFiles using a case-insensitive name match under the
     * default locale, then redraws the whole list.
     */
    public final void filter(String query) {
        Locale locale = Locale.getDefault(); // Obtain the default locale
        Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
        String lowerQuery = query.toLowerCase(locale); // Get a lowercase version of the query
        Intrinsics.checkNotNullExpressionValue(lowerQuery, "this as java.lang.String).toLowerCase(locale)");

        filteredFiles.clear(); // Clear the existing filtered list in preparation for the new filtered list

        Log.d("TAG", "filter: " + lowerQuery); // Log the lowercase query string

        // An empty query restores every file, in the original order.
        if (TextUtils.isEmpty(lowerQuery)) { // If the query string is empty, add all files from originalFiles to the filtered list
            filteredFiles.addAll(originalFiles);
        } else { // If the query string is not empty, filter the list of files
            // Iterate through each file in the originalFiles list
            for (File file : originalFiles) {
                // Get the name of the file and convert it to lowercase
                String name = file.getName();
                Intrinsics.checkNotNullExpressionValue(name, "file.name");
                Locale locale2 = Locale.getDefault();
                Intrinsics.checkNotNullExpressionValue(locale2, "getDefault()");
                String lowerName = name.toLowerCase(locale2);
                Intrinsics.checkNotNullExpressionValue(lowerName, "this as java.lang.String).toLowerCase(locale)");

                // Check if the lowercase file name contains the lowercase query string
                // and if the file is not already in the filtered list
                if (StringsKt.contains(lowerName, lowerQuery, false) && !filteredFiles.contains(file)) {
                    // Add the file to the filtered list
                    filteredFiles.add(file);
                }
            }
        }
        // Notify the adapter that the data set has changed
        notifyDataSetChanged();
    }

    /**
     * Looks up the row views once per inflated card, so binding only has to set values.
     */
    public final class PdfViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView sizeView;
        public ImageView imageView;
        public CardView cardView;
        public CheckBox checkBox;

        public PdfViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.pdfName);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.pdfName)");
            this.nameView = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.pdfSizeTxt);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.pdfSizeTxt)");
            this.sizeView = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.imageViewpdf);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.imageViewpdf)");
            this.imageView = (ImageView) findViewById3;
            View findViewById4 = view.findViewById(R.id.reclayout);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "itemView.findViewById(R.id.reclayout)");
            RelativeLayout layout = (RelativeLayout) findViewById4;
            View findViewById5 = view.findViewById(R.id.cardView);
            Intrinsics.checkNotNullExpressionValue(findViewById5, "itemView.findViewById(R.id.cardView)");
            this.cardView = (CardView) findViewById5;
            View findViewById6 = view.findViewById(R.id.chkbx);
            Intrinsics.checkNotNullExpressionValue(findViewById6, "itemView.findViewById(R.id.chkbx)");
            this.checkBox = (CheckBox) findViewById6;
        }
    }
}
