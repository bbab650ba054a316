/*
 * Tests the split screen, SplitFiles2, from loading a five-page PDF through choosing pages to
 * writing a copy. Pages are chosen either by range text or by tapping thumbnails. Both update the
 * static selectedPages list, which the tests read through selected(). The name screen SplitFiles3
 * and the writer SplitFiles4 follow. The tests cover the folder grant, name checks and name
 * collisions. They also cover the write-failure path and a folder chooser that survives
 * recreation. Written copies are read back through Host.pageTexts, which returns their page texts
 * in order.
 */
package com.rensavex.pdf.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.support.AppState;
import testsupport.Host;

/** The split job: ShowPdf in split mode, SplitFiles2 (choose pages), SplitFiles3 (name) and SplitFiles4 (write). */
@RunWith(RobolectricTestRunner.class)
public class SplitJobTest {

    /**
     * One distinct text per page, so a written copy's pages can be matched to their source
     * positions.
     */
    private static final String[] PAGES = {"Page one", "Page two", "Page three", "Page four", "Page five"};

    @After
    public void resetSharedState() {
        // SplitFiles2 keeps selectedPages and isActive as static fields, which must not carry into
        // the next test.
        Host.resetTools();
    }

    @Test
    public void extractingPagesTwoToThreeWritesThemToANewPdf() throws Exception {
        Host.pdf(new File(Environment.getExternalStorageDirectory(), "Download/five.pdf"), PAGES);
        SplitFiles2 split = Host.open("split", "five.pdf");
        // Loading is complete once five bitmaps exist; the wait gives up after 20000 ms.
        Host.waitFor(() -> split.pageBitmaps.size() == 5, 20000);

        ((EditText) split.findViewById(R.id.pageRange)).setText("2-3");
        click(split, R.string.split_extract);
        // The third argument is false, so the save runs offline.
        File out = save(split, "two-three", false);

        assertEquals(Arrays.asList("Page two", "Page three"), Host.pageTexts(out, null));
        // The path stored for AppState.recordId is the copy just written, so the job is recorded
        // with its result.
        assertEquals(out.getPath(), Host.rowPath(AppState.recordId));
    }

    @Test
    public void rangeTextAndTappedThumbnailsSelectTheSamePagesAndALongPressPreviews() throws Exception {
        Host.pdf(new File(Environment.getExternalStorageDirectory(), "Download/five.pdf"), PAGES);
        SplitFiles2 split = Host.open("split", "five.pdf");
        Host.waitFor(() -> split.pageBitmaps.size() == 5, 20000);
        EditText range = split.findViewById(R.id.pageRange);
        String number = split.getString(R.string.please_enter_correct_num);
        // Each case gives the range text, the expected selection as 1-based pages, and the
        // expected error or null. "0", "6", "a", "2-", "1,7" and "1-2,9" select nothing and show
        // the number error. An end past the last page, as in "2-6", shows the range error instead.
        String[][] cases = {
                {"3", "3", null}, {"2-4", "2,3,4", null}, {"1,3", "1,3", null}, {"1-2,5", "1,2,5", null},
                {"0", "", number}, {"6", "", number}, {"a", "", number}, {"2-", "", number}, {"1,7", "", number},
                {"1-2,9", "", number}, {"2-6", "", split.getString(R.string.please_enter_correct_range)},
        };
        for (String[] c : cases) {
            range.setText(c[0]);
            // The input text is the assertion message, so a failure names its case.
            assertEquals(c[0], c[1], selected());
            // A valid range leaves no error on the field.
            assertEquals(c[0], c[2], range.getError() == null ? null : range.getError().toString());
        }

        // Clearing the field drops the last selection before thumbnails are tapped.
        range.setText("");
        RecyclerView thumbnails = split.findViewById(R.id.recycler);
        for (int page : new int[]{2, 3, 5}) {
            Host.row(thumbnails, page - 1).performClick();
        }
        // Taps on pages 2, 3 and 5 are written back as text, with consecutive pages joined into a
        // range: "2-3,5".
        assertEquals("2-3,5", range.getText().toString());
        assertEquals("2,3,5", selected());
        // Tapping page 5 (index 4) again deselects it, and the text becomes "2-3".
        Host.row(thumbnails, 4).performClick();
        assertEquals("2-3", range.getText().toString());
        assertEquals("2,3", selected());

        // A long press previews page 4 (index 3) in linear1, and back closes the preview without
        // leaving.
        Host.row(thumbnails, 3).performLongClick();
        assertEquals(View.VISIBLE, split.findViewById(R.id.linear1).getVisibility());
        assertTrue(split.zoomageView.getDrawable() != null);
        split.onBackPressed();
        assertEquals(View.GONE, split.findViewById(R.id.linear1).getVisibility());
        assertFalse(split.isFinishing());
    }

