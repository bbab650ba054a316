/*
 * Drives the merge screen from the main tile through choosing files, reordering rows and the name
 * dialog to the merged PDF. It then checks the merged PDF under Documents/PDF Utility/Merge Pdf,
 * the start of SuccessActivity and the values left in AppState. Chosen files come back from
 * ShowPdf through the static list Mergedpdf.sharedPaths, which the @Before method empties.
 * choose() pauses and stops the merge screen while ShowPdf runs, then restarts and resumes it, as
 * happens when a real user returns to it. The merge finishes in the background, so results are
 * polled with Host.waitFor rather than read at once.
 */
package com.rensavex.pdf.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.support.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Arrays;

import testsupport.Host;

@RunWith(RobolectricTestRunner.class)
public class MergeJobTest {
    /**
     * Root of the emulated external storage; sources go in its Download folder.
     */
    private final File storage = Environment.getExternalStorageDirectory();

    @Before
    public void freshProcess() {
        // The choice is a static list; a new process starts with it empty.
        Mergedpdf.sharedPaths.clear();
    }

    @Test
    public void mergesTheListedFilesInTheOrderShownFromTheMainScreen() throws Exception {
        Host.pdf(new File(storage, "Download/two.pdf"), "two-1", "two-2");
        Host.pdf(new File(storage, "Download/three.pdf"), "three-1", "three-2", "three-3");
        Host.pdf(new File(storage, "Download/extra.pdf"), "extra-1");
        Host.setOnline(false);
        Host.grantDocuments();

        ActivityController<Mergedpdf> merge = openMergeFromMainScreen();
        choose(merge, "two.pdf", "three.pdf", "extra.pdf");
        assertEquals(Arrays.asList("two.pdf", "three.pdf", "extra.pdf"), rowNames(merge.get()));
        // Moving row 0 down gives three, two, extra; removing row 2 then drops extra.
        clickRow(merge.get(), 0, R.id.downBtn);
        clickRow(merge.get(), 2, R.id.removeBtn);
        assertEquals(Arrays.asList("three.pdf", "two.pdf"), rowNames(merge.get()));

        merge.get().findViewById(R.id.btnCopy).performClick();
        // The newest dialog is the one that asks for the output name.
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        ((EditText) nameDialog.findViewById(R.id.fileName2)).setText("joined");
        nameDialog.findViewById(R.id.saveFile).performClick();
        // The next activity starts only after the merge ends, so this polls for up to 20 seconds.
        Intent next = waitForStarted();

        File out = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "PDF Utility/Merge Pdf/joined.pdf");
        // Pages follow the rows as shown, not the order in which the files were ticked.
        assertEquals(Arrays.asList("three-1", "three-2", "three-3", "two-1", "two-2"), Host.pageTexts(out, null));
        assertEquals(SuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(out.getPath(), AppState.filePath);
        assertEquals("joined", AppState.fileName);
        // The record that AppState.recordId points at stores the output path.
        assertEquals(out.getPath(), Host.rowPath(AppState.recordId));
        assertTrue(merge.get().isFinishing());
    }

