/*
 * Shows the file published in AppState, with its name forced to end in ".pdf" and its size in KB
 * or MB, and offers open, rename, zip, share and delete actions on it. Every action builds its
 * File from AppState.filePath at the moment it runs, so a change to that field affects all later
 * actions. onCreate also starts a native ad load and a review flow request, and logs an analytics
 * event. The analytics field is set there, so the handlers that log events need onCreate to have
 * run. Deletion goes through a confirmation dialog to the static confirmDelete. Back navigation
 * resets one tool activity flag and returns to MainActivity.
 */
package com.rensavex.pdf.utility;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.listeners.DismissClickListener;
import app.listeners.EmptyAdLoadCallback;
import app.listeners.NativeAdLoadedListener;
import app.listeners.PathDatabaseHelper;
import app.listeners.PermissionDialogClickListener;
import app.listeners.RenameFileClickListener;
import app.listeners.SplitOrViewClickListener;
import app.support.AppState;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class SuccessActivity extends AppCompatActivity {

    /**
     * Created in onCreate; the review flow request has an empty completion listener, so its result
     * is not used.
     */
    public ReviewManager reviewManager;

    /**
     * The four action labels are underlined in onCreate; the name and size labels show the file's
     * display name and formatted size.
     */
    public TextView fileNameText, fileSizeText, openText, renameText, shareText, deleteText;
    /**
     * Created in onCreate and used by confirmDelete to remove the file's row from "path_table".
     */
    public PathDatabaseHelper dbHelper;
    /**
     * Assigned in onCreate; openFile, shareFile and confirmDelete log through it.
     */
    public FirebaseAnalytics firebaseAnalytics;
    public static final int defaultCode = 0;

    @SuppressLint("SetTextI18n")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success);
        Log.d("8987978", " "+AppState.filePath);

        getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));

        // Falls back to the activity itself when no application context is returned.
        Context context = getApplicationContext();
        if (context == null) {
            context = this;
        }
        reviewManager = ReviewManagerFactory.create(
                context);
        reviewManager.requestReviewFlow().addOnCompleteListener(task -> {
        });

        FrameLayout adPlaceholder = findViewById(R.id.fl_adplaceholder1255);
        TextView adLoadingText = findViewById(R.id.ad_loading_text);
        String adUnitId = getString(com.rensavex.pdf.utility.R.string.admob_native_advance1);
        AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(this, adUnitId);

        // The listener is handed this activity, the placeholder frame and the loading label views
        // for the native ad.
        NativeAdLoadedListener nativeAdListener =
                new NativeAdLoadedListener(SuccessActivity.this, adPlaceholder, adLoadingText);
        adLoaderBuilder.forNativeAd(nativeAdListener);

        EmptyAdLoadCallback adListener = new EmptyAdLoadCallback();
        adLoaderBuilder.withAdListener(adListener);

        // The first commit also set one boolean and one int option (obfuscated fields g = true,
        // f = 1) whose meaning is not known; the defaults are used.
        NativeAdOptions adOptions = new NativeAdOptions.Builder().build();
        adLoaderBuilder.withNativeAdOptions(adOptions);

        AdLoader adLoader = adLoaderBuilder.build();

        // The ad load is only started here; onCreate goes on without waiting for it.
        adLoader.loadAd(new AdRequest.Builder().build());

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        params.putString("SuccessActivity_Open", "SuccessActivity");
        firebaseAnalytics.logEvent("SuccessActivity_Open", params);

        StrictMode.VmPolicy.Builder policyBuilder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(policyBuilder.build());
        policyBuilder.detectFileUriExposure();
        // AppState.fileName must not be null here; ".pdf" is added only when missing, e.g.
        // "report" gives "report.pdf" and "a.pdf" stays as it is.
        String displayName = AppState.fileName;
        if (!displayName.endsWith(".pdf")) {
            displayName = displayName + ".pdf";
        }
        setTitle(displayName);

        File file = new File(AppState.filePath);
        // File.length() gives 0 for a missing file; the size is in KB, e.g. 2,560,000 bytes gives
        // 2500.0.
        float fileSize = file.length() / 1024.0f;
        // Converting through String.valueOf gives the double that matches the float's printed
        // decimal value.
        double trimmedFileSize = Double.parseDouble(String.valueOf(fileSize));



        fileNameText = findViewById(R.id.filekaNam);
        fileSizeText = findViewById(R.id.filekasize);

        // Findviews for text
        openText = findViewById(R.id.openText);
        renameText = findViewById(R.id.renameText);
        shareText = findViewById(R.id.shareText);
        deleteText = findViewById(R.id.deleteText);

        openText.setPaintFlags(openText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        renameText.setPaintFlags(renameText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        shareText.setPaintFlags(shareText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        deleteText.setPaintFlags(deleteText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);


        dbHelper = new PathDatabaseHelper(this);

        fileNameText.setText(displayName);
        // When the file does not exist, the size label keeps its layout text.
        if (file.exists()) {
            DecimalFormat sizeFormat = new DecimalFormat("####0.00");
            // Sizes above 999 KB switch to MB, e.g. 2,560,000 bytes is 2500 KB, so 2.44140625 MB
            // shows "(2.44 MB)", while 512,000 bytes shows "(500.00 KB)".
            if (trimmedFileSize > 999.00) {
                float fileSizeinMB = file.length() / (1024.0f * 1024.0f);
                double trimmedFileSizeinMB = Double.parseDouble(String.valueOf(fileSizeinMB));
                fileSizeText.setText(new StringBuilder("(").append(sizeFormat.format(trimmedFileSizeinMB)).append(" MB)").toString());
            } else {
                fileSizeText.setText(new StringBuilder("(").append(sizeFormat.format(trimmedFileSize)).append(" KB)").toString());
            }

        }
    }

    /**
     * Does nothing when the file is missing; otherwise it logs an event and opens PdfViewer with a
     * file Uri, the PDF type and the file name as the "fileName" extra.
     */
    public void openFile(View view) {
        Log.d("ddfjhkdfhdkjhfd", "openFile: ");
        File file = new File(AppState.filePath);
        if (file.exists()) {
            Log.d("ddfjhkdfhdkjhfdrrrrrr", "opennnFile: ");
            Bundle params = new Bundle();
            params.putString("SuccessActivity_openfile", "SuccessActivity");
            firebaseAnalytics.logEvent("SuccessActivity_openfile", params);
            Uri pdfUri = Uri.fromFile(file);
            Intent intent = new Intent(SuccessActivity.this, PdfViewer.class);
            intent.setDataAndType(pdfUri, "application/pdf");
            // setFlags replaces any flags already on the intent with these two.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Log.d("8987978", " "+AppState.filePath);
            try {
                intent.putExtra("fileName", file.getName());
                startActivity(intent);
                Log.d("ddfjhkdfhdkjhfeeee", "opennnuuullllFile: ");
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), "No Application available to view PDF", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Opens a rename dialog that shows only the name field, filled with the current name; the
     * rename itself runs in RenameFileClickListener.
     */
    public void renameFile(View view) {
        // A one-element array gives this method and the save listener a shared slot for the new
        // name.
        String[] newFileName = {""};
        String nameSuffix;
        String folder;
        File file = new File(AppState.filePath);
        String path = file.getPath();
        Log.d("Success", AppState.filePath);
        // The folder is found by splitting the path on "/" + fileName + ".pdf", e.g.
        // "/storage/Docs/report.pdf" with fileName "report" splits into ["/storage/Docs"], since
        // trailing empty strings are dropped. If the suffix is absent, the whole path is kept as
        // the folder.
        nameSuffix = "/" + AppState.fileName +".pdf";

        // Quoting makes regex characters in the file name, such as "." or "(", match literally.
        String quotedSuffix = Pattern.quote(nameSuffix);
        String[] pathParts = path.split(quotedSuffix);
        folder = pathParts[0];
        Log.d("Success", folder);

        final AlertDialog alertDialog;
        LayoutInflater inflater = LayoutInflater.from(SuccessActivity.this);
        View dialogLayout = inflater.inflate(R.layout.path_and_name, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(SuccessActivity.this);
        builder.setView(dialogLayout);
        alertDialog = builder.create();

        EditText fileName = dialogLayout.findViewById(R.id.fileName2);
        LinearLayout parent = dialogLayout.findViewById(R.id.gumHoJa);

        newFileName[0] = AppState.fileName;
        fileName.setText(newFileName[0]);

        // The path row, path button and path title are hidden, so the user can change only the
        // name.
        dialogLayout.findViewById(R.id.filePath2).setVisibility(View.GONE);
        parent.setVisibility(View.GONE);

        TextView closeBtn = dialogLayout.findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(new SplitOrViewClickListener(2, alertDialog));

        Button choosePathBtn = dialogLayout.findViewById(R.id.pathButton);
        choosePathBtn.setVisibility(View.GONE);
        TextView choosePathText = dialogLayout.findViewById(R.id.pathTitle);
        choosePathText.setVisibility(View.GONE);
        TextView title = dialogLayout.findViewById(R.id.theTitle);
        title.setText(getResources().getString(R.string.rename));

        Button saveButton = dialogLayout.findViewById(R.id.saveFile);
        saveButton.setOnClickListener(
                new RenameFileClickListener(this, fileName, newFileName, folder, file, alertDialog));

        builder.setCancelable(false);
        alertDialog.show();
        builder.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Writes a ZIP with one entry, named after the file's base name, beside the source file; a
     * null or empty path only shows a toast.
     */
    public void zipFile(View view) {
        String filePath = AppState.filePath;
        Log.d("zipi2999", "zipFile file path: "+filePath);
        if (filePath != null && !filePath.isEmpty()) {
            // Only a ".pdf" extension, in any case, becomes ".zip", e.g. "/docs/x.PDF" gives
            // "/docs/x.zip". A path without one gets ".zip" added, so the ZIP never is the PDF.
            String zipPath = filePath.replaceFirst("(?i)\\.pdf$", "") + ".zip";
            // The streams are closed on every path, a failed read or write included.
            try (FileOutputStream fos = new FileOutputStream(zipPath);
                 ZipOutputStream zipOut = new ZipOutputStream(fos);
                 FileInputStream fis = new FileInputStream(filePath)) {

                File pdfFile = new File(filePath);
                String pdfName = pdfFile.getName();
                ZipEntry zipEntry = new ZipEntry(pdfName);
                zipOut.putNextEntry(zipEntry);

                // Copies in 1 KB chunks; read returns -1 at end of file, so a read of 0 bytes
                // keeps the loop going.
                byte[] buffer = new byte[1024];
                int bytesRead;
                while ((bytesRead = fis.read(buffer)) >= 0) {
                    zipOut.write(buffer, 0, bytesRead);
                }

                fis.close();
                zipOut.closeEntry();
                zipOut.close();
                fos.close();
                Log.d("zipi2999", "zipFile closed & PDF converted to ZIP successfully ");
                Toast.makeText(this, R.string.PDF_converted_to_ZIP_successfully, Toast.LENGTH_SHORT).show();

            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "Error converting PDF to ZIP", Toast.LENGTH_SHORT).show();
            }
        } else {
            Log.d("zipi2999", "zipFile invalid & PDF converted to ZIP not successfully ");
            Toast.makeText(this, "Invalid PDF file path", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Builds the confirmation dialog: the yes button gets a PermissionDialogClickListener with
     * this activity and the dialog, and the no button gets a DismissClickListener.
     */
    public void deleteFile(View view) {
        final AlertDialog alertDialog;
        LayoutInflater inflater = LayoutInflater.from(SuccessActivity.this);
        View dialogView = inflater.inflate(R.layout.custom_dialog_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(SuccessActivity.this);
        builder.setView(dialogView);
        alertDialog = builder.create();

        TextView title = dialogView.findViewById(R.id.theTitle);
        TextView description = dialogView.findViewById(R.id.theDescription);
        Button deleteButton = dialogView.findViewById(R.id.yesButton);
        Button cancelDelete = dialogView.findViewById(R.id.noButton);

        title.setText(getResources().getString(R.string.delete));
        description.setText(getResources().getString(R.string.confirm_delete));

        deleteButton.setOnClickListener(new PermissionDialogClickListener(this, alertDialog));
        cancelDelete.setOnClickListener(new DismissClickListener(alertDialog));

        alertDialog.show();

        builder.setCancelable(false);

    }

    /**
     * Static, so it takes the activity and dialog explicitly. It logs an event and deletes the
     * file. On success it shows a centered toast, deletes the "path_table" row whose ID is
     * AppState.recordId and broadcasts a media scan of the path. On failure it shows a short
     * toast. Either way it runs the base back handling, which skips the MainActivity redirect, and
     * then dismisses the dialog.
     */
    public static void confirmDelete(SuccessActivity successActivity, final AlertDialog alertDialog) {

        Bundle params = new Bundle();
        params.putString("SuccessActivity_Deletefile", "SuccessActivity");
        successActivity.firebaseAnalytics.logEvent("SuccessActivity_Deletefile", params);
        File file = new File(AppState.filePath);
        boolean deleted = file.delete();
        if (deleted) {
            Toast toast = Toast.makeText(successActivity, successActivity.getResources().getString(R.string.file_deleted_succcessfully), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();

            // The numeric id is turned into a string because the where arguments of delete are
            // strings.
            String recordId = String.valueOf(AppState.recordId);
            successActivity.dbHelper.getWritableDatabase().delete("path_table", "ID = ?", new String[]{recordId});

            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(file));
            successActivity.getApplicationContext().sendBroadcast(intent);
        } else {
            Toast.makeText(successActivity, successActivity.getResources().getString(R.string.there_was_issue_deleting), Toast.LENGTH_SHORT).show();
        }
        successActivity.callSuperOnBackPressed();
        alertDialog.dismiss();
    }

    @Override
    public final void onBackPressed() {


        // Only the first true flag is cleared, checked in the order Mergedpdf, SplitFiles2,
        // ReOrder, RotateFile, DuplicatePagesActivity; e.g. with Mergedpdf and ReOrder both true,
        // only Mergedpdf's flag is reset. MainActivity is then started in every case.
        if (Mergedpdf.isActivityActive) {
            // The variable is true, so set it to false
            Mergedpdf.isActivityActive = false;
        } else if (SplitFiles2.isActive) {
            SplitFiles2.isActive = false;
        } else if (ReOrder.isActive) {
            ReOrder.isActive = false;
        } else if (RotateFile.isActive) {
            RotateFile.isActive = false;
        } else if (DuplicatePagesActivity.isActive) {
            DuplicatePagesActivity.isActive = false;
        }


        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Does nothing when the file is missing. AppState.fileUri is refreshed as a file Uri, but the
     * shared Uri comes from FileProvider with the authority package name + ".provider".
     */
    public void shareFile(View view) {
        ArrayList<Uri> files = new ArrayList<>();
        File fileShare = new File(AppState.filePath);
        AppState.fileUri = Uri.fromFile(fileShare);
        if (fileShare.exists()) {
            Bundle params = new Bundle();
            params.putString("SuccessActivity_Sharefile", "SuccessActivity");
            firebaseAnalytics.logEvent("SuccessActivity_Sharefile", params);
            Uri contentUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", fileShare);

            files.add(contentUri);


            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
            shareIntent.setType("application/pdf");

            Log.e("TAG", "onOptionsItemSelected: ");
            shareIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    "All Detail of Email are here in message"
            );
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            // This uses the same EXTRA_STREAM key, so the list replaces the single Uri put just
            // above and receivers get the ArrayList that ACTION_SEND_MULTIPLE expects.
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
            startActivity(Intent.createChooser(shareIntent, "Share you on the jobing"));
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    // Runs the base class's back handling, without the redirect to MainActivity
    private void callSuperOnBackPressed() {
        // Private, yet the static confirmDelete can call it because both are members of this
        // class.
        super.onBackPressed();
    }
}
