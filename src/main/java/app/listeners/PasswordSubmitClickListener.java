/*
 * Submits the password typed for a protected PDF on SplitFiles2. It opens the document with Pdfium
 * using that password, reads the page count with iText, stores the password statically, flags
 * files over 100 MiB as large and starts SplitPagesLoadTask to load the pages. An empty entry sets
 * an error on the field instead, and any failure along the way shows a password-incorrect toast.
 */
package app.listeners;

import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;
import com.rensavex.pdf.utility.R;
import com.rensavex.pdf.utility.SplitFiles2;

import app.support.AppState;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import com.itextpdf.text.pdf.PdfReader;

import java.io.File;
import java.io.IOException;

public final class PasswordSubmitClickListener implements View.OnClickListener {
    public final EditText passwordField;
    public final SplitFiles2 splitFiles;
    public final String filePath;
    public final androidx.appcompat.app.AlertDialog alertDialog;

    public PasswordSubmitClickListener(EditText passwordField, SplitFiles2 splitFiles, String filePath, androidx.appcompat.app.AlertDialog alertDialog) {
        this.passwordField = passwordField;
        this.splitFiles = splitFiles;
        this.filePath = filePath;
        this.alertDialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        SplitFiles2 splitFiles = this.splitFiles;
        String filePath = this.filePath;
        androidx.appcompat.app.AlertDialog dialog = this.alertDialog;
        // Each throws NullPointerException naming the field if the listener was built with a null
        // value.
        Intrinsics.checkNotNullParameter(splitFiles, "this$0");
        Intrinsics.checkNotNullParameter(filePath, "$filePath");
        Intrinsics.checkNotNullParameter(dialog, "$alertDialog");
        String password = passwordField.getText().toString();
        // Nothing is opened for an empty entry, and the dialog stays up for another try.
        if (password.length() == 0) {
            passwordField.setError(splitFiles.getString(R.string.enter_password_first));
        } else {
            try {
                PdfiumCore core = new PdfiumCore(splitFiles);
                // The document is opened from AppState.fileUri. The page count comes from a second
                // reader on AppState.filePath, so both must refer to the same file.
                ParcelFileDescriptor descriptor = splitFiles.getContentResolver().openFileDescriptor(AppState.fileUri, "r");
                PdfDocument document;
                try {
                    document = core.newDocument(descriptor, password);
                } catch (IOException openFailed) {
                    // The descriptor is closed when Pdfium rejects the document, then the
                    // exception is rethrown to reach the toast below.
                    descriptor.close();
                    throw openFailed;
                }
                // iText takes the password as bytes, encoded here as UTF-8.
                byte[] bytes = password.getBytes(Charsets.UTF_8);
                Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
                PdfReader reader = new PdfReader(AppState.filePath, bytes);
                // This is a static iText flag, so it stays set for every later PdfReader in the
                // process.
                PdfReader.unethicalreading = true;
                SplitFiles2.password = password;
                int pageCount = reader.getNumberOfPages();
                reader.close();
                // 1048576 is 1024 × 1024, so integer division gives whole MiB. A 150 MiB file
                // gives 150 and is flagged, while a 100.9 MiB file gives 100 and is not.
                if (new File(filePath).length() / 1048576 > 100L) {
                    splitFiles.isLargeFile = true;
                }
                // The open Pdfium document is passed on to the task rather than closed here.
                new SplitPagesLoadTask(splitFiles, pageCount, core, document, dialog).execute(new Void[0]);
            }
            catch (Exception exception) {
                // Every exception, including a failure to open the file or descriptor, ends here
                // and is reported as a wrong password.
                exception.printStackTrace();
                Toast.makeText(splitFiles.getApplicationContext(), splitFiles.getString(R.string.password_incorrect), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
