package com.rensavex.pdf.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import testsupport.Host;

@RunWith(RobolectricTestRunner.class)
public class SplitJobTest {

    private static final String[] PAGES = {"Page one", "Page two", "Page three", "Page four", "Page five"};

    @Test
    public void extractsChosenPagesThroughTheScreens() throws Exception {
        Host.pdf(new File(Environment.getExternalStorageDirectory(), "Download/five.pdf"), PAGES);
        SplitFiles2 split = openFromList("five.pdf");
        ((EditText) split.findViewById(R.id.pageRange)).setText("2-3");
        click(split, split.getString(R.string.split_extract));
        File out = save("two-three", false);
        assertEquals(Arrays.asList("Page two", "Page three"), Host.pageTexts(out, null));
    }

    @Test
    public void deleteRefusesNoneAndAllAndKeepsTheRest() throws Exception {
        Host.pdf(new File(Environment.getExternalStorageDirectory(), "Download/five.pdf"), PAGES);
        SplitFiles2 split = openFromList("five.pdf");
        EditText range = split.findViewById(R.id.pageRange);
        click(split, split.getString(R.string.delete));
        assertEquals(split.getString(R.string.select_any_page), ShadowToast.getTextOfLatestToast());
        range.setText("1-5");
        click(split, split.getString(R.string.delete));
        assertEquals(split.getString(R.string.cannot_delete_all_pages_of_pdf), ShadowToast.getTextOfLatestToast());
        range.setText("1,5");
        click(split, split.getString(R.string.delete));
        File out = save("kept", true);
        assertEquals(Arrays.asList("Page two", "Page three", "Page four"), Host.pageTexts(out, null));
    }

    @Test
    public void rangeTextAndTappedThumbnailsSelectTheSamePages() throws Exception {
        Host.pdf(new File(Environment.getExternalStorageDirectory(), "Download/five.pdf"), PAGES);
        SplitFiles2 split = openFromList("five.pdf");
        EditText range = split.findViewById(R.id.pageRange);
        String num = split.getString(R.string.please_enter_correct_num);
        String[][] cases = {
                {"3", "3", null}, {"2-4", "2,3,4", null}, {"1,3", "1,3", null}, {"1-2,5", "1,2,5", null},
                {"0", "", num}, {"6", "", num}, {"a", "", num}, {"1,7", "", num}, {"2-", "", num},
                {"2-6", "", split.getString(R.string.please_enter_correct_range)},
        };
        for (String[] c : cases) {
            range.setText(c[0]);
            assertEquals(c[0], c[1], selected());
            assertEquals(c[0], c[2], range.getError() == null ? null : range.getError().toString());
        }
        range.setText("");
        RecyclerView list = split.findViewById(R.id.recycler);
        for (int page : new int[]{2, 3, 5}) {
            tap(list, page);
        }
        assertEquals("2-3,5", range.getText().toString());
        assertEquals("2,3,5", selected());
        tap(list, 5);
        assertEquals("2-3", range.getText().toString());
        assertEquals("2,3", selected());
    }

    @Test
    public void passwordFileAsksRefusesWrongAndSplitsWithItsPassword() throws Exception {
        File plain = Host.pdf(new File(RuntimeEnvironment.getApplication().getCacheDir(), "plain.pdf"), PAGES);
        File locked = new File(Environment.getExternalStorageDirectory(), "Download/locked.pdf");
        locked.getParentFile().mkdirs();
        Host.encrypted(plain, locked, "secret");
        SplitFiles2 split = openFromList("locked.pdf");
        Dialog prompt = ShadowDialog.getLatestDialog();
        ((EditText) prompt.findViewById(R.id.et_password)).setText("wrong");
        prompt.findViewById(R.id.btn_open).performClick();
        assertEquals(split.getString(R.string.password_incorrect), ShadowToast.getTextOfLatestToast());
        assertEquals(0, split.pageBitmaps.size());
        ((EditText) prompt.findViewById(R.id.et_password)).setText("secret");
        prompt.findViewById(R.id.btn_open).performClick();
        Host.waitFor(() -> !prompt.isShowing(), 20000);
        assertEquals(5, split.pageBitmaps.size());
        ((EditText) split.findViewById(R.id.pageRange)).setText("2-3");
        click(split, split.getString(R.string.split_extract));
        File out = save("unlocked", false);
        assertEquals(Arrays.asList("Page two", "Page three"), Host.pageTexts(out, "secret"));
    }

