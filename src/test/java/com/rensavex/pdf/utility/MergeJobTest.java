package com.rensavex.pdf.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.listeners.PathDatabaseHelper;
import app.support.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

import testsupport.Host;

@RunWith(RobolectricTestRunner.class)
public class MergeJobTest {
    private static final String DOCUMENTS_TREE = "content://com.android.externalstorage.documents/tree/primary%3ADocuments";

    private final File storage = Environment.getExternalStorageDirectory();

    @Test
    public void mergesTheListedFilesInTheOrderShownFromTheMainScreen() throws Exception {
        Host.pdf(new File(storage, "Download/two.pdf"), "two-1", "two-2");
        Host.pdf(new File(storage, "Download/three.pdf"), "three-1", "three-2", "three-3");
        Host.pdf(new File(storage, "Download/extra.pdf"), "extra-1");
        Host.setOnline(false);
        grantDocuments();

        ActivityController<Mergedpdf> merge = openMergeFromMainScreen();
        choose(merge, "two.pdf", "three.pdf", "extra.pdf");
        assertEquals(Arrays.asList("two.pdf", "three.pdf", "extra.pdf"), rowNames(merge.get()));
        clickRow(merge.get(), 0, R.id.downBtn);
        clickRow(merge.get(), 2, R.id.removeBtn);
        assertEquals(Arrays.asList("three.pdf", "two.pdf"), rowNames(merge.get()));

        merge.get().findViewById(R.id.btnCopy).performClick();
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        ((EditText) nameDialog.findViewById(R.id.fileName2)).setText("joined");
        nameDialog.findViewById(R.id.saveFile).performClick();
        Intent next = waitForStarted();

        File out = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "PDF Utility/Merge Pdf/joined.pdf");
        assertEquals(Arrays.asList("three-1", "three-2", "three-3", "two-1", "two-2"), Host.pageTexts(out, null));
        assertEquals(SuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(out.getPath(), AppState.filePath);
        assertEquals("joined", AppState.fileName);
        assertEquals(out.getPath(), pathOfRow(AppState.recordId));
        assertTrue(merge.get().isFinishing());
    }

    // --- helpers ---

    private static void grantDocuments() {
        RuntimeEnvironment.getApplication().getSharedPreferences("permission", 0).edit()
                .putString("permissionCheck", DOCUMENTS_TREE).commit();
    }

    private static ActivityController<Mergedpdf> openMergeFromMainScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.merge_1).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Mergedpdf.class.getName(), intent.getComponent().getClassName());
        ActivityController<Mergedpdf> merge = Robolectric.buildActivity(Mergedpdf.class, intent).setup();
        Host.idle(100);
        return merge;
    }

    /** btnAdd, tick the named files in ShowPdf in this order, its save button, back on the merge screen. */
    private static void choose(ActivityController<Mergedpdf> merge, String... names) {
        merge.get().findViewById(R.id.btnAdd).performClick();
        Intent intent = shadowOf(merge.get()).getNextStartedActivity();
        assertEquals(ShowPdf.class.getName(), intent.getComponent().getClassName());
        merge.pause().stop();
        ActivityController<ShowPdf> show = Robolectric.buildActivity(ShowPdf.class, intent).setup();
        Host.idle(100);
        RecyclerView list = show.get().findViewById(R.id.recyclerview123);
        for (String name : names) {
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (name.equals(((TextView) row.findViewById(R.id.pdfName)).getText().toString())) {
                    row.findViewById(R.id.chkbx).performClick();
                }
            }
            Host.idle(10);
        }
        show.get().findViewById(R.id.saveFile).performClick();
        Host.idle(10);
        assertTrue(show.get().isFinishing());
        show.pause().stop().destroy();
        merge.restart().start().resume();
        Host.idle(100);
    }

    private static java.util.List<String> rowNames(Mergedpdf activity) {
        ListView list = activity.findViewById(R.id.list_items);
        java.util.List<String> names = new java.util.ArrayList<>();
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
        Intent[] next = new Intent[1];
        Host.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 20000);
        return next[0];
    }

    private static String pathOfRow(int id) {
        PathDatabaseHelper helper = new PathDatabaseHelper(RuntimeEnvironment.getApplication());
        try (Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT PATH FROM path_table WHERE ID = ?", new String[]{String.valueOf(id)})) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            helper.close();
        }
    }
}