    @Test
    public void grantsTheDocumentsFolderThenMergesOnlineBehindTheInterstitial() throws Exception {
        Host.pdf(new File(storage, "Download/first.pdf"), "first-1");
        Host.pdf(new File(storage, "Download/second.pdf"), "second-1", "second-2");
        // Online, and without granting the documents folder, so the folder prompt and the
        // interstitial both appear.
        Host.setOnline(true);

        ActivityController<Mergedpdf> merge = openMergeFromMainScreen();
        choose(merge, "first.pdf", "second.pdf");
        merge.get().findViewById(R.id.btnCopy).performClick();
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        ((EditText) nameDialog.findViewById(R.id.fileName2)).setText("online");
        nameDialog.findViewById(R.id.saveFile).performClick();
        AlertDialog askFolder = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(merge.get().getString(R.string.folder_write), ((TextView) askFolder.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // The negative answer closes the prompt and starts no picker.
        askFolder.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.idle(10);
        assertFalse(askFolder.isShowing());

        nameDialog.findViewById(R.id.saveFile).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle(10);
        ShadowActivity.IntentForResult picker = shadowOf(merge.get()).getNextStartedActivityForResult();
        assertEquals(picker.intent, shadowOf(merge.get()).getNextStartedActivity());
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.getAction());
        // The tree picker uses request code 1000 and starts at the public Documents folder.
        assertEquals(1000, picker.requestCode);
        Uri documents = Uri.parse(Host.DOCUMENTS);
        assertEquals("content://com.android.externalstorage.documents/document/primary%3ADocuments",
                picker.intent.getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI).toString());
        shadowOf(merge.get()).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(documents));
        // The granted tree URI is saved under permissionCheck in the "permission" preferences and
        // also kept as a persisted permission.
        assertEquals(Host.DOCUMENTS, merge.get().getSharedPreferences("permission", 0).getString("permissionCheck", null));
        assertEquals(documents, merge.get().getContentResolver().getPersistedUriPermissions().get(0).getUri());

