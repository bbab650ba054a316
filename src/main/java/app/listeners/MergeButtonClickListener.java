/*
 * Handles two buttons chosen by kind. Kind 0 is the merge button on Mergedpdf: it checks that at
 * least two files are picked and scans them with iText for password errors. If none is found, it
 * logs an analytics event, prepares an output folder and shows a name-and-path dialog whose close,
 * path and save buttons get their own listeners. Any other kind confirms an exit dialog on
 * ReOrder. The owner and data fields change type with kind, so callers must pair them as the casts
 * below expect.
 */
package app.listeners;

import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.rensavex.pdf.utility.Mergedpdf;
import com.rensavex.pdf.utility.R;
import com.rensavex.pdf.utility.ReOrder;

import net.rdrei.android.dirchooser.DirectoryChooserConfig;
import net.rdrei.android.dirchooser.DirectoryChooserFragment;
import dialogs.DialogCloseListener;
import com.itextpdf.text.pdf.PdfReader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public final class MergeButtonClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Mergedpdf for kind 0, AlertDialog for any other kind.
     */
    public final Object owner;
    /**
     * Bundle for kind 0, ReOrder for any other kind.
     */
    public final Object data;

    public MergeButtonClickListener(Object owner, int kind, Object data) {
        this.kind = kind;
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            // Exit confirmation: data must be a ReOrder and owner an AlertDialog, or the casts
            // throw ClassCastException.
            default: {
                ((ReOrder)this.data).onExitDialogYes((AlertDialog)this.owner);
                return;
            }
            case 0: 
        }
        Mergedpdf mergedpdf = (Mergedpdf)this.owner;
        Bundle bundle = (Bundle)this.data;
        // No file picked: show a centred toast and stop.
        if (mergedpdf.filePaths.size() == 0) {
            Toast toast = Toast.makeText(mergedpdf, mergedpdf.getResources().getString(R.string.please_select_first_file), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            Log.d("hfkjhfkds", "merged 0");
            return;
        }
        // A list of size 1 passes the check above and stops here with a different message.
        if (mergedpdf.filePaths.size() < 2) {
            Toast toast = Toast.makeText(mergedpdf, mergedpdf.getResources().getString(R.string.please_select_multiple_files), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            Log.d("hfkjhfkds", "merged 1");
            return;
        }
        ArrayList<String> filePaths = mergedpdf.filePaths;
        // A file counts as encrypted when opening it fails with a password error
        boolean containsEncrypted = false;
        try {
            Iterator<String> iterator = filePaths.iterator();
            while (iterator.hasNext()) {
                String path = iterator.next();
                try {
                    new PdfReader(path).isEncrypted();
                    Log.d("2h209k09", "containsEncryptedFile msg of encrypted file ");
                }
                catch (Exception exception) {
                    // Only a non-null message containing "password" flags the file. Any other
                    // exception, for example from a damaged file, is swallowed and the scan moves
                    // to the next path.
                    String message = exception.getMessage();
                    if (message != null && message.contains("password")) {
                        Log.d("2h209k09", "catch of containsEncryptedFile msg of encrypted file ");
                        containsEncrypted = true;
                        break;
                    }
                }
            }
        }
        catch (NoClassDefFoundError error) {
            // A missing class while reading is handled like an encrypted file, so the same toast
            // blocks the merge.
            Log.d("TAG1222444", "no class found corrupted msg file is corrupted ");
            containsEncrypted = true;
        }
        if (!containsEncrypted) {
            // The caller's bundle gets the event key before it is logged.
            bundle.putString("MergePdf_BtnClick", "Mergedpdf");
            mergedpdf.analytics.logEvent("MergePdf_BtnClick", bundle);
            DirectoryChooserConfig.Builder configBuilder = DirectoryChooserConfig.builder();
            configBuilder.newDirectoryName("New Directory");
            mergedpdf.dirChooser = DirectoryChooserFragment.newInstance(configBuilder.build());
            int sdkInt = Build.VERSION.SDK_INT;
            File file;
            // From API 30 (R) the folder is in the app's own Documents directory, while below that
            // it sits at the root of shared external storage.
            if (sdkInt >= Build.VERSION_CODES.R) {
                file = new File(mergedpdf.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/PDF Merge/");
                Log.d("PathValueBC", new StringBuilder().append("Hell 11 ").append(file.getPath()).toString());
            } else {
                file = new File(Environment.getExternalStorageDirectory() + "/PDF Merge/");
                Log.d("PathValueBC", new StringBuilder().append("Hell 10 ").append(file.getPath()).toString());
            }
            // mkdirs also creates any missing parent folders.
            if (!file.exists()) {
                file.mkdirs();
            }
            // The folder path is kept on the screen and is also shown in the dialog's path text
            // below.
            mergedpdf.outputPath = file.getPath();
            View dialogView = LayoutInflater.from(mergedpdf).inflate(R.layout.path_and_name, null);
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(mergedpdf);
            builder.setView(dialogView);
            androidx.appcompat.app.AlertDialog dialog = builder.create();
            EditText fileNameField = dialogView.findViewById(R.id.fileName2);
            TextView pathTitle = dialogView.findViewById(R.id.pathTitle);
            Date date = new Date();
            new SimpleDateFormat("yyyyMMdd").format(date);
            // The default name from resources becomes both the stored output name and the field's
            // hint, so the field itself starts empty.
            String fileName = mergedpdf.getString(R.string.file_name);
            mergedpdf.outputName = fileName;
            fileNameField.setHint(fileName);
            TextView closeButton = dialogView.findViewById(R.id.closeBtn);
            closeButton.setOnClickListener(new DialogCloseListener(1, dialog));
            TextView pathView = dialogView.findViewById(R.id.filePath2);
            // The screen keeps a reference to this TextView.
            mergedpdf.pathText = pathView;
            pathView.setText(mergedpdf.outputPath);
            // On API 30 and up, the heading above the path switches to the folder-path string.
            if (sdkInt >= Build.VERSION_CODES.R) {
                pathTitle.setText(R.string.folder_path);
            }
            View pathButton = dialogView.findViewById(R.id.pathButton);
            // From API 30 the folder cannot be changed, though the listener below is still attached.
            if (sdkInt >= Build.VERSION_CODES.R) {
                pathButton.setVisibility(View.GONE);
            }
            pathButton.setOnClickListener(new ShowDialogClickListener(mergedpdf));
            Button saveButton = dialogView.findViewById(R.id.saveFile);
            saveButton.setOnClickListener(new SaveFileClickListener(mergedpdf, fileNameField, dialog));
            // Back presses and outside taps cannot close the dialog; only its own buttons can.
            dialog.setCancelable(false);
            dialog.show();
            Log.d("2h209k09", "Simple file display path dialog end else..");
        } else {
            // Reached when the scan flagged a password error or a missing class.
            Toast.makeText(mergedpdf, mergedpdf.getResources().getString(R.string.encrypted_files_can_t_be_merged), Toast.LENGTH_LONG).show();
            Log.d("2h209k09", "Contains encrypted file display path dialog..");
        }
    }
}
