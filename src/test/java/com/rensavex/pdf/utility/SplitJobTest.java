package com.rensavex.pdf.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.listeners.PathDatabaseHelper;
import app.support.AppState;
import testsupport.Host;

/** The split job: ShowPdf in split mode, SplitFiles2 (choose pages), SplitFiles3 (name) and SplitFiles4 (write). */
@RunWith(RobolectricTestRunner.class)
public class SplitJobTest {

    private static final String[] PAGES = {"Page one", "Page two", "Page three", "Page four", "Page five"};
    private static final String DOCUMENTS_GRANT = "content://com.android.externalstorage.documents/tree/primary%3ADocuments";

    /** The screens share these statics with the other tools; a test leaves them as a fresh start has them. */
    @After
    public void resetSharedState() {
        SplitFiles2.isActive = false;
        SplitFiles2.imagesLoaded = false;
        SplitFiles2.encryptionChecked = false;
        SplitFiles2.outputDirectory = null;
    }

    @Test
    public void extractingPagesTwoToThreeWritesThemToANewPdf() throws Exception {
        Host.pdf(new File(Environment.getExternalStorageDirectory(), "Download/five.pdf"), PAGES);
        SplitFiles2 split = openFromList("five.pdf");
        Host.waitFor(() -> split.pageBitmaps.size() == 5, 20000);

        ((EditText) split.findViewById(R.id.pageRange)).setText("2-3");
        click(split, R.string.split_extract);
        File out = save(split, "two-three", false);

        assertEquals(Arrays.asList("Page two", "Page three"), Host.pageTexts(out, null));
        try (PathDatabaseHelper paths = new PathDatabaseHelper(split); Cursor row = paths.getReadableDatabase()
                .rawQuery("SELECT PATH FROM path_table WHERE ID = ?", new String[]{String.valueOf(AppState.recordId)})) {
            assertTrue(row.moveToFirst());
            assertEquals(out.getPath(), row.getString(0));
        }
    }

    @Test
    public void rangeTextAndTappedThumbnailsSelectTheSamePagesAndALongPressPreviews() throws Exception {
        Host.pdf(new File(Environment.getExternalStorageDirectory(), "Download/five.pdf"), PAGES);
        SplitFiles2 split = openFromList("five.pdf");
        Host.waitFor(() -> split.pageBitmaps.size() == 5, 20000);
        EditText range = split.findViewById(R.id.pageRange);
        String number = split.getString(R.string.please_enter_correct_num);
        String[][] cases = {
                {"3", "3", null}, {"2-4", "2,3,4", null}, {"1,3", "1,3", null}, {"1-2,5", "1,2,5", null},
                {"0", "", number}, {"6", "", number}, {"a", "", number}, {"2-", "", number}, {"1,7", "", number},
                {"1-2,9", "", number}, {"2-6", "", split.getString(R.string.please_enter_correct_range)},
        };
        for (String[] c : cases) {
            range.setText(c[0]);
            assertEquals(c[0], c[1], selected());
            assertEquals(c[0], c[2], range.getError() == null ? null : range.getError().toString());
        }

        range.setText("");
        RecyclerView thumbnails = split.findViewById(R.id.recycler);
        for (int page : new int[]{2, 3, 5}) {
            thumbnail(thumbnails, page).performClick();
        }
        assertEquals("2-3,5", range.getText().toString());
        assertEquals("2,3,5", selected());
        thumbnail(thumbnails, 5).performClick();
        assertEquals("2-3", range.getText().toString());
        assertEquals("2,3", selected());

        thumbnail(thumbnails, 4).performLongClick();
        assertEquals(View.VISIBLE, split.findViewById(R.id.linear1).getVisibility());
        assertTrue(split.zoomageView.getDrawable() != null);
        split.onBackPressed();
        assertEquals(View.GONE, split.findViewById(R.id.linear1).getVisibility());
        assertFalse(split.isFinishing());
    }

