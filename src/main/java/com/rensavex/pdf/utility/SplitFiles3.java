/*
 * Collects the output folder and file name for a split PDF, then starts SplitFiles4. From Android
 * 11 the folder is fixed and its chooser button is hidden. Continuing then also requires a saved
 * write grant that equals a fixed Documents tree uri, which onActivityResult stores under request
 * code 1200. Otherwise a dialog offers to request that grant. Below Android 11 a
 * DirectoryChooserFragment can change the static savePath, and only a non-empty name is required.
 * The static isActive flags of ReOrder, RotateFile and SplitFiles2 decide which screen cancelling
 * returns to and which flag exiting clears.
 */
package com.rensavex.pdf.utility;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.analytics.FirebaseAnalytics;

import base.PdfToolBase;

import app.support.AppState;

import app.listeners.CancelDialogListener;
import app.listeners.ConfirmDialogListener;
import app.listeners.DismissDialogListener2;
import app.listeners.OpenStorageTreeListener;
import app.listeners.ReviewFlowListener;

import net.rdrei.android.dirchooser.DirectoryChooserConfig;
import net.rdrei.android.dirchooser.DirectoryChooserFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

public class SplitFiles3 extends PdfToolBase implements DirectoryChooserFragment.OnFragmentInteractionListener {

    /**
     * The folder shown in filePathView. It is set in onCreate from getOutputDirectory and replaced
     * when a folder is chosen. Being static, it outlives this instance.
     */
    public static String savePath;
    /**
     * onCreate sets this to the hint text, which also serves as the error message for an empty
     * name. From Android 11 it is replaced by the trimmed name once that name passes every check;
     * below Android 11 it is replaced by the raw text on every tap.
     */
    public static String fileName;
    public TextView filePathView;
    public TextView folderPathView;
    public EditText fileNameInput;
    public DirectoryChooserFragment dirChooser;
    public Button pathButton;
    public FirebaseAnalytics analytics;
    /**
     * The path of the PDF to be written; it is checked for an existing file before moving on.
     */
    public File outputFile;
    public ReviewManager reviewManager;

    public SplitFiles3() {
        new Random().nextInt(10);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_split_files3);
        // This finds a chooser already attached under the same "dirChooser" tag that selectPath
        // uses. onSelectDirectory and onCancelChooser can then dismiss it after the activity is
        // recreated.
        dirChooser = (DirectoryChooserFragment) getFragmentManager().findFragmentByTag("dirChooser");

        Log.d("p[oipw", "onCreate: 3333" + SplitFiles2.encryptionChecked);

