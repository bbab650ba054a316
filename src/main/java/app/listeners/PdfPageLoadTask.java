package app.listeners;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;
import com.rensavex.pdf.utility.CorruptFileHandler;
import com.rensavex.pdf.utility.R;
import com.rensavex.pdf.utility.ReOrder;

import kotlin.jvm.internal.Intrinsics;

/**
 * Renders every page to a bitmap off the UI thread behind a non-cancelable progress dialog. When
 * it finishes, it closes the password dialog.
 */
public final class PdfPageLoadTask
extends AsyncTask<Void, Void, Void> {
    public final androidx.appcompat.app.AlertDialog alertDialog;
    public final PdfDocument document;
    public final int pageCount;
    public final PdfiumCore pdfiumCore;
    public final ReOrder reorder;
    public ProgressDialog progressDialog;
    private boolean failed;

    public PdfPageLoadTask(ReOrder reOrder, int pageCount, PdfiumCore pdfiumCore, PdfDocument document, androidx.appcompat.app.AlertDialog dialog) {
        super();
        this.reorder = reOrder;
        this.pageCount = pageCount;
        this.pdfiumCore = pdfiumCore;
        this.document = document;
        this.alertDialog = dialog;
    }

    @Override
    public final Void doInBackground(Void ... voids) {
        Intrinsics.checkNotNullParameter(voids, "voids");
        try {
            // An exception stops the loop and the screen is left as for a corrupted file.
            for (int i = 0; i < this.pageCount; ++i) {
                this.pdfiumCore.openPage(this.document, i);
                int width = this.pdfiumCore.getPageWidthPoint(this.document, i);
                int height = this.pdfiumCore.getPageHeightPoint(this.document, i);
                // RGB_565 uses 2 bytes per pixel against 4 for ARGB_8888, so a 600×800 page takes
                // 960,000 bytes instead of 1,920,000.
                Bitmap bitmap = Bitmap.createBitmap(width, height, this.reorder.isLargeFile ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888);
                this.pdfiumCore.renderPageBitmap(this.document, bitmap, i, 0, 0, width, height);
                ReOrder reOrder = this.reorder;
                // Adapter updates must happen on the UI thread, so the refresh is posted rather
                // than called; the lists the adapter reads grow there too.
                reOrder.runOnUiThread(() -> {
                    reOrder.pageBitmaps.add(bitmap);
                    // Each page gets one unselected flag, keeping selectedPages the same length as
                    // pageBitmaps.
                    ReOrder.selectedPages.add(Boolean.FALSE);
                    new ReOrderNotifyRunnable(reOrder).run();
                });
            }
        }
        catch (Exception | OutOfMemoryError exception) {
            exception.printStackTrace();
            failed = true;
        }
        finally {
            // Close the document and number the pages that were loaded
            PdfDocument pdfDocument = this.document;
            if (pdfDocument != null) {
                this.pdfiumCore.closeDocument(pdfDocument);
                // The numbers 1 to size count every bitmap in the list. They are appended to
                // pageNumbers without clearing it first, on the UI thread after the pages' posts.
                this.reorder.runOnUiThread(() -> {
                    int size = this.reorder.pageBitmaps.size();
                    for (int page = 1; page <= size; ++page) {
                        ReOrder.pageNumbers.add(Integer.valueOf(page));
                    }
                });
            }
        }
        return null;
    }

    @Override
    public final void onPostExecute(Void result) {
        super.onPostExecute(result);
        Dialog dialog = this.progressDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        // The password dialog stays open until loading ends, whatever the outcome.
        this.alertDialog.dismiss();
        if (failed) {
            new CorruptFileHandler(this.reorder).invoke();
        }
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before the background work, so the dialog is showing while pages
        // load.
        this.progressDialog = new ProgressDialog(this.reorder);
        ProgressDialog progressDialog = this.progressDialog;
        if (progressDialog != null) {
            progressDialog.setMessage(this.reorder.getString(R.string.loading_pages_please_wait));
        }
        if ((progressDialog = this.progressDialog) != null) {
            progressDialog.setIndeterminate(false);
        }
        if ((progressDialog = this.progressDialog) != null) {
            progressDialog.setCancelable(false);
        }
        if ((progressDialog = this.progressDialog) != null) {
            progressDialog.show();
        }
    }
}