    @Test
    public void deleteNeedsAPageAndNotAllAndKeepsTheOthers() throws Exception {
        Host.pdf(new File(Environment.getExternalStorageDirectory(), "Download/five.pdf"), PAGES);
        SplitFiles2 split = openFromList("five.pdf");
        Host.waitFor(() -> split.pageBitmaps.size() == 5, 20000);
        EditText range = split.findViewById(R.id.pageRange);

        click(split, R.string.delete);
        assertEquals(split.getString(R.string.select_any_page), ShadowToast.getTextOfLatestToast());
        range.setText("1-5");
        click(split, R.string.delete);
        assertEquals(split.getString(R.string.cannot_delete_all_pages_of_pdf), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(split).getNextStartedActivity());

        range.setText("1,5");
        click(split, R.string.delete);
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(log -> log.msg.startsWith("Split_DeletePages_click")));
        File out = save(split, "kept", true);
        assertEquals(Arrays.asList("Page two", "Page three", "Page four"), Host.pageTexts(out, null));
    }

    @Test
    public void aPasswordCopySplitsWithItsPasswordAndCancelLeaves() throws Exception {
        File plain = Host.pdf(new File(RuntimeEnvironment.getApplication().getCacheDir(), "five.pdf"), PAGES);
        File locked = new File(Environment.getExternalStorageDirectory(), "Download/locked.pdf");
        locked.getParentFile().mkdirs();
        Host.encrypted(plain, locked, "secret");

        SplitFiles2 left = openFromList("locked.pdf");
        Dialog first = prompt();
        first.findViewById(R.id.btn_cancel).performClick();
        assertTrue(left.isFinishing());
        assertFalse(SplitFiles2.isActive);

        SplitFiles2 split = openFromList("locked.pdf");
        Dialog prompt = prompt();
        assertTrue(prompt != first);
        ((EditText) prompt.findViewById(R.id.et_password)).setText("secret");
        prompt.findViewById(R.id.btn_open).performClick();
        Host.waitFor(() -> !prompt.isShowing(), 20000);
        assertEquals(5, split.pageBitmaps.size());

        ((EditText) split.findViewById(R.id.pageRange)).setText("2-3");
        click(split, R.string.split_extract);
        File out = save(split, "unlocked", false);
        assertEquals(Arrays.asList("Page two", "Page three"), Host.pageTexts(out, "secret"));
    }

    @Test
    public void theNameScreenAsksForTheDocumentsGrantAndANewValidNameAndGoesBackToTheTool() throws Exception {
        Host.pdf(new File(Environment.getExternalStorageDirectory(), "Download/five.pdf"), PAGES);
        Host.pdf(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "PDF Utility/Split Pdf/taken.pdf"), "x");
        SplitFiles2 split = openFromList("five.pdf");
        Host.waitFor(() -> split.pageBitmaps.size() == 5, 20000);
        ((EditText) split.findViewById(R.id.pageRange)).setText("1");
        click(split, R.string.split_extract);
        SplitFiles3 save = (SplitFiles3) start(split);
        EditText name = save.findViewById(R.id.fileName1);

        name.setText("new");
        click(save, R.string.split_continue);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(save.getString(R.string.folder_write_permission), shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle(100);
        ShadowActivity.IntentForResult picker = shadowOf(save).getNextStartedActivityForResult();
        assertEquals(1200, picker.requestCode);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.getAction());
        assertEquals("content://com.android.externalstorage.documents/document/primary%3ADocuments",
                picker.intent.getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI).toString());
        shadowOf(save).clearNextStartedActivities();
        shadowOf(save).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse(DOCUMENTS_GRANT)));

        String[][] cases = {{"", save.getString(R.string.enter_file_name)}, {"a/b", "Invalid file name format"}, {"a*b", "Invalid file name format"}};
        for (String[] c : cases) {
            name.setText(c[0]);
            click(save, R.string.split_continue);
            assertEquals(c[0], c[1], name.getError().toString());
        }
        name.setText("taken");
        click(save, R.string.split_continue);
        assertEquals(save.getString(R.string.file_with_this_name_already_exist), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(save).getNextStartedActivity());

        save.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.noButton).performClick();
        assertFalse(save.isFinishing());
        click(save, R.string.cancel);
        assertTrue(save.isFinishing());
        SplitFiles2 again = (SplitFiles2) start(save);
        Host.waitFor(() -> again.pageBitmaps.size() == 5, 20000);
        again.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.yesButton).performClick();
        assertTrue(again.isFinishing());
    }

    /** Opens the split list the way the main screen's tile does and taps the named file. */
    private static SplitFiles2 openFromList(String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowPdf.class).putExtra("showvalue", "split");
        ShowPdf list = Robolectric.buildActivity(ShowPdf.class, intent).setup().get();
        Host.idle(100);
        RecyclerView files = list.findViewById(R.id.recyclerview123);
        for (int i = 0; i < files.getAdapter().getItemCount(); i++) {
            View row = files.findViewHolderForAdapterPosition(i).itemView;
            if (((TextView) row.findViewById(R.id.pdfName)).getText().toString().equals(name)) {
                row.findViewById(R.id.cardView).performClick();
            }
        }
        return (SplitFiles2) start(list);
    }

    /** The password prompt of a protected file, once it shows. */
    private static Dialog prompt() throws InterruptedException {
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.et_password) != null, 20000);
        return ShadowDialog.getLatestDialog();
    }

    /** Names the file on SplitFiles3 (with the Documents grant the system gave) and waits for SplitFiles4 to open the result screen. */
    private static File save(Activity from, String name, boolean online) throws Exception {
        Host.setOnline(online);
        RuntimeEnvironment.getApplication().getSharedPreferences("permission", 0).edit().putString("permissionCheck", DOCUMENTS_GRANT).commit();
        SplitFiles3 nameScreen = (SplitFiles3) start(from);
        ((EditText) nameScreen.findViewById(R.id.fileName1)).setText(name);
        click(nameScreen, R.string.split_continue);
        SplitFiles4 writer = (SplitFiles4) start(nameScreen);
        Host.waitFor(writer::isFinishing, 20000);
        assertEquals(name + ".pdf", ((TextView) writer.findViewById(R.id.outputFile)).getText().toString());
        assertEquals("100%", ((TextView) writer.findViewById(R.id.percentText)).getText().toString());
        assertEquals(SuccessActivity.class.getName(), shadowOf(writer).getNextStartedActivity().getComponent().getClassName());
        File out = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "PDF Utility/Split Pdf/" + name + ".pdf");
        assertEquals(out.getPath(), AppState.filePath);
        return out;
    }

    /** The selected pages, 1-based, as "2,3". */
    private static String selected() {
        List<String> pages = new ArrayList<>();
        for (int i = 0; i < SplitFiles2.selectedPages.size(); i++) {
            if (SplitFiles2.selectedPages.get(i)) {
                pages.add(String.valueOf(i + 1));
            }
        }
        return String.join(",", pages);
    }

    /** The row of the page, scrolled into view. */
    private static View thumbnail(RecyclerView thumbnails, int page) {
        thumbnails.scrollToPosition(page - 1);
        Host.idle(50);
        return thumbnails.findViewHolderForAdapterPosition(page - 1).itemView;
    }

    private static Activity start(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        try {
            Activity activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            Host.idle(100);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void click(Activity activity, int text) {
        View button = find(activity.findViewById(android.R.id.content), activity.getString(text));
        assertNotNull(button);
        button.performClick();
        Host.idle(100);
    }

    private static View find(View view, String text) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