    @Test
    public void deleteNeedsAPageAndNotAllAndKeepsTheOthers() throws Exception {
        Host.pdf(new File(Environment.getExternalStorageDirectory(), "Download/five.pdf"), PAGES);
        SplitFiles2 split = Host.open("split", "five.pdf");
        Host.waitFor(() -> split.pageBitmaps.size() == 5, 20000);
        EditText range = split.findViewById(R.id.pageRange);

        click(split, R.string.delete);
        // Delete with nothing selected shows a toast.
        assertEquals(split.getString(R.string.select_any_page), ShadowToast.getTextOfLatestToast());
        range.setText("1-5");
        click(split, R.string.delete);
        // Selecting all five pages is refused, and no save screen starts.
        assertEquals(split.getString(R.string.cannot_delete_all_pages_of_pdf), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(split).getNextStartedActivity());

        range.setText("1,5");
        click(split, R.string.delete);
        // The click event is checked through Robolectric's log, under the FirebaseAnalytics tag.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(log -> log.msg.startsWith("Split_DeletePages_click")));
        File out = save(split, "kept", true);
        // Removing pages 1 and 5 keeps 2, 3 and 4 in order.
        assertEquals(Arrays.asList("Page two", "Page three", "Page four"), Host.pageTexts(out, null));
    }

    @Test
    public void aPasswordCopySplitsWithItsPasswordAndCancelLeaves() throws Exception {
        // The plain source is in the cache, so Download holds only the locked copy.
        File plain = Host.pdf(new File(RuntimeEnvironment.getApplication().getCacheDir(), "five.pdf"), PAGES);
        File locked = new File(Environment.getExternalStorageDirectory(), "Download/locked.pdf");
        // Download may not exist yet, because nothing else has been written there in this test.
        locked.getParentFile().mkdirs();
        Host.encrypted(plain, locked, "secret");

        SplitFiles2 left = Host.open("split", "locked.pdf");
        Dialog first = Host.prompt();
        first.findViewById(R.id.btn_cancel).performClick();
        assertTrue(left.isFinishing());
        assertFalse(SplitFiles2.isActive);

        SplitFiles2 split = Host.open("split", "locked.pdf");
        Dialog prompt = Host.prompt();
        // Each opening shows a new prompt, not the dialog from the cancelled screen.
        assertTrue(prompt != first);
        ((EditText) prompt.findViewById(R.id.et_password)).setText("secret");
        prompt.findViewById(R.id.btn_open).performClick();
        Host.waitFor(() -> !prompt.isShowing(), 20000);
        assertEquals(5, split.pageBitmaps.size());

        ((EditText) split.findViewById(R.id.pageRange)).setText("2-3");
        click(split, R.string.split_extract);
        File out = save(split, "unlocked", false);
        // The copy is read with "secret", so it keeps the source's password.
        assertEquals(Arrays.asList("Page two", "Page three"), Host.pageTexts(out, "secret"));
    }

    @Test
    public void theNameScreenAsksForTheDocumentsGrantAndANewValidNameAndGoesBackToTheTool() throws Exception {
        Host.pdf(new File(Environment.getExternalStorageDirectory(), "Download/five.pdf"), PAGES);
        // A file already at the default output path, for the name collision checked below.
        Host.pdf(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "PDF Utility/Split Pdf/taken.pdf"), "x");
        SplitFiles2 split = Host.open("split", "five.pdf");
        Host.waitFor(() -> split.pageBitmaps.size() == 5, 20000);
        ((EditText) split.findViewById(R.id.pageRange)).setText("1");
        click(split, R.string.split_extract);
        SplitFiles3 save = Host.start(split);
        EditText name = save.findViewById(R.id.fileName1);

