/*
 * Confirm handler for the success screen's rename dialog. It takes the trimmed input after a
 * character check and a clash check, or a timestamp when the input is empty. That base name goes
 * into the shared one-element nameHolder, and the file is renamed inside folder. On success it
 * updates AppState, the path_table row, the title and the name label, and asks the media scanner
 * to index the new file. Invalid or clashing names return early with the dialog still open.
 * Otherwise the dialog is dismissed whether or not the rename worked.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.rensavex.pdf.utility.R;
import com.rensavex.pdf.utility.SuccessActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.support.AppState;

public final class RenameFileClickListener implements View.OnClickListener {

    public final SuccessActivity activity;
    public final EditText nameInput;
    public final String[] nameHolder;
    public final String folder;
    public final File file;
    public final AlertDialog renameDialog;

    public RenameFileClickListener(SuccessActivity activity, EditText nameInput, String[] nameHolder, String folder, File file, AlertDialog renameDialog) {
        this.activity = activity;
        this.nameInput = nameInput;
        this.nameHolder = nameHolder;
        this.folder = folder;
        this.file = file;
        this.renameDialog = renameDialog;
    }

    @Override
    public final void onClick(View v) {
        String newName = nameInput.getText().toString().trim();
        if (newName.isEmpty()) {
            Log.d("hdsbjhvbsdn11", "renameFile rr: " + newName);
            // No name entered: fall back to a timestamp
            Date date = new Date();
            // The pattern yyyyMMdd_HHmmss gives year, month and day, an underscore, then hour,
            // minute and second. This branch skips both the character check and the existence
            // check.
            String timestamp = nameHolder[0] = new SimpleDateFormat("yyyyMMdd_HHmmss").format(date);
            Toast.makeText(activity, activity.getResources().getString(R.string.save_as) + timestamp + ".pdf", Toast.LENGTH_SHORT).show();
        } else {
            // Only letters, digits, dot, underscore, space and hyphen, at least one, are allowed:
            // "report v2" passes and "a/b" fails, showing an error on the field.
            if (!newName.matches("^[a-zA-Z0-9._ -]+$")) {
                nameInput.setError("Invalid file name format");
                return;
            }
            nameHolder[0] = newName;
            Log.d("hdsbjhvbsdn11", "renameFile rr else: " + newName);
            // Checks the name with .pdf added, since that is the file the rename would create; an
            // existing one stops here and leaves the dialog open.
            if (new File(folder + "/" + newName + ".pdf").exists()) {
                Toast.makeText(activity, R.string.file_with_this_name_already_exist, Toast.LENGTH_SHORT).show();
                return;
            }
            nameHolder[0] = newName;
        }
        // renameTo reports failure by returning false rather than throwing, and that branch only
        // shows an error toast.
        if (file.renameTo(new File(folder + "/" + nameHolder[0] + ".pdf"))) {
            Bundle bundle = new Bundle();
            bundle.putString("SuccessActivity_Renamefile", "SuccessActivity");
            activity.firebaseAnalytics.logEvent("SuccessActivity_Renamefile", bundle);
            // AppState is rewritten only after the rename succeeds, so after a failed rename it
            // still points at the old file.
            AppState.filePath = folder + "/" + nameHolder[0] + ".pdf";
            AppState.fileName = nameHolder[0];
            File renamedFile = new File(AppState.filePath);
            AppState.fileUri = Uri.fromFile(renamedFile);
            // The helper is created on first use and kept on the activity for later calls.
            if (activity.dbHelper == null) {
                activity.dbHelper = new PathDatabaseHelper(activity);
            }
            // Updates the row saved under AppState.recordId. No row changes if that ID is absent.
            SQLiteOpenHelper helper = activity.dbHelper;
            String name = AppState.fileName;
            String path = AppState.filePath;
            int pathId = AppState.recordId;
            SQLiteDatabase writableDatabase = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("NAME", name);
            values.put("PATH", path);
            writableDatabase.update("path_table", values, "ID = ?", new String[]{String.valueOf(pathId)});
            String title = nameHolder[0] + ".pdf";
            activity.setTitle(title);
            Toast.makeText(activity, activity.getResources().getString(R.string.file_renamed_successfully), Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(renamedFile));
            activity.getApplicationContext().sendBroadcast(intent);
            activity.fileNameText.setText(title);
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.there_was_issue), Toast.LENGTH_SHORT).show();
        }
        renameDialog.dismiss();
    }
}
