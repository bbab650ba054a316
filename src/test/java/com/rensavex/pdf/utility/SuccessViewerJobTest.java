/*
 * Tests, under Robolectric, what the result screen does with a merged PDF (its name, size and
 * native ad, and its open, rename, zip, delete, share and back actions), what PdfViewer does with
 * a file from another app or with no file, and how ShowPdf lists and searches PDFs. afterMerge
 * builds the state the result screen starts from: a two-page PDF, a row in the path table, and the
 * AppState fields, all set before the activity is built. Each test then drives the screen by
 * clicking its views. The helpers in Host check the outcome: rowPath reads the row back, idle runs
 * the main looper, and find walks the view tree.
 */
package com.rensavex.pdf.utility;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.barteksc.pdfviewer.PDFView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.listeners.PathDatabaseHelper;
import app.support.AppState;
import testsupport.Host;

/** The result screen's jobs on a merged PDF, the viewer, and the file list's search. */
@RunWith(RobolectricTestRunner.class)
public class SuccessViewerJobTest {
    /**
     * The merge tool's output folder under public Documents. Rename, zip and delete results are
     * looked up here.
     */
    private File folder;
    private File merged;

    @Before
    public void setUp() {
        folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "PDF Utility/Merge Pdf");
        // afterMerge writes this two-page file; the tests compare it with what the viewer, zip and
        // share produce.
        merged = new File(folder, "Merged.pdf");
    }

    /** What the merge leaves behind (Mergedpdf.MergeTask offline): the file, its row and AppState; then the result screen. */
    private SuccessActivity afterMerge() throws Exception {
        Host.pdf(merged, "one", "two");
        // The id that insertPath returns becomes AppState.recordId. The rename and delete tests
        // read the row back by this id through Host.rowPath, which returns null once the row is
        // gone.
        AppState.recordId = new PathDatabaseHelper(RuntimeEnvironment.getApplication()).insertPath("Merged", merged.getPath());
        AppState.filePath = merged.getPath();
        AppState.fileUri = Uri.fromFile(merged);
        AppState.fileName = "Merged";
        // Set to true here so that the back test can see SuccessActivity clear it.
        Mergedpdf.isActivityActive = true;
        return Robolectric.buildActivity(SuccessActivity.class).setup().get();
    }

    /**
     * Taps renameText, takes the newest dialog, types the name and taps saveFile. Returns the
     * dialog so that callers can check whether it closed or stayed open.
     */
    private static AlertDialog rename(SuccessActivity activity, String name) {
        activity.findViewById(R.id.renameText).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.fileName2)).setText(name);
        dialog.findViewById(R.id.saveFile).performClick();
        // idle(0) runs the tasks already posted to the main looper without moving the clock on.
        Host.idle(0);
        return dialog;
    }

    @Test
    public void resultScreenShowsTheFileAndItsNativeAd() throws Exception {
        // Online so that the native ad is requested. The assertions below expect one child in the
        // placeholder and the loading text hidden.
        Host.setOnline(true);
        SuccessActivity activity = afterMerge();
        Host.idle(100);

        assertEquals("Merged.pdf", activity.getTitle().toString());
        assertEquals("Merged.pdf", ((TextView) activity.findViewById(R.id.filekaNam)).getText().toString());
        // The exact byte count depends on what iText writes, so only the shape is checked:
        // parentheses, two decimals, then KB, as in "(1.23 KB)".
        assertTrue(((TextView) activity.findViewById(R.id.filekasize)).getText().toString().matches("\\(\\d+\\.\\d\\d KB\\)"));
        assertEquals(1, ((FrameLayout) activity.findViewById(R.id.fl_adplaceholder1255)).getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.ad_loading_text).getVisibility());
    }

    @Test
    public void openShowsTheFileInTheViewer() throws Exception {
        SuccessActivity activity = afterMerge();
        activity.findViewById(R.id.openText).performClick();

        // Clicking Open only records the intent; the viewer is built from it by hand on the next
        // line.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PdfViewer.class.getName(), started.getComponent().getClassName());
        PdfViewer viewer = Robolectric.buildActivity(PdfViewer.class, started).setup().get();
        PDFView pdfView = viewer.findViewById(R.id.pdfVieww);
        // Two pages, one for each text that afterMerge passed to Host.pdf.
        assertEquals(2, pdfView.getPageCount());
        // Shows AppState.fileName "Merged", without the extension that the result screen shows.
        assertEquals("Merged", ((TextView) viewer.findViewById(R.id.FileNamee)).getText().toString());
        // Once laid out, the first page's paper fills the top of the view and the handle shows page 1.
        Host.idle(100);
        // Draws the view into a bitmap of its own size. The pixel at the horizontal centre, 4 px
        // from the top, must be white page paper.
        Bitmap shown = Bitmap.createBitmap(pdfView.getWidth(), pdfView.getHeight(), Bitmap.Config.ARGB_8888);
        pdfView.draw(new Canvas(shown));
        assertEquals(Color.WHITE, shown.getPixel(shown.getWidth() / 2, 4));
        // Host.find searches the content tree depth-first for a TextView whose text is "1", the
        // page handle's label.
        assertNotNull(Host.find(viewer, "1", TextView.class));
        assertFalse(viewer.isFinishing());
    }

    @Test
    public void renameMovesTheFileAndItsRow() throws Exception {
        SuccessActivity activity = afterMerge();
        AlertDialog dialog = rename(activity, "Report 2");

        // The ".pdf" extension is appended to the typed name, and the file stays in the same
        // folder.
        File renamed = new File(folder, "Report 2.pdf");
        assertTrue(renamed.exists());
        assertFalse(merged.exists());
        assertEquals(renamed.getPath(), AppState.filePath);
        // The same row id now holds the new path; the row is updated, not replaced.
        assertEquals(renamed.getPath(), Host.rowPath(AppState.recordId));
        assertEquals("Report 2.pdf", ((TextView) activity.findViewById(R.id.filekaNam)).getText().toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void renameRules() throws Exception {
        SuccessActivity activity = afterMerge();
        // Makes "Taken" collide with an existing file in the output folder.
        Host.pdf(new File(folder, "Taken.pdf"), "other");

        // An existing name and a name with a slash are refused; the dialog stays and nothing moves.
        AlertDialog dialog = rename(activity, "Taken");
        assertEquals(activity.getString(R.string.file_with_this_name_already_exist), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        EditText input = dialog.findViewById(R.id.fileName2);
        // The second attempt reuses the still-open dialog instead of calling rename, which would
        // open a fresh one.
        input.setText("a/b");
        dialog.findViewById(R.id.saveFile).performClick();
        // A slash is reported as an error on the field, not as a toast.
        assertNotNull(input.getError());
        assertTrue(merged.exists());
        assertEquals(merged.getPath(), Host.rowPath(AppState.recordId));
        // Closed so that the next rename finds its own dialog as the latest one.
        dialog.dismiss();

        // An empty name becomes a timestamp.
        rename(activity, "  ");
        // The shape is eight digits, an underscore, then six digits, and the row follows the new
        // path.
        assertTrue(AppState.fileName.matches("\\d{8}_\\d{6}"));
        assertTrue(new File(folder, AppState.fileName + ".pdf").exists());
        assertEquals(AppState.filePath, Host.rowPath(AppState.recordId));
    }

    @Test
    public void zipWritesOneEntryHoldingThePdf() throws Exception {
        SuccessActivity activity = afterMerge();
        // The archive is written next to the PDF, named from AppState.fileName plus ".zip".
        activity.findViewById(R.id.zipText).performClick();

        List<String> names = new ArrayList<>();
        byte[] content = null;
        try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(new File(folder, "Merged.zip").toPath()))) {
            // content keeps only the last entry's bytes. It stands for the whole archive only
            // because the names check below allows a single entry.
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                names.add(entry.getName());
                content = zip.readAllBytes();
            }
        }
        assertEquals(List.of("Merged.pdf"), names);
        assertArrayEquals(Files.readAllBytes(merged.toPath()), content);
    }

    @Test
    public void deleteRemovesFileAndRowAfterConfirming() throws Exception {
        SuccessActivity activity = afterMerge();
        // The first click only asks for confirmation, so the file must still exist here.
        activity.findViewById(R.id.deleteText).performClick();
        assertTrue(merged.exists());
        ShadowAlertDialog.getLatestDialog().findViewById(R.id.yesButton).performClick();

        assertFalse(merged.exists());
        assertNull(Host.rowPath(AppState.recordId));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareSendsAContentUriOfTheFile() throws Exception {
        SuccessActivity activity = afterMerge();
        activity.findViewById(R.id.shareText).performClick();

        // Sharing goes through a chooser; the actual share intent is its EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals("application/pdf", share.getType());
        ArrayList<Uri> streams = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri.class);
        assertEquals(1, streams.size());
        Uri uri = streams.get(0);
        // A content URI from the app's own provider authority, not a file URI.
        assertEquals("content", uri.getScheme());
        assertEquals("com.rensavex.pdf.utility.provider", uri.getAuthority());
        // Reading through the content resolver proves that the provider maps the URI back to the
        // merged file's bytes.
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(Files.readAllBytes(merged.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void backClearsTheToolFlagAndOpensTheMainScreen() throws Exception {
        SuccessActivity activity = afterMerge();
        activity.onBackPressed();

        assertFalse(Mergedpdf.isActivityActive);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void viewIntentFromAnotherAppShowsAPlainPdf() throws Exception {
        // A three-page PDF in the app's cache, outside the app's output folders.
        File download = Host.pdf(new File(RuntimeEnvironment.getApplication().getCacheDir(), "letter.pdf"), "a", "b", "c");
        // Registers OtherAppFiles under the authority that the URI below uses.
        Robolectric.buildContentProvider(OtherAppFiles.class).create("other.app.files");
        // The URI path is the file's absolute path, which is what OtherAppFiles.openFile turns
        // back into a File.
        Uri uri = Uri.parse("content://other.app.files" + download.getPath());
        // The explicit class lets Robolectric build PdfViewer with this intent.
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/pdf")
                .setClassName(RuntimeEnvironment.getApplication(), PdfViewer.class.getName());

        PdfViewer viewer = Robolectric.buildActivity(PdfViewer.class, view).setup().get();
        assertEquals(3, ((PDFView) viewer.findViewById(R.id.pdfVieww)).getPageCount());
        assertFalse(viewer.isFinishing());
    }

    /** Another app's provider handing out one of its files, as a mail or file manager app does. */
    public static class OtherAppFiles extends ContentProvider {
        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Ignores mode and always opens the file read-only, taking the URI path as a file
            // path.
            return ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            // Reports PDF for any URI, matching the type set on the view intent.
            return "application/pdf";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void searchingTheListLeavesOnlyMatchingFiles() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        Host.pdf(new File(storage, "Documents/Invoice March.pdf"), "x");
        Host.pdf(new File(storage, "Documents/invoice april.pdf"), "x");
        Host.pdf(new File(storage, "Download/Holiday.pdf"), "x");
        // "showvalue" selects the tool mode that ShowPdf lists files for. The three files sit in
        // both Documents and Download, so both folders are scanned.
        ShowPdf showPdf = Robolectric.buildActivity(ShowPdf.class, new Intent().putExtra("showvalue", "split")).setup().get();
        RecyclerView list = showPdf.findViewById(R.id.recyclerview123);
        assertEquals(3, list.getAdapter().getItemCount());

        showPdf.findViewById(R.id.searchIcon).performClick();
        EditText search = showPdf.findViewById(R.id.searchEditText);
        assertEquals(View.VISIBLE, search.getVisibility());
        // The upper-case query matches both "Invoice March" and "invoice april", which shows that
        // the match ignores case. Holiday.pdf drops out.
        search.setText("INVOICE");
        assertEquals(2, list.getAdapter().getItemCount());
        List<String> shown = new ArrayList<>();
        // filteredFiles is read as plain Objects and cast to File to get each name.
        for (Object file : showPdf.adapter.filteredFiles) {
            shown.add(((File) file).getName());
        }
        assertTrue(shown.containsAll(List.of("Invoice March.pdf", "invoice april.pdf")));

        // The cross hides the search field and restores the unfiltered count of 3.
        showPdf.findViewById(R.id.crossIcon).performClick();
        assertEquals(View.GONE, search.getVisibility());
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void viewerWithNoFileInHandSaysSoAndCloses() {
        AppState.filePath = null;
        // Built with no intent and a null path, so the viewer has nothing to open.
        PdfViewer viewer = Robolectric.buildActivity(PdfViewer.class).setup().get();
        assertEquals(viewer.getString(R.string.file_is_corrupted), ShadowToast.getTextOfLatestToast());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void theListShowsAPdfWhoseExtensionIsInCapitals() throws Exception {
        Host.pdf(new File(Environment.getExternalStorageDirectory(), "Download/SCAN.PDF"), "x");
        // Host.list opens ShowPdf in split mode and runs the looper 100 ms on. Host.fileRow then
        // scrolls row by row until a name matches.
        ShowPdf showPdf = Host.list("split");
        assertNotNull(Host.fileRow(showPdf, "SCAN.PDF"));
    }

    @Test
    public void zipOfAnUpperCasePdfLeavesThePdfWhole() throws Exception {
        File scan = Host.pdf(new File(folder, "Scan.PDF"), "one");
        byte[] pdf = Files.readAllBytes(scan.toPath());
        // Only the path and name are set here, with no row id or URI, unlike afterMerge.
        AppState.filePath = scan.getPath();
        AppState.fileName = "Scan";
        SuccessActivity activity = Robolectric.buildActivity(SuccessActivity.class).setup().get();
        activity.findViewById(R.id.zipText).performClick();

        // Zipping must leave the source PDF byte-for-byte intact, and the archive takes the name
        // "Scan" with a ".zip" suffix.
        assertArrayEquals(pdf, Files.readAllBytes(scan.toPath()));
        assertTrue(new File(folder, "Scan.zip").exists());
    }
}
