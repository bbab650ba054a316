/*
 * Displays a PDF in a PDFView. A VIEW intent supplies a content URI. That URI is first opened with
 * PdfReader to count pages and test the password stored by SplitFiles2, and only then loaded. Any
 * other launch loads the file at AppState.filePath. Both paths show a corrupted-file message and
 * close the screen on failure. Below Android 12, storage permission is requested, and a denial
 * triggers the request again.
 */
package com.rensavex.pdf.utility;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.itextpdf.text.pdf.PdfReader;

import com.github.barteksc.pdfviewer.PDFView;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

import app.support.AppState;

import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import java.io.File;
import java.io.InputStream;

/**
 * Shows a PDF either from the URI of an incoming VIEW intent or from the path stored in
 * AppState.
 */
public class PdfViewer extends AppCompatActivity implements OnLoadCompleteListener {

    public PDFView pdfView;
    /**
     * Only set on the VIEW path; stays null when the file path is used.
     */
    public Uri fileUri;
    public Intent openIntent;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_viewer);
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        // An empty builder yields a VM policy that detects nothing, replacing any VM StrictMode
        // checks for the whole process.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        TextView textView = findViewById(R.id.FileNamee);
        // The header shows AppState.fileName on both paths; the VIEW path does not derive a name
        // from the incoming URI.
        textView.setText(AppState.fileName);
        // Storage permission is only checked below API 31 (Android 12); the request is
        // asynchronous, so loading below goes on before the user answers.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestStoragePermissions();
            }
        }
        pdfView = findViewById(R.id.pdfVieww);
        openIntent = getIntent();
        String action = openIntent.getAction();
        String type = openIntent.getType();
        if (Intent.ACTION_VIEW.equals(action)) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestStoragePermissions();
                }
            }
            setTitle(getResources().getString(R.string.app_name));
            fileUri = openIntent.getData();
            // Publishes the incoming URI through the shared AppState.
            AppState.fileUri = fileUri;
            Log.d("ReadFile","Filepath: 1"+AppState.filePath);
            // The try-with-resources closes this stream; PDFView later reopens fileUri on its own,
            // so the content is read twice.
            try (InputStream pdfStream = getContentResolver().openInputStream(fileUri)) {
                // Pages are counted from fileUri, the document that is shown; the last password
                // typed in a tool (none when null) is tried.
                PdfReader pdfReader = new PdfReader(pdfStream, SplitFiles2.password == null ? null : SplitFiles2.password.getBytes());
                int pageCount = pdfReader.getNumberOfPages();
                pdfReader.close();
                // A document that parses but reports zero pages is handled like a corrupt one.
                if (pageCount==0){
                    Toast.makeText(this, getResources().getString(R.string.file_is_corrupted), Toast.LENGTH_SHORT).show();
                    // Finishes the activity; onCreate still returns normally afterwards since
                    // nothing else follows in this branch.
                    super.onBackPressed();
                }
                else {
                    // Load the document from the received URI
                    PDFView.Configurator configurator = pdfView.fromUri(fileUri);
                    // A draggable scroll handle is added and swipeHorizontal(false) keeps pages
                    // stacked vertically; the file path uses the same settings.
                    configurator.scrollHandle(new DefaultScrollHandle(PdfViewer.this));
                    configurator.swipeHorizontal(false);
                    configurator.load();
                }
            }
            catch (Exception e){
                Toast.makeText(this, getResources().getString(R.string.file_is_corrupted), Toast.LENGTH_SHORT).show();
                super.onBackPressed();
            }
        }
        else {
            // This branch needs AppState.filePath to be set before launch. A null path throws
            // inside the try and ends in the corrupted-file message.
            setTitle(AppState.fileName);
            Log.d("ReadFile","Filepath: 2"+AppState.filePath);
            try {
                // Unlike the VIEW path, no page count is checked before loading.
                File file = new File(AppState.filePath);
                // Load the document from the stored file path
                PDFView.Configurator configurator = pdfView.fromFile(file);
                configurator.scrollHandle(new DefaultScrollHandle(PdfViewer.this));
                configurator.swipeHorizontal(false);
                // Only this branch registers the activity, which implements OnLoadCompleteListener,
                // on the configurator.
                configurator.onLoad(this);
                configurator.load();
            }
            catch (Exception e){
                Toast.makeText(this, getResources().getString(R.string.file_is_corrupted), Toast.LENGTH_SHORT).show();
                super.onBackPressed();
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 101 is the request code used by requestStoragePermissions; only the first result,
        // WRITE_EXTERNAL_STORAGE, decides whether to ask again.
        if (grantResults.length > 0 && requestCode == 101) {
            boolean permissionExtAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (!permissionExtAccepted) {
                // A denial sends the same request again.
                requestStoragePermissions();
            }
        }
    }



    public final void requestStoragePermissions() {
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            int hasWriteStoragePermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int hasReadStoragePermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE);
            // Both permissions are requested together when either one is missing.
            if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED || hasReadStoragePermission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                        101);
            }
        }
    }

    /**
     * Click handler taking a View; it closes the viewer through the default back behaviour.
     */
    public void BackImg(View view) {
        super.onBackPressed();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Nothing is done when the document has loaded.
     */
    @Override
    public void loadComplete(int nbPages) {
    }

}
