/*
 * Lets the user pick a PDF with the system document picker, copies it to local storage, checks
 * that the copy opens as a PDF, and then starts DuplicatePagesActivity with its path stored in
 * AppState. Storage permissions are requested through Dexter in onCreate and again in selectFile,
 * but only below Android 12. selectFile starts the picker with request code 10, which
 * onActivityResult requires before it copies anything. The static filePath keeps the latest copied
 * path, or null after a failed copy. When the activity is started with the "available" extra, it
 * skips the picker and reuses AppState.filePath.
 */
package com.rensavex.pdf.utility;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import app.support.AppState;

import streams.StreamUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import permissions.PermissionErrorListener;

import app.listeners.ExitSplitListener;
import app.listeners.SplitCancelListener;

import com.itextpdf.text.pdf.PdfReader;

public class SplitFiles extends Activity {

    /**
     * Static, so it outlives this instance. It is set from the copy result in onActivityResult,
     * including null, and from AppState.filePath in onCreate.
     */
    public static String filePath;

    // Copies the content behind the uri into a file named after the uri's last path segment.
    public static String copyUriToFile(Context context,Uri uri) {
        // The name is the text after the last '/' of the uri path. For example, "/a/b/report.pdf"
        // has its last '/' at index 4, so the name is "report.pdf". A path with no '/' leaves the
        // name null, and the method returns null.
        String result = null;
        if (uri != null) {
            String path = uri.getPath();
            int cut = path.lastIndexOf('/');
            if (cut != -1) {
                result = path.substring(cut + 1);
            }
        }
        File outFile;
        if (!TextUtils.isEmpty(result)) {
            // Above Android 10 the copy goes to the app-specific external files folder; otherwise
            // it goes to the root of shared external storage.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                outFile = new File(context.getExternalFilesDir(null).getAbsolutePath()); }
            else {
                outFile = new File(String.valueOf(Environment.getExternalStorageDirectory()));
            }
            // mkdir creates only the last folder level and its result is not checked.
            if (!outFile.exists()) {
                outFile.mkdir();
            }
            // FileOutputStream replaces any file already at this path with the same name.
            outFile = new File(outFile + File.separator + result);
            try {
                ContentResolver contentResolver = context.getContentResolver();
                InputStream input = contentResolver.openInputStream(uri);
                if (input != null) {
                    OutputStream output = new FileOutputStream(outFile);
                    StreamUtil.copy(input,output,true);
                    input.close();
                    output.close();
                }
            }
            catch (IOException e) {
                e.printStackTrace();
                // On an IOException the partial copy is deleted and null is returned, so
                // onActivityResult stops before validating.
                outFile.delete();
                return null;
            }
            return outFile.getAbsolutePath();
        }
        return null;
    }

    /**
     * The picker opens right after the permission request starts, without waiting for its outcome.
     * It shows only openable PDF documents and uses request code 10.
     */
    public void selectFile(View view) {
        requestStoragePermissions();
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT)
                .setFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType("application/pdf");

        // If no app can handle the chooser, the exception is swallowed and nothing happens.
        try {
            startActivityForResult(Intent.createChooser(intent,"Select PDF File"), 10);
        } catch (ActivityNotFoundException ex) {
        }
    }

    public final void requestStoragePermissions() {
        // On Android 12 and above no permission request is made.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            Dexter.withContext(this)
                    .withPermissions(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            Log.d("Permission", "token received");
                            // The request goes on to the system dialog without a custom rationale
                            // being shown.
                            token.continuePermissionRequest();
                        }
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            if (report.areAllPermissionsGranted()) {
                                Log.d("Permission", "All Granted");
                            }
                            // check for permanent denial of any permission
                            else if (report.isAnyPermissionPermanentlyDenied()) {
                                // A permanently denied permission can no longer be requested, so
                                // the user is sent to this app's system settings page instead.
                                Context context = SplitFiles.this;
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                                context.startActivity(intent);
                                Log.e("Permission", "Checked Permenant report");
                            }
                            else{
                                // The permission was denied but not permanently, so a dialog that
                                // cannot be dismissed by tapping outside offers to ask again or to
                                // exit.
                                Log.d("Permission", "Checked report");
                                SplitFiles activity = SplitFiles.this;
                                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                builder.setTitle(R.string.permession_needed);
                                builder.setMessage(R.string.permission_to_start);
                                builder.setCancelable(false);
                                builder.setPositiveButton(R.string.permission, new SplitCancelListener(activity));
                                builder.setNegativeButton(R.string.exit_app, new ExitSplitListener(activity));
                                builder.create().show();
                            } }
                    }).withErrorListener(new PermissionErrorListener(this)).onSameThread().check();
        }
    }

    // The permission dialog's button asks for the storage permissions again.
    public final void onDialogCancelled() {
        requestStoragePermissions();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        String fileName;
        String copiedPath;
        try {
            // Results that have no intent, use another request code or were cancelled are ignored.
            if (intent != null && requestCode == 10 && resultCode == RESULT_OK) {
                Uri pdfUri = intent.getData();
                // This repeats the name extraction done in copyUriToFile; the name is used here
                // only for logging.
                fileName = null;
                if (pdfUri != null) {
                    String path = pdfUri.getPath();
                    int cut = path.lastIndexOf('/');
                    if (cut != -1) {
                        fileName = path.substring(cut + 1);
                    }
                }
                Log.d("NameHa",fileName);
                copiedPath = copyUriToFile(this,intent.getData());
                // filePath is assigned before the null check, so a failed copy leaves it null.
                filePath = copiedPath ;
                if (copiedPath == null) {
                    return;
                }

                try {
                    Log.e("KuchBhi",filePath);
                    // Opening the copy with PdfReader and closing it at once checks that it
                    // parses. Any failure shows the corrupted-file toast and stops navigation.
                    PdfReader reader = new PdfReader(filePath);
                    reader.close();
                    // The next screen gets both a file uri and the plain path through AppState.
                    AppState.fileUri = Uri.fromFile(new File(filePath));
                    AppState.filePath = filePath;
                    startActivity(new Intent(this, DuplicatePagesActivity.class));


                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, R.string.file_is_corrupted, Toast.LENGTH_SHORT).show();
                }
            }
        }  catch (Resources.NotFoundException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_split_files);
        Window window = this.getWindow();
        window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        requestStoragePermissions();
        this.setTitle(getResources().getString(R.string.split_pdf));
        // With the "available" extra, the picker is skipped and the path already in AppState is
        // used directly.
        if(getIntent().hasExtra("available")) {
            filePath = AppState.filePath;
            Uri.fromFile(new File(filePath));
            startActivity(new Intent(this, DuplicatePagesActivity.class));
        }

    }
    /**
     * The back image does the same as the system back action.
     */
    public void BackImg(View view){
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