        int sdkInt = Build.VERSION.SDK_INT;
        Window window = this.getWindow();
        window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));

        reviewManager = ReviewManagerFactory.create(this);
        // The review flow is requested as soon as the screen opens; ReviewFlowListener receives
        // the result.
        reviewManager.requestReviewFlow().addOnCompleteListener(new ReviewFlowListener(this));
        analytics = FirebaseAnalytics.getInstance(this);
        this.setTitle(getResources().getString(R.string.split_pdf));
        fileNameInput = findViewById(R.id.fileName1);
        filePathView = findViewById(R.id.filePath1);
        pathButton = findViewById(R.id.pathkaylye);
        folderPathView = findViewById(R.id.kaka);

        // From Android 11 the location is fixed, so the folder button is hidden.
        if (sdkInt >= Build.VERSION_CODES.R) {
            pathButton.setVisibility(View.GONE);
            folderPathView.setText(R.string.folder_path);
        }

        File outFile;
        {   if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            String path = getOutputDirectory();
            File outputDir = new File(path);
            boolean success = true;

            if (!outputDir.exists()) {
                success = outputDir.mkdirs();
            }

            if (success) {
                outFile = new File(getOutputDirectory());


            } else {
                return;

            }
        } else {
            outFile = new File(getOutputDirectory());
        }
            // Below Android 11 the result of mkdirs is ignored.
            if (!outFile.exists())
                outFile.mkdirs();
            savePath = outFile.getPath();
        }

        // The sizes only go to standard output, each step dividing by 1024. For example, 3,145,728
        // bytes prints as 3072 KB and 3 MB.
        if (outFile.exists()) {
            long fileSizeBytes = outFile.length();
            long fileSizeKB = fileSizeBytes / 1024;
            long fileSizeMB = fileSizeKB / 1024;

            System.out.println("File Size: " + fileSizeBytes + " bytes");
            System.out.println("File Size: " + fileSizeKB + " KB");
            System.out.println("File Size: " + fileSizeMB + " MB");
        } else {
            System.out.println("File not found!");
        }

        // From Android 11 the path is shown only as a hint with empty text; below that it is shown
        // as real text.
        if (sdkInt >= Build.VERSION_CODES.R) {
            filePathView.setHint(savePath);
            filePathView.setText(null);
        } else {
            filePathView.setText(savePath);
        }

        if (!ReOrder.isActive) {
            ArrayList<Boolean> selectedPages = RotateFile.selectedPages;
        }
        fileName = getString(R.string.enter_file_name);
        if (sdkInt >= Build.VERSION_CODES.R) {

            fileNameInput.setHint(fileName);
            fileNameInput.setText(null);
        } else {
            fileNameInput.setHint(fileName);
            fileNameInput.setText(null);
        }

    }

    /**
     * Returns to the first screen whose isActive flag is set, checking ReOrder, RotateFile and
     * then SplitFiles2, and clears only that flag. With no flag set, it calls the superclass back
     * handling directly, so the exit confirmation in onBackPressed is skipped.
     */
    public void cancelSave(View view) {
        if (ReOrder.isActive) {
            startActivity(new Intent(this, ReOrder.class));
            finish();
            ReOrder.isActive = false;
        } else if (RotateFile.isActive) {
            startActivity(new Intent(this, RotateFile.class));
            finish();
            RotateFile.isActive = false;
        } else if (SplitFiles2.isActive) {
            startActivity(new Intent(this, SplitFiles2.class));
            finish();
            SplitFiles2.isActive = false;
        } else {
            super.onBackPressed();
        }
    }

    /**
     * "New Directory" is the suggested name for new folders. The "dirChooser" tag matches the
     * lookup in onCreate.
     */
    public void selectPath(View view) {
        DirectoryChooserConfig.Builder builder = DirectoryChooserConfig.builder();
        builder.newDirectoryName("New Directory");
        final DirectoryChooserConfig config = builder.build();
        dirChooser = DirectoryChooserFragment.newInstance(config);
        dirChooser.show(getFragmentManager(), "dirChooser");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent ends handling for every request code, including a cancelled picker.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 1200:
                Uri treeUri = null;
                if (resultCode == RESULT_OK) {
                    // Get Uri from Storage Access Framework.
                    treeUri = data.getData();
                    // Persist URI - this is required for verification of writability.
                    if (treeUri != null) {
                        // The write grant is persisted, and the tree uri string is saved as
                        // "permissionCheck" in the "permission" preferences, where continueToNext
                        // reads it. commit writes synchronously, so the value is present before
                        // the next tap.
                        getContentResolver().takePersistableUriPermission(treeUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        String uriString = treeUri.toString();
                        SharedPreferences.Editor preferences = this.getApplicationContext().getSharedPreferences("permission", MODE_PRIVATE).edit();
                        preferences.putString("permissionCheck", uriString);
                        preferences.commit();
                    }
                }

                break;
        }
    }

    @Override
    public void onSelectDirectory(String path) {
        try {
            filePathView.setText(path);
            savePath = path;
            dirChooser.dismiss();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCancelChooser() {
        dirChooser.dismiss();
    }

    public void continueToNext(View view) {

        Log.d("sdfdsaf", "continueToNext Pehla: 1 ");
        // From Android 11, saving depends on the stored grant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Log.d("androidversioncheck", "continueToNext android 11 Above devices else inside: ");
            Uri uri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3ADocuments");
            SharedPreferences permissionPref = getApplicationContext().getSharedPreferences("permission", MODE_PRIVATE);
            String permissionKey = permissionPref.getString("permissionCheck", "");

            // Only an exact match with this fixed tree uri lets saving go on. Any other saved uri,
            // or none at all, shows the permission dialog instead.
            if (uri.equals(Uri.parse(permissionKey))) {
                Log.d("sdfdsaf", "continueToNext Pehla: 2 ");

                Bundle save = new Bundle();
                save.putString("SavePdf", "SplitFiles3");
                // The analytics event is logged before the name is validated, so rejected names
                // are counted too.
                analytics.logEvent("SavePdf", save);
                String fileName = fileNameInput.getText().toString().trim();

                if (fileName.isEmpty()) {
                    fileNameInput.setError(com.rensavex.pdf.utility.SplitFiles3.fileName);
                    Log.d("sdfdsaf", "continueToNext Pehla: 2.1 ");
                } else if (!fileName.matches("^[\\p{L}0-9._ -]+$")) {
                    fileNameInput.setError("Invalid file name format");
                    Log.d("sdfdsaf", "continueToNext Pehla: 2.2 ");
                } else {
                    Log.d("sdfdsaf", "continueToNext Pehla: 3 ");

                    com.rensavex.pdf.utility.SplitFiles3.fileName = fileName;
                    // For example, the name "Report" gives ".../Documents/PDF Utility/Split
                    // Pdf/Report.pdf".
                    outputFile = new File(getOutputDirectory() + "/" + com.rensavex.pdf.utility.SplitFiles3.fileName + ".pdf");

                    Log.d("temp232423432", "showoverwritedialog mfilname: " + com.rensavex.pdf.utility.SplitFiles3.fileName);

                    // An existing file is never overwritten; a toast is shown and the user stays
                    // on this screen.
                    if (!outputFile.exists()) {
                        Log.d("326487632", "continueToNext not exist wala ha: " + outputFile);
                        Log.d("PDFProcessor","The document has pages in split file 3." + AppState.filePath);
                        startActivity(new Intent(SplitFiles3.this, SplitFiles4.class));
                        finish();
                    } else {
                        Log.d("326487632", "continueToNext showoverwrite dialog wala ha: " + outputFile);
                        Log.d("sdfdsaf", "continueToNext Pehla: 5 ");
                        Toast.makeText(SplitFiles3.this, R.string.file_with_this_name_already_exist, Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Log.d("sdfdsaf", "continueToNext Pehla: 4 ");

                // Create an AlertDialog builder
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom));
                builder.setTitle(R.string.folder_write); // Title of the dialog

                // Custom message from resources
                builder.setMessage(R.string.folder_write_permission);

                // Positive button action
                builder.setPositiveButton(R.string.ok, new OpenStorageTreeListener(this));

                // Negative button action
                builder.setNegativeButton(R.string.later, new CancelDialogListener());

                // Show the dialog
                builder.show();
            }
        } else {
            Log.d("androidversioncheck", "continueToNext android 11 below devices else inside ");
            // Below Android 11 the name is neither trimmed nor pattern-checked; it only has to be
            // non-empty, so a name of spaces passes.
            fileName = fileNameInput.getText().toString();
            if (!fileName.equals("")) {
                Log.d("androidversioncheck", "continueToNext android 11 below devices else split 4 activity ");
                Bundle save = new Bundle();
                save.putString("SavePdf", "SplitFiles3");
                analytics.logEvent("SavePdf", save);
                startActivity(new Intent(SplitFiles3.this, SplitFiles4.class));
                finish();
            } else {
                Log.d("ContentValues", "continueToNext android 11 below devices else filename empty : ");
                if (fileNameInput.getText().toString().equals("")) {
                    fileNameInput.setError("Enter File Name");
                } else {
                    fileNameInput.setError("Enter File Name");
                }
            }
        }
    }

    /**
     * From Android 10 this is the public Documents folder; below that it is the storage root. Both
     * end in "PDF Utility/Split Pdf".
     */
    public final String getOutputDirectory() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getPath() + File.separator + "PDF Utility/" + "Split Pdf";
        } else {
            return Environment.getExternalStorageDirectory().getPath() + File.separator + "PDF Utility/" + "Split Pdf";
        }
    }

    /**
     * Clears only the first set flag, checking ReOrder, RotateFile and then SplitFiles2. Unlike
     * cancelSave, it opens none of those screens before leaving through the superclass back
     * handling.
     */
    public static void exitAfterDialog(SplitFiles3 splitFiles3, AlertDialog dialog) {
        dialog.dismiss();
        if (ReOrder.isActive) {
            ReOrder.isActive = false;
        } else if (RotateFile.isActive) {
            RotateFile.isActive = false;
        } else if (SplitFiles2.isActive) {
            SplitFiles2.isActive = false;
        }
        splitFiles3.superOnBackPressed();
    }

    /**
     * Back does not leave directly; a custom dialog asks for confirmation first.
     */
    @Override
    public void onBackPressed() {

        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.custom_dialog_layout, null);

        // Create AlertDialog builder
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);

        // The dialog is built before the buttons are wired so that both listeners get the instance
        // to dismiss.
        AlertDialog dialog = builder.create();

        TextView dialogTitle = dialogView.findViewById(R.id.theTitle);
        TextView dialogMessage = dialogView.findViewById(R.id.theDescription);

        // Set dialog message
        dialogTitle.setText(getResources().getString(R.string.confirm_exit));
        dialogMessage.setText(getResources().getString(R.string.all_data_lost));

        // Set Yes and No buttons
        Button yesButton = dialogView.findViewById(R.id.yesButton);
        Button noButton = dialogView.findViewById(R.id.noButton);
        yesButton.setOnClickListener(new ConfirmDialogListener(this,dialog));
        noButton.setOnClickListener(new DismissDialogListener2(dialog));
        dialog.show();
    }

    // Leaves the screen without showing the confirmation dialog again.
    private void superOnBackPressed() {
        super.onBackPressed();
    }
}