        // The third save has the folder, so the merge runs.
        nameDialog.findViewById(R.id.saveFile).performClick();
        Intent next = waitForStarted();
        File out = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "PDF Utility/Merge Pdf/online.pdf");
        assertEquals(Arrays.asList("first-1", "second-1", "second-2"), Host.pageTexts(out, null));
        assertEquals(SuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(out.getPath(), Host.rowPath(AppState.recordId));
        // The interstitial dialog is closed by the time the success screen starts.
        assertFalse(merge.get().adDialog.isShowing());
        assertTrue(merge.get().isFinishing());
    }

    @Test
    public void nameRulesRefuseEmptyMalformedAndExistingNames() throws Exception {
        Host.pdf(new File(storage, "Download/one.pdf"), "one-1");
        Host.pdf(new File(storage, "Download/two.pdf"), "two-1");
        File taken = Host.pdf(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "PDF Utility/Merge Pdf/taken.pdf"), "old");
        Host.grantDocuments();
        ActivityController<Mergedpdf> merge = openMergeFromMainScreen();
        choose(merge, "one.pdf", "two.pdf");
        merge.get().findViewById(R.id.btnCopy).performClick();
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        EditText name = nameDialog.findViewById(R.id.fileName2);

        // An empty name and a blank one both give the empty-name error.
        for (String bad : new String[]{"", "   "}) {
            name.setText(bad);
            nameDialog.findViewById(R.id.saveFile).performClick();
            assertEquals(merge.get().getString(R.string.file_name_cannot_be_empty), String.valueOf(name.getError()));
        }
        for (String bad : new String[]{"a/b", "#tag", "x*y"}) {
            // Clears the previous error, so each check sees only this attempt's error.
            name.setError(null);
            name.setText(bad);
            nameDialog.findViewById(R.id.saveFile).performClick();
            assertEquals(merge.get().getString(R.string.invalid_file_name_format), String.valueOf(name.getError()));
        }
        // A name already in the output folder gives a toast, leaves the old file as it was, keeps
        // the dialog open and starts nothing.
        name.setText("taken");
        nameDialog.findViewById(R.id.saveFile).performClick();
        assertEquals(merge.get().getString(R.string.file_with_this_name_already_exist), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("old"), Host.pageTexts(taken, null));
        assertTrue(nameDialog.isShowing());
        assertNull(shadowOf(merge.get()).getNextStartedActivity());

        nameDialog.findViewById(R.id.closeBtn).performClick();
        assertFalse(nameDialog.isShowing());
    }

    @Test
    public void refusesFewerThanTwoFilesAnEncryptedFileAndFilesOf100Mb() throws Exception {
        File plain = Host.pdf(new File(storage, "Download/plain.pdf"), "plain-1");
        Host.encrypted(plain, new File(storage, "Download/locked.pdf"), "secret");
        try (RandomAccessFile big = new RandomAccessFile(new File(storage, "Download/big.pdf"), "rw")) {
            // A file of exactly 100 MB (104857600 bytes) is refused, so only files below that size
            // are accepted.
            big.setLength(100L * 1024 * 1024);
        }
        Host.grantDocuments();
        ActivityController<Mergedpdf> merge = openMergeFromMainScreen();
        View mergeButton = merge.get().findViewById(R.id.btnCopy);

        // With no file listed, the first-file toast is shown.
        mergeButton.performClick();
        assertEquals(merge.get().getString(R.string.please_select_first_file), ShadowToast.getTextOfLatestToast());
        // The large file is refused as soon as it is added, so only plain.pdf is listed.
        choose(merge, "plain.pdf", "big.pdf");
        assertEquals(merge.get().getString(R.string.large_file_cannot_be_loaded_due_to_memory_constraints_please_select_a_file_below_100mb), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("plain.pdf"), rowNames(merge.get()));
        // One listed file is not enough to merge.
        mergeButton.performClick();
        assertEquals(merge.get().getString(R.string.please_select_multiple_files), ShadowToast.getTextOfLatestToast());
        // An encrypted file is listed; it is refused only when Merge is pressed.
        choose(merge, "locked.pdf");
        assertEquals(Arrays.asList("plain.pdf", "locked.pdf"), rowNames(merge.get()));
        mergeButton.performClick();
        assertEquals(merge.get().getString(R.string.encrypted_files_can_t_be_merged), ShadowToast.getTextOfLatestToast());
        // No name dialog was ever shown.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void rowsMoveAndRemoveTheChosenFilesAndBackAsksFirst() throws Exception {
        Host.pdf(new File(storage, "Download/a.pdf"), "a-1");
        Host.pdf(new File(storage, "Download/b.pdf"), "b-1");
        Host.pdf(new File(storage, "Download/c.pdf"), "c-1");
        ActivityController<Mergedpdf> merge = openMergeFromMainScreen();
        Mergedpdf screen = merge.get();
        choose(merge, "a.pdf", "b.pdf", "c.pdf");
        ListView list = screen.findViewById(R.id.list_items);
        // Sizes show in KB with two decimals inside brackets.
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.fileSize)).getText().toString().matches("\\(\\d+\\.\\d\\d KB\\)"));

        // Up on the last row swaps it with the row above.
        clickRow(screen, 2, R.id.upBtn);
        assertEquals(Arrays.asList("a.pdf", "c.pdf", "b.pdf"), rowNames(screen));
        clickRow(screen, 1, R.id.removeBtn);
        assertEquals(Arrays.asList("a.pdf", "b.pdf"), rowNames(screen));
        // The screen's own list and the static sharedPaths stay in step after moves and removals.
        assertEquals(Arrays.asList(path("a.pdf"), path("b.pdf")), screen.filePaths);
        assertEquals(Arrays.asList(path("a.pdf"), path("b.pdf")), Mergedpdf.sharedPaths);

        // Back opens a confirm dialog: no closes it and keeps the screen, and yes finishes the
        // screen.
        Dialog confirm = Host.back(screen, R.id.noButton);
        assertFalse(confirm.isShowing());
        assertFalse(screen.isFinishing());
        Host.back(screen, R.id.yesButton);
        assertTrue(screen.isFinishing());
    }

    // --- helpers ---

    private String path(String name) {
        return new File(storage, "Download/" + name).getPath();
    }

    private static ActivityController<Mergedpdf> openMergeFromMainScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.merge_1).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Mergedpdf.class.getName(), intent.getComponent().getClassName());
        ActivityController<Mergedpdf> merge = Robolectric.buildActivity(Mergedpdf.class, intent).setup();
        // Lets queued main-looper work run so the screen is ready.
        Host.idle(100);
        return merge;
    }

    /** btnAdd, tick the named files in ShowPdf in this order, its save button, back on the merge screen. */
    private static void choose(ActivityController<Mergedpdf> merge, String... names) {
        merge.get().findViewById(R.id.btnAdd).performClick();
        Intent intent = shadowOf(merge.get()).getNextStartedActivity();
        assertEquals(ShowPdf.class.getName(), intent.getComponent().getClassName());
        // The merge screen is paused and stopped, as when ShowPdf covers it.
        merge.pause().stop();
        ActivityController<ShowPdf> show = Robolectric.buildActivity(ShowPdf.class, intent).setup();
        Host.idle(100);
        for (String name : names) {
            // Ticks happen in argument order, and the tests rely on rows following that order.
            Host.fileRow(show.get(), name).findViewById(R.id.chkbx).performClick();
            Host.idle(10);
        }
        show.get().findViewById(R.id.saveFile).performClick();
        Host.idle(10);
        assertTrue(show.get().isFinishing());
        show.pause().stop().destroy();
        // Bringing the merge screen back to the front lets it pick up the chosen paths.
        merge.restart().start().resume();
        Host.idle(100);
    }

    private static java.util.List<String> rowNames(Mergedpdf activity) {
        ListView list = activity.findViewById(R.id.list_items);
        java.util.List<String> names = new java.util.ArrayList<>();
        // Reads the rows' attached child views, which holds for the few rows these tests use.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.fileNamee)).getText().toString());
        }
        return names;
    }

    private static void clickRow(Mergedpdf activity, int row, int button) {
        ListView list = activity.findViewById(R.id.list_items);
        list.getChildAt(row).findViewById(button).performClick();
        Host.idle(10);
    }

    private static Intent waitForStarted() throws InterruptedException {
        // A one-element array lets the lambda store the intent it found.
        Intent[] next = new Intent[1];
        // Checks the application's started activities, since the merge screen starts the next one
        // only after background work.
        Host.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 20000);
        return next[0];
    }

    @Test
    public void opensWithTheFileInHandListedWithItsNameAndSize() throws Exception {
        // The file in hand comes from AppState.fileUri, and the available extra asks the screen to
        // list it at start.
        AppState.fileUri = Uri.fromFile(Host.pdf(new File(storage, "Download/held.pdf"), "held-1"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Mergedpdf.class).putExtra("available", true);
        Mergedpdf merge = Robolectric.buildActivity(Mergedpdf.class, intent).setup().get();
        Host.idle(100);
        assertEquals(Arrays.asList("held.pdf"), rowNames(merge));
        ListView list = merge.findViewById(R.id.list_items);
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.fileSize)).getText().toString().matches("\\(\\d+\\.\\d\\d KB\\)"));
    }

    @Test
    public void aListedFileThatCannotBeReadFailsTheMerge() throws Exception {
        Host.pdf(new File(storage, "Download/good.pdf"), "good-1");
        // Bytes that are not a PDF at all.
        java.nio.file.Files.write(new File(storage, "Download/bad.pdf").toPath(), "not a pdf".getBytes());
        Host.setOnline(false);
        Host.grantDocuments();
        ActivityController<Mergedpdf> merge = openMergeFromMainScreen();
        choose(merge, "good.pdf", "bad.pdf");
        merge.get().findViewById(R.id.btnCopy).performClick();
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        ((EditText) nameDialog.findViewById(R.id.fileName2)).setText("broken");
        nameDialog.findViewById(R.id.saveFile).performClick();
        String failed = merge.get().getString(R.string.merge_failed);
        // Waits for either outcome, so that a merge that wrongly succeeded does not hold the wait
        // for the full 20 seconds.
        Host.waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()) || merge.get().isFinishing(), 20000);
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        // After the failure the screen stays open.
        assertFalse(merge.get().isFinishing());
    }
}
