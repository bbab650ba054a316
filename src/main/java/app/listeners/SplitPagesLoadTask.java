/*
 * Renders every page of an already opened PDF into thumbnails for SplitFiles2 on a background
 * thread, behind a non-cancelable progress dialog. Each bitmap is posted to the main thread and
 * appended to activity.pageBitmaps with one entry in each of three selection lists, and then a
 * SplitFilesNotifyRunnable is run. onPostExecute closes both dialogs and, if rendering failed,
 * shows a corrupted-file toast and leaves through SplitFiles2.exitWithoutPrompt.
 */
package app.listeners;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;
import com.rensavex.pdf.utility.R;
import com.rensavex.pdf.utility.RotateFile;
import com.rensavex.pdf.utility.SplitFiles2;

public final class SplitPagesLoadTask extends AsyncTask<Void, Void, Void> {

    private final SplitFiles2 activity;
    private final int pageCount;
    private final PdfiumCore pdfiumCore;
    private final PdfDocument document;
    private ProgressDialog progressDialog;
    private final AlertDialog dialog;
    /**
     * Set by the background loop on any exception or OutOfMemoryError.
     */
    private boolean failed;

    public SplitPagesLoadTask(SplitFiles2 activity, int pageCount, PdfiumCore pdfiumCore, PdfDocument document, AlertDialog dialog) {
        this.activity = activity;
        this.pageCount = pageCount;
        this.pdfiumCore = pdfiumCore;
        this.document = document;
        this.dialog = dialog;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getString(R.string.loading_pages_please_wait));
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public final Void doInBackground(Void... voids) {
        try {
            for (int i = 0; i < pageCount; i++) {
                // Opens page i so that its size can be read and it can be rendered.
                pdfiumCore.openPage(document, i);

                int width = pdfiumCore.getPageWidthPoint(document, i);
                int height = pdfiumCore.getPageHeightPoint(document, i);

                // For large files, RGB_565 needs 2 bytes per pixel against 4, so a 612 x 792 page
                // takes 969,408 bytes instead of 1,938,816.
                Bitmap bitmap = Bitmap.createBitmap(width, height, activity.isLargeFile ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888);
                pdfiumCore.renderPageBitmap(document, bitmap, i, 0, 0, width, height);

                // A refresh is posted after every page, so thumbnails appear while rendering
                // continues. The lists grow there too, as the adapter reads them on the main thread.
                activity.runOnUiThread(() -> {
                    activity.pageBitmaps.add(bitmap);
                    // Every page adds one entry to each list, so their indexes stay aligned with
                    // pageBitmaps.
                    RotateFile.selectedPositions.add(0);
                    RotateFile.selectedPages.add(false);
                    SplitFiles2.selectedPages.add(false);
                    new SplitFilesNotifyRunnable(activity).run();
                });
            }
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            failed = true;
        } finally {
            // Runs on success and on failure, so the document cannot be used again after this
            // task.
            if (document != null) {
                pdfiumCore.closeDocument(document);
            }
        }
        return null;
    }

    @Override
    public final void onPostExecute(Void result) {
        super.onPostExecute(result);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        // Exits even when only a later page failed and earlier thumbnails are already on screen.
        if (failed) {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.file_is_corrupted), Toast.LENGTH_SHORT).show();
            SplitFiles2.exitWithoutPrompt(activity);
        }
    }
}