        name.setText("new");
        click(save, R.string.split_continue);
        // Without the Documents grant, Continue first asks for folder write permission.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(save.getString(R.string.folder_write_permission), shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle(100);
        ShadowActivity.IntentForResult picker = shadowOf(save).getNextStartedActivityForResult();
        // The folder picker is started with request code 1200 and should open in the Documents
        // folder.
        assertEquals(1200, picker.requestCode);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.getAction());
        assertEquals("content://com.android.externalstorage.documents/document/primary%3ADocuments",
                picker.intent.getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI).toString());
        shadowOf(save).clearNextStartedActivities();
        // Answers the picker with the Documents tree, which the screen takes as the grant.
        shadowOf(save).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse(Host.DOCUMENTS)));

        // An empty name gives the enter-a-name message; "/" and "*" each give the format message.
        String[][] cases = {{"", save.getString(R.string.enter_file_name)}, {"a/b", "Invalid file name format"}, {"a*b", "Invalid file name format"}};
        for (String[] c : cases) {
            name.setText(c[0]);
            click(save, R.string.split_continue);
            assertEquals(c[0], c[1], name.getError().toString());
        }
        // "taken" clashes with the file placed earlier, so a toast shows and no writer starts.
        name.setText("taken");
        click(save, R.string.split_continue);
        assertEquals(save.getString(R.string.file_with_this_name_already_exist), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(save).getNextStartedActivity());

        // Back asks to confirm, and No stays; the Cancel button finishes the screen and reopens
        // the split screen.
        Host.back(save, R.id.noButton);
        assertFalse(save.isFinishing());
        click(save, R.string.cancel);
        assertTrue(save.isFinishing());
        SplitFiles2 again = Host.start(save);
        // The reopened split screen reloads all five pages, and Yes on its back dialog finishes
        // it.
        Host.waitFor(() -> again.pageBitmaps.size() == 5, 20000);
        Host.back(again, R.id.yesButton);
        assertTrue(again.isFinishing());
    }

    /** Saves through SplitFiles3 and SplitFiles4, online or not, with the Documents grant the system gave. */
    private static File save(Activity from, String name, boolean online) throws Exception {
        // Set before the name screen opens, so the writer takes the branch for this mode.
        Host.setOnline(online);
        Host.grantDocuments();
        return Host.save(from, name);
    }

    /** The selected pages, 1-based, as "2,3". */
    private static String selected() {
        // selectedPages holds one flag per page, 0-based, so [false, true, true, false, false]
        // gives "2,3", and no flags give "".
        List<String> pages = new ArrayList<>();
        for (int i = 0; i < SplitFiles2.selectedPages.size(); i++) {
            if (SplitFiles2.selectedPages.get(i)) {
                pages.add(String.valueOf(i + 1));
            }
        }
        return String.join(",", pages);
    }

    private static void click(Activity activity, int text) {
        Host.button(activity, text).performClick();
        // Lets work posted by the click run before the next step.
        Host.idle(100);
    }

    @Test
    public void aPlainPathWithNoUriStillLoadsEveryPage() throws Exception {
        AppState.filePath = Host.pdf(new File(Environment.getExternalStorageDirectory(), "Download/five.pdf"), PAGES).getPath();
        // Only a path is set, so the screen must load from filePath with no URI.
        AppState.fileUri = null;
        // Built directly rather than through the list, so AppState alone tells it which file to
        // open.
        SplitFiles2 split = Robolectric.buildActivity(SplitFiles2.class).setup().get();
        Host.waitFor(() -> split.pageBitmaps.size() == 5, 20000);
    }

    @Test
    public void aCopyThatCannotBeWrittenShowsTheFailureAndNoResult() throws Exception {
        Host.pdf(new File(Environment.getExternalStorageDirectory(), "Download/five.pdf"), PAGES);
        SplitFiles2 split = Host.open("split", "five.pdf");
        Host.waitFor(() -> split.pageBitmaps.size() == 5, 20000);
        ((EditText) split.findViewById(R.id.pageRange)).setText("1");
        click(split, R.string.split_extract);
        // Offline and granted before the name screen opens, as the save helper does.
        Host.setOnline(false);
        Host.grantDocuments();
        SplitFiles3 naming = Host.start(split);
        // A name longer than the file system allows, so the copy cannot be written.
        ((EditText) naming.findViewById(R.id.fileName1)).setText("a".repeat(300));
        click(naming, R.string.split_continue);
        SplitFiles4 writer = Host.start(naming);
        String failed = writer.getString(R.string.splitting_failed);
        Host.waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()), 20000);
        // On failure the writer shows the toast and opens no result screen.
        assertNull(shadowOf(writer).getNextStartedActivity());
    }

    @Test
    public void theFolderChooserClosesOnCancelAfterTheScreenIsRecreated() {
        ActivityController<SplitFiles3> save = Robolectric.buildActivity(SplitFiles3.class).setup();
        // Its button shows below Android 11; on the host's Android 15 it is only hidden.
        save.get().findViewById(R.id.pathkaylye).performClick();
        Host.idle(100);
        // Recreation destroys and rebuilds the activity, after which the chooser shown last must
        // still close on Cancel.
        save.recreate();
        Host.idle(100);
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.findViewById(R.id.btnCancel).performClick();
        Host.idle(100);
        assertFalse(chooser.isShowing());
    }
}
