/*
 * Handles the confirm button of the password dialog for ReOrder. It opens the chosen PDF with the
 * typed password in both Pdfium and iText, then starts PdfPageLoadTask to render the pages. iText
 * supplies the page count, and the password is stored in SplitFiles2.password. Any failure shows a
 * wrong-password toast and does not start the task.
 */
package app.listeners;

import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;
import com.rensavex.pdf.utility.R;
import com.rensavex.pdf.utility.ReOrder;
import com.rensavex.pdf.utility.SplitFiles2;

import com.itextpdf.text.pdf.PdfReader;

import java.io.File;
import java.io.IOException;

import app.support.AppState;

public final class PasswordConfirmListener implements View.OnClickListener {
    private final AlertDialog alertDialog;
    private final EditText passwordField;
    private final ReOrder activity;
    private final String filePath;

    public PasswordConfirmListener(EditText passwordField, ReOrder activity, String filePath, AlertDialog alertDialog) {
        this.passwordField = passwordField;
        this.activity = activity;
        this.filePath = filePath;
        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        String password = passwordField.getText().toString();
        // An empty field gets an inline error and nothing is opened.
        if (password.length() == 0) {
            passwordField.setError(activity.getString(R.string.enter_password_first));
        } else {
            try {
                PdfiumCore pdfiumCore = new PdfiumCore(activity);
                // Pdfium opens AppState.fileUri, iText opens AppState.filePath, and the size test
                // uses this listener's filePath.
                ParcelFileDescriptor descriptor = activity.getContentResolver().openFileDescriptor(AppState.fileUri, "r");
                PdfDocument document;
                try {
                    document = pdfiumCore.newDocument(descriptor, password);
                } catch (IOException openFailed) {
                    // The descriptor is closed only when Pdfium rejects it; rethrowing sends
                    // control to the outer catch and its toast.
                    descriptor.close();
                    throw openFailed;
                }
                PdfReader pdfReader = new PdfReader(AppState.filePath, password.getBytes(kotlin.text.Charsets.UTF_8));
                PdfReader.unethicalreading = true;
                SplitFiles2.password = password;

                int pageCount = pdfReader.getNumberOfPages();
                pdfReader.close();

                // Files over 100 MB
                if ((new File(filePath).length() / 1048576) > 100) {
                    activity.isLargeFile = true;
                }

                // Reached only after both libraries have accepted the password.
                new PdfPageLoadTask(activity, pageCount, pdfiumCore, document, alertDialog).execute(new Void[0]);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.password_incorrect), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
