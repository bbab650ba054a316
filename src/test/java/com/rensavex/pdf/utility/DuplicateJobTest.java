/*
 * Drives the duplicate-page screen end to end under Robolectric, with fixture PDFs written into
 * the emulated external storage. Tests reach DuplicatePagesActivity in one of two ways: through
 * the main tile and the file list (open and pick), or directly by setting AppState.filePath and
 * fileUri before building it (start). They then wait for the background scan and check the static
 * selectedPages list, the dialogs and the next started activity. DuplicatePagesActivity keeps its
 * results in static fields that outlive one screen, so setUp resets fileNameResolved. Tests that
 * leave a scan running wait for it to end, so it writes nothing into a later test.
 */
package com.rensavex.pdf.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.itextpdf.text.Document;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.support.AppState;
import testsupport.Host;

/** Remove duplicate pages: the main screen's tile, the file list, DuplicatePagesActivity, then SplitFiles3/4 write the copy. */
@RunWith(RobolectricTestRunner.class)
public class DuplicateJobTest {
    /**
     * Root of Robolectric's emulated external storage; every fixture goes under its Download
     * folder.
     */
    private final File storage = Environment.getExternalStorageDirectory();

    @Before
    public void setUp() {
        // Each test starts offline and with document access granted; the online test in the merge
        // suite shows what these switches change.
        Host.setOnline(false);
        Host.grantDocuments();
        // Set once a scan has ended; a new process starts with it unset.
        DuplicatePagesActivity.fileNameResolved = false;
    }

    @Test
    public void tileListScanPreselectsRepeatsAndDeleteLeavesABC() throws Exception {
        // Pages three and five repeat pages one and two, so the scan should mark entries 2 and 4
        // of the 0-based selectedPages list, as checked below.
        File source = Host.pdf(new File(storage, "Download/repeats.pdf"), "A", "B", "A", "C", "B");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.duplicate_5).performClick();
        Intent list = shadowOf(main).getNextStartedActivity();
        // The tile does not open the duplicate screen directly; it starts the file list with
        // showvalue "duplicate".
        assertEquals("duplicate", list.getStringExtra("showvalue"));

        DuplicatePagesActivity duplicates = pick(Robolectric.buildActivity(ShowPdf.class, list).setup().get(), source);
        assertEquals(Arrays.asList(false, false, true, false, true), DuplicatePagesActivity.selectedPages);

