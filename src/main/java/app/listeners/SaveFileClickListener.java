package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.support.AppState;
import com.rensavex.pdf.utility.Mergedpdf;
import com.rensavex.pdf.utility.R;
import pathutil.PathBuilder;

import java.io.File;
import java.util.regex.Pattern;

/**
 * Handles the save button of the merge-name dialog. It validates the name and refuses one that
 * already exists as a PDF. Only then does it dismiss the dialog and start MergeTask.
 */
public final class SaveFileClickListener implements View.OnClickListener {
    public final Mergedpdf activity; // The main activity
    public final EditText fileNameInput; // Input for the file name
    public final androidx.appcompat.app.AlertDialog dialog; // Dialog for user interaction

    public SaveFileClickListener(Mergedpdf activity, EditText fileNameInput, androidx.appcompat.app.AlertDialog dialog) {
        this.activity = activity;
        this.fileNameInput = fileNameInput;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Log the current item and displayed path
        Log.d("TAGposition", "getView: position of item and rrr" + AppState.filePath);
        Log.d("Acha1", "hbvshbvhjsdbv" + AppState.filePath);
        Log.d("2h209k09", "displayPathDialog save file button clicked of dialog : ");

        // Log event to analytics
        Bundle params = new Bundle();
        params.putString("MergePdf_Save_file", "Main_activity");
        activity.analytics.logEvent("MergePdf_Save_file", params);

        // Handle file saving based on Android version
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // For Android 11 (API level 30) and above
            SharedPreferences prefs = activity.getApplicationContext().getSharedPreferences("permission", Context.MODE_PRIVATE);
            // A missing key yields "", which never equals the tree URI below, so that case falls
            // through to the folder-permission dialog.
            String uriString = prefs.getString("permissionCheck", "");
            // On API 30+ saving goes ahead only when the stored grant string matches this tree URI
            // exactly; any other stored value shows the permission prompt.
            String primaryDocumentsUri = "content://com.android.externalstorage.documents/tree/primary%3ADocuments";

            // Check if the user has granted necessary permissions
            if (primaryDocumentsUri.equals(uriString)) {
                String mergeDir = activity.getMergeDirectory();
                // If the directory neither exists nor can be created, the click ends silently with
                // no message and the dialog stays open.
                File dir = new File(mergeDir);
                // Continue only if the directory exists or could be created
                if (dir.exists() || dir.mkdirs()) {
                    // Get the entered file name
                    String inputFile = fileNameInput.getText().toString();
                    // Trimming rejects whitespace-only names here; the pre-30 branch rejects only
                    // an exactly empty string.
                    if (inputFile.trim().isEmpty()) {
                        // Show error if the file name is empty
                        fileNameInput.setError(activity.getString(R.string.file_name_cannot_be_empty));
                    } else {
                        // Allows Unicode letters, digits, dot, underscore, space and hyphen. For
                        // example "Report v1.2" passes and "a/b" fails.
                        Pattern p = Pattern.compile("^[\\p{L}0-9._ -]*+$"); // Regex for valid file names
                        boolean allowedCharacters = p.matcher(inputFile).matches();
                        if (allowedCharacters && !inputFile.startsWith("#")) {
                            // File name is valid
                            activity.outputName = inputFile;
                            // The existence check appends ".pdf", but mergeFilePath is stored
                            // without that suffix. For name "a" the check is "<dir>/a.pdf".
                            File checkFileName = new File(PathBuilder.build(
                                    new StringBuilder().append(activity.getMergeDirectory()).append("/"),
                                    activity.outputName, ".pdf"));

                            Log.d("TAGA", "temper file exist Mfilename: " + activity.outputName);
                            Log.d("TAGA", "temper file exist: " + checkFileName);

                            if (checkFileName.exists()) {
                                // Show error if a file with the same name already exists
                                Toast.makeText(activity, R.string.file_with_this_name_already_exist, Toast.LENGTH_SHORT).show();
                            } else {
                                // Prepare the merge file path
                                activity.mergeFilePath = activity.getMergeDirectory() + "/" + activity.outputName;
                                // outputName and mergeFilePath must be assigned before MergeTask
                                // starts; the dialog closes only on this success path.
                                dialog.dismiss(); // Close the dialog
                                activity.new MergeTask().execute(); // Execute the merge operation
                            }
                        } else {
                            // Show error if the file name is invalid
                            fileNameInput.setError(activity.getString(R.string.invalid_file_name_format));
                            Log.d("2h209k09", "displayPathDialog save file : ");
                        }
                    }
                }
            } else {
                // Show dialog to request folder write permission
                androidx.appcompat.app.AlertDialog.Builder formatBCDialog = new androidx.appcompat.app.AlertDialog.Builder(activity);
                // Nothing is saved on this click. After granting access through the OK button, the
                // user has to press save again.
                formatBCDialog.setTitle(R.string.folder_write);
                formatBCDialog.setMessage(R.string.folder_write_permission);
                formatBCDialog.setPositiveButton(R.string.ok, new OpenStorageClickListener(activity));
                formatBCDialog.setNegativeButton(R.string.later, new CancelClickListener());
                formatBCDialog.create().show();
            }
        } else {
            // For Android versions below API level 30
            String mergeDir = activity.getMergeDirectory();
            File dir = new File(mergeDir);
            // Continue only if the directory exists or could be created
            if (dir.exists() || dir.mkdirs()) {
                // Get the entered file name
                String inputFile = fileNameInput.getText().toString();
                // Below API 30 only "" is rejected, and there is no character check. Both inner
                // branches set the same error.
                if (inputFile.equals("")) {
                    // Show error if the file name is empty
                    if (fileNameInput.getText().toString().equals("")) {
                        fileNameInput.setError("Enter File Name");
                    } else {
                        fileNameInput.setError("Enter File Name");
                    }
                } else {
                    activity.outputName = inputFile;
                    // Unlike the API 30+ branch, this path checks and builds the name under
                    // activity.outputPath, not the merge directory created above.
                    File checkFileName = new File(PathBuilder.build(
                            new StringBuilder().append(activity.outputPath).append("/"),
                            activity.outputName, ".pdf"));
                    if (checkFileName.exists()) {
                        // Show error if a file with the same name already exists
                        Toast.makeText(activity, R.string.file_with_this_name_already_exist, Toast.LENGTH_SHORT).show();
                    } else {
                        // Prepare the merge file path
                        activity.mergeFilePath = activity.outputPath + "/" + activity.outputName;
                        dialog.dismiss(); // Close the dialog
                        activity.new MergeTask().execute(); // Execute the merge operation
                    }
                }
            }
        }
    }
}