    @Test
    public void saveScreenAsksForTheDocumentsGrantAndAValidNewName() throws Exception {
        Host.pdf(new File(Environment.getExternalStorageDirectory(), "Download/five.pdf"), PAGES);
        Host.pdf(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "PDF Utility/Split Pdf/taken.pdf"), "x");
        SplitFiles2 split = openFromList("five.pdf");
        ((EditText) split.findViewById(R.id.pageRange)).setText("1");
        click(split, split.getString(R.string.split_extract));
        SplitFiles3 save = next(SplitFiles3.class);
        EditText name = save.findViewById(R.id.fileName1);
        android.os.storage.StorageManager storage = save.getSystemService(android.os.storage.StorageManager.class);
        shadowOf(storage).addStorageVolume(new org.robolectric.shadows.StorageVolumeBuilder("emulated;0", Environment.getExternalStorageDirectory(),
                "Internal shared storage", android.os.Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsPrimary(true).setIsEmulated(true).build());
        name.setText("ok");
        click(save, save.getString(R.string.split_continue));
        android.app.AlertDialog ask = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(save.getString(R.string.folder_write_permission), shadowOf(ask).getMessage().toString());
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle(100);
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(save).getNextStartedActivityForResult();
        assertEquals(1200, pick.requestCode);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, pick.intent.getAction());
        assertEquals("content://com.android.externalstorage.documents/document/primary%3ADocuments",
                pick.intent.getParcelableExtra(android.provider.DocumentsContract.EXTRA_INITIAL_URI).toString());
        android.net.Uri documents = android.net.Uri.parse("content://com.android.externalstorage.documents/tree/primary%3ADocuments");
        shadowOf(save).clearNextStartedActivities();
        shadowOf(save).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(documents));
        String[][] cases = {{"", save.getString(R.string.enter_file_name)}, {"a/b", "Invalid file name format"}, {"a*b", "Invalid file name format"}};
        for (String[] c : cases) {
            name.setText(c[0]);
            click(save, save.getString(R.string.split_continue));
            assertEquals(c[0], c[1], name.getError().toString());
        }
        name.setText("taken");
        click(save, save.getString(R.string.split_continue));
        assertEquals(save.getString(R.string.file_with_this_name_already_exist), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(save).getNextStartedActivity());
        save.onBackPressed();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.noButton).performClick();
        assertTrue(!save.isFinishing());
        click(save, save.getString(R.string.cancel));
        assertTrue(save.isFinishing());
        split = next(SplitFiles2.class);
        Host.waitFor(() -> SplitFiles2.selectedPages.size() == 5, 20000);
        split.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.yesButton).performClick();
        assertTrue(split.isFinishing());
    }

    private Activity current;

    private static void tap(RecyclerView list, int page) {
        list.scrollToPosition(page - 1);
        Host.idle(50);
        list.findViewHolderForAdapterPosition(page - 1).itemView.performClick();
        Host.idle(50);
    }

    private static String selected() {
        List<String> pages = new ArrayList<>();
        for (int i = 0; i < SplitFiles2.selectedPages.size(); i++) {
            if (SplitFiles2.selectedPages.get(i)) pages.add(String.valueOf(i + 1));
        }
        return String.join(",", pages);
    }

    private SplitFiles2 openFromList(String name) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowPdf.class).putExtra("showvalue", "split");
        ShowPdf list = Robolectric.buildActivity(ShowPdf.class, intent).setup().get();
        current = list;
        Host.idle(100);
        click(list, name);
        SplitFiles2 split = next(SplitFiles2.class);
        Host.waitFor(() -> split.pageBitmaps.size() == 5 || ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() && split.progressDialog == null, 20000);
        Host.idle(100);
        return split;
    }

    private File save(String name, boolean online) throws Exception {
        SplitFiles3 save = next(SplitFiles3.class);
        RuntimeEnvironment.getApplication().getSharedPreferences("permission", 0).edit()
                .putString("permissionCheck", "content://com.android.externalstorage.documents/tree/primary%3ADocuments").commit();
        ((EditText) save.findViewById(R.id.fileName1)).setText(name);
        Host.setOnline(online);
        click(save, save.getString(R.string.split_continue));
        SplitFiles4 writer = next(SplitFiles4.class);
        Host.waitFor(writer::isFinishing, 20000);
        assertEquals(SuccessActivity.class.getName(), shadowOf(writer).getNextStartedActivity().getComponent().getClassName());
        File out = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "PDF Utility/Split Pdf/" + name + ".pdf");
        assertEquals(out.getPath(), app.support.AppState.filePath);
        return out;
    }

    private <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(current).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        current = activity;
        Host.idle(100);
        return activity;
    }

    private static void click(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("no view " + text);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        Host.idle(100);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