        // Delete removes the pre-selected repeats, so the saved copy keeps A, B and C in their
        // first order.
        Host.button(duplicates, R.string.delete).performClick();
        File saved = Host.save(duplicates, "no repeats");
        assertEquals(Arrays.asList("A", "B", "C"), Host.pageTexts(saved, null));
        List<String> events = new ArrayList<>();
        // Each logged message under the analytics tag begins with the event name, so the first
        // space-separated word is taken.
        ShadowLog.getLogsForTag("FirebaseAnalytics").forEach(log -> events.add(log.msg.split(" ")[0]));
        assertTrue(events.containsAll(Arrays.asList("DuplicateClick", "Split_DeletePages_click")));
        assertFalse(events.contains("Split_ExtractPages_click"));
    }

    @Test
    public void rangeTapLongPressAndTheDeleteLimits() throws Exception {
        File source = Host.pdf(new File(storage, "Download/rules.pdf"), "A", "B", "A", "C", "B");
        DuplicatePagesActivity duplicates = open(source);
        EditText range = duplicates.findViewById(R.id.pageRange_dup);

        // A range replaces the pre-selected repeats, as in split; a wrong one clears all with an error.
        range.setText("2-4");
        // The range is 1-based and inclusive: "2-4" marks pages 2, 3 and 4, which are entries 1, 2
        // and 3.
        assertEquals(Arrays.asList(false, true, true, true, false), DuplicatePagesActivity.selectedPages);
        range.setText("1,5");
        assertEquals(Arrays.asList(true, false, false, false, true), DuplicatePagesActivity.selectedPages);
        // Page 6 does not exist in a five-page file, so the whole range is refused.
        range.setText("2,6");
        assertEquals(duplicates.getString(R.string.please_enter_correct_num), range.getError().toString());
        assertEquals(Arrays.asList(false, false, false, false, false), DuplicatePagesActivity.selectedPages);

        // A tap toggles its page; a long press previews it, and back closes the preview.
        page(duplicates, 3).performClick();
        // The refused range left nothing selected, so tapping row 3 sets only entry 3.
        assertEquals(Arrays.asList(false, false, false, true, false), DuplicatePagesActivity.selectedPages);
        page(duplicates, 3).performClick();
        assertFalse(DuplicatePagesActivity.selectedPages.get(3));
        // The long press opens the preview panel, and selection is not changed by it.
        page(duplicates, 1).performLongClick();
        assertEquals(View.VISIBLE, duplicates.findViewById(R.id.linear121_dup).getVisibility());
        duplicates.onBackPressed();
        assertEquals(View.GONE, duplicates.findViewById(R.id.linear121_dup).getVisibility());

        // Delete needs one page and not all of them; Extract needs one.
        Host.button(duplicates, R.string.delete).performClick();
        // The second tap on row 3 cleared it, so nothing is selected and Delete refuses.
        assertEquals(duplicates.getString(R.string.select_any_page), ShadowToast.getTextOfLatestToast());
        // Both buttons raise the same text, so the toast is reset first; otherwise the next check
        // would pass on Delete's toast alone.
        ShadowToast.reset();
        Host.button(duplicates, R.string.dup_extract).performClick();
        assertEquals(duplicates.getString(R.string.select_any_page), ShadowToast.getTextOfLatestToast());
        // "1-5" selects every page, which Delete must refuse.
        range.setText("1-5");
        Host.button(duplicates, R.string.delete).performClick();
        assertEquals(duplicates.getString(R.string.cannot_delete_all_pages_of_pdf), ShadowToast.getTextOfLatestToast());
        // The refusal leaves the selection as the range set it and keeps the screen open.
        assertEquals(Arrays.asList(true, true, true, true, true), DuplicatePagesActivity.selectedPages);
        assertFalse(duplicates.isFinishing());

        // Extract keeps the selection as it is and goes on to the save screen.
        range.setText("4");
        // Exactly one page (entry 3) is selected, which is enough for Extract.
        Host.button(duplicates, R.string.dup_extract).performClick();
        assertEquals(SplitFiles3.class.getName(), shadowOf(duplicates).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Arrays.asList(false, false, false, true, false), DuplicatePagesActivity.selectedPages);
        assertTrue(duplicates.isFinishing());
    }

    @Test
    public void backConfirmsTheWarningLeavesAndAnEncryptedFileLeaves() throws Exception {
        // Two different pages mean nothing is pre-selected.
        DuplicatePagesActivity duplicates = open(Host.pdf(new File(storage, "Download/leave.pdf"), "A", "B"));
        assertEquals(Arrays.asList(false, false), DuplicatePagesActivity.selectedPages);
        // Each back call answers the confirm dialog with the given button: no keeps the screen,
        // and yes finishes it and clears isActive.
        Host.back(duplicates, R.id.noButton);
        assertFalse(duplicates.isFinishing());
        Host.back(duplicates, R.id.yesButton);
        assertTrue(duplicates.isFinishing());
        assertFalse(DuplicatePagesActivity.isActive);

        // Below 2000 MB of memory a file of more than 700 pages gets the warning; its button leaves.
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // A total of 1024 MB is below the 2000 MB limit, and 701 pages is one more than 700, so
        // both conditions for the warning hold.
        memory.totalMem = 1024L * 1024 * 1024;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        DuplicatePagesActivity large = start(tinyPages(new File(storage, "Download/large.pdf"), 701));
        Host.idle(0);
        // The scan's progress dialog may come up over it: the warning is the last one with a title.
        Dialog warning = null;
        // Keeps the last shown dialog that has a theTitle view, skipping the progress dialog.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            warning = shown.findViewById(R.id.theTitle) != null ? shown : warning;
        }
        assertEquals(large.getString(R.string.warning), ((TextView) warning.findViewById(R.id.theTitle)).getText().toString());
        Button pickAnother = warning.findViewById(R.id.yesButton);
        assertEquals(large.getString(R.string.pick_another), pickAnother.getText().toString());
        pickAnother.performClick();
        assertTrue(large.isFinishing());
        // The scan goes on behind it; let it end so it leaves nothing running.
        long end = System.currentTimeMillis() + 60000;
        // The scan's end is taken to be the moment fileName becomes "large.pdf"; the loop gives up
        // after 60 seconds.
        while (!"large.pdf".equals(DuplicatePagesActivity.fileName) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); // each page waits for a turn of the main looper
        }
        // Leaving did not stop the scan: all 701 pages were rendered.
        assertEquals(701, large.pageBitmaps.size());
        assertFalse(large.progressDialog.isShowing());

        File plain = Host.pdf(new File(storage, "Download/open.pdf"), "A", "B");
        // The scan marks the name resolved after it leaves; wait for that too, so it runs in no later test.
        DuplicatePagesActivity.fileNameResolved = false;
        DuplicatePagesActivity locked = start(Host.encrypted(plain, new File(storage, "Download/locked.pdf"), "secret"));
        Host.waitFor(() -> locked.isFinishing() && DuplicatePagesActivity.fileNameResolved, 10000);
        // An encrypted file finishes the screen without rendering any page.
        assertTrue(locked.pageBitmaps.isEmpty());
    }

    @Test
    public void splitFilesPicksADocumentAndOpensTheScreenOnACopy() throws Exception {
        File source = Host.pdf(new File(storage, "Download/picked.pdf"), "A", "B", "A", "C", "B");
        Uri picked = Uri.parse("content://com.android.providers.downloads.documents/document/picked.pdf");
        // The resolver returns the fixture's bytes for the picked URI; the lambda wraps the
        // checked exception because the supplier cannot throw one.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(picked, () -> {
            try {
                return new FileInputStream(source);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        SplitFiles splitFiles = Robolectric.buildActivity(SplitFiles.class).setup().get();
        Host.button(splitFiles, R.string.split_select_file).performClick();
        // The button starts a chooser for result with request code 10; the real request is wrapped
        // in its EXTRA_INTENT.
        org.robolectric.shadows.ShadowActivity.IntentForResult chooser = shadowOf(splitFiles).getNextStartedActivityForResult();
        assertEquals(10, chooser.requestCode);
        Intent open = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, open.getAction());
        assertEquals("application/pdf", open.getType());

        // Returns the picked URI as if the user chose it in the document picker.
        shadowOf(splitFiles).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
        Intent next = shadowOf(splitFiles).getNextStartedActivity();
        assertEquals(DuplicatePagesActivity.class.getName(), next.getComponent().getClassName());
        // SplitFiles hands on a copy: a different path with the same bytes.
        File copy = new File(AppState.filePath);
        assertNotEquals(source.getPath(), copy.getPath());
        assertTrue(Arrays.equals(Files.readAllBytes(source.toPath()), Files.readAllBytes(copy.toPath())));
        // Builds the screen from the intent SplitFiles started, so it reads the copy's path from
        // AppState.
        Robolectric.buildActivity(DuplicatePagesActivity.class, next).setup();
        Host.waitFor(() -> DuplicatePagesActivity.fileNameResolved, 20000);
        assertEquals(Arrays.asList(false, false, true, false, true), DuplicatePagesActivity.selectedPages);
        // The name shown is the copy's, not that of picked.pdf.
        assertEquals(copy.getName(), DuplicatePagesActivity.fileName);
    }

    /** A file of the given number of tiny blank pages, cheap to render. */
    private static File tinyPages(File file, int count) throws Exception {
        file.getParentFile().mkdirs();
        // An 8 x 8 point page with zero margins keeps each page cheap to render.
        Document document = new Document(new Rectangle(8, 8), 0, 0, 0, 0);
        PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(file));
        document.open();
        for (int i = 0; i < count; i++) {
            document.newPage();
            // Without this, iText treats the new page as empty and does not emit it, so the file
            // would have fewer than count pages.
            writer.setPageEmpty(false);
        }
        // Closing the document writes the page tree and trailer to the file.
        document.close();
        return file;
    }

    /** Opens the file list in duplicate mode, taps the file, and waits for the scan to end. */
    private static DuplicatePagesActivity open(File pdf) throws Exception {
        return pick(Host.list("duplicate"), pdf);
    }

    private static DuplicatePagesActivity pick(ShowPdf showPdf, File pdf) throws Exception {
        // The list stores the tapped file's path in AppState before starting the screen, which the
        // next line checks.
        DuplicatePagesActivity duplicates = Host.tap(showPdf, pdf.getName());
        assertEquals(pdf.getPath(), AppState.filePath);
        // Waits for the resolved flag and for the progress dialog to close, up to 20 seconds.
        Host.waitFor(() -> DuplicatePagesActivity.fileNameResolved && !duplicates.progressDialog.isShowing(), 20000);
        return duplicates;
    }

    /** Starts the screen on a file, as the list does, without waiting. */
    private static DuplicatePagesActivity start(File pdf) {
        AppState.filePath = pdf.getPath();
        AppState.fileUri = Uri.fromFile(pdf);
        // Built without an intent, so the AppState values set above are the only input the screen
        // gets.
        return Robolectric.buildActivity(DuplicatePagesActivity.class).setup().get();
    }

    /**
     * Positions are 0-based, the same index selectedPages uses.
     */
    private static View page(DuplicatePagesActivity duplicates, int position) {
        return Host.row(duplicates.findViewById(R.id.recycler_dup), position);
    }

    @Test
    public void aScanLeftByItsScreenAddsNothingToTheNextScreensPages() throws Exception {
        // A 100-page file keeps the scan running long enough to leave it midway.
        File many = tinyPages(new File(storage, "Download/many.pdf"), 100);
        AppState.filePath = many.getPath();
        AppState.fileUri = Uri.fromFile(many);
        org.robolectric.android.controller.ActivityController<DuplicatePagesActivity> left =
                Robolectric.buildActivity(DuplicatePagesActivity.class).setup();
        // Once more than one entry exists, the scan is in progress; the screen is then destroyed
        // under it.
        Host.waitFor(() -> DuplicatePagesActivity.selectedPages.size() > 1, 20000);
        left.pause().stop().destroy();

        DuplicatePagesActivity next = open(Host.pdf(new File(storage, "Download/next.pdf"), "A", "B", "A"));
        // Exactly three bitmaps and three flags: nothing from the abandoned 100-page scan reached
        // the new screen.
        assertEquals(3, next.pageBitmaps.size());
        assertEquals(Arrays.asList(false, false, true), DuplicatePagesActivity.selectedPages);
    }

    @Test
    public void aFileGivenByItsPathAloneIsScanned() throws Exception {
        File source = Host.pdf(new File(storage, "Download/pathonly.pdf"), "A", "B", "A");
        AppState.filePath = source.getPath();
        // With no URI, the screen must open the file from the path alone.
        AppState.fileUri = null;
        DuplicatePagesActivity duplicates = Robolectric.buildActivity(DuplicatePagesActivity.class).setup().get();
        Host.waitFor(() -> DuplicatePagesActivity.fileNameResolved, 20000);
        assertEquals(3, duplicates.pageBitmaps.size());
        assertEquals(Arrays.asList(false, false, true), DuplicatePagesActivity.selectedPages);
        // The displayed name is taken from the last path segment.
        assertEquals("pathonly.pdf", DuplicatePagesActivity.fileName);
    }
}
