package com.rensavex.pdf.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import testsupport.Host;

/** The reorder job: ShowPdf in reorder mode, ReOrder, then SplitFiles3 and SplitFiles4. */
@RunWith(RobolectricTestRunner.class)
public class ReorderJobTest {

    /** The screens share these statics with the other tools; a test leaves them as a fresh start has them. */
    @After
    public void resetSharedState() {
        ReOrder.exitAllowed = false;
        ReOrder.fileNameResolved = false;
        SplitFiles2.encryptionChecked = false;
        SplitFiles2.outputDirectory = null;
    }

    @Test
    public void movingTheLastPageToTheFrontSavesThePagesInTheNewOrder() throws Exception {
        Host.setOnline(false);
        File pdf = Host.pdf(new File(Environment.getExternalStorageDirectory(), "Download/four.pdf"), "one", "two", "three", "four");
        RuntimeEnvironment.getApplication().getSharedPreferences("permission", 0).edit()
                .putString("permissionCheck", "content://com.android.externalstorage.documents/tree/primary%3ADocuments").commit();
        ReOrder reOrder = openReOrder(pdf);
        Host.waitFor(() -> ReOrder.pageNumbers.size() == 4, 10000);

        RecyclerView pages = reOrder.findViewById(R.id.recycler1);
        for (int slot = 3; slot > 0; slot--) {
            drag(reOrder, pages, slot, slot - 1);
        }
        click(reOrder, R.string.reorder_save);
        SplitFiles3 nameScreen = (SplitFiles3) start(reOrder);
        ((EditText) nameScreen.findViewById(R.id.fileName1)).setText("reordered");
        click(nameScreen, R.string.split_continue);
        Activity saving = start(nameScreen);
        Host.waitFor(() -> shadowOf(saving).getNextStartedActivity() != null, 10000);

        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "PDF Utility/Split Pdf/reordered.pdf");
        assertEquals(Arrays.asList("four", "one", "two", "three"), Host.pageTexts(saved, null));
    }

    @Test
    public void aDragMovesThePageAndItsNumberAndTheScreensDialogsWork() throws Exception {
        File pdf = Host.pdf(new File(Environment.getExternalStorageDirectory(), "Download/three.pdf"), "one", "two", "three");
        ReOrder reOrder = openReOrder(pdf);
        Host.waitFor(() -> ReOrder.pageNumbers.size() == 3, 10000);
        RecyclerView pages = reOrder.findViewById(R.id.recycler1);
        android.graphics.Bitmap first = reOrder.pageBitmaps.get(0);

        pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rootLayout).performClick();
        assertEquals(View.VISIBLE, reOrder.findViewById(R.id.linear11).getVisibility());
        drag(reOrder, pages, 0, 1);
        assertEquals(Arrays.asList(2, 1, 3), ReOrder.pageNumbers);
        assertTrue(reOrder.pageBitmaps.get(1) == first);
        assertEquals(1, reOrder.movingPageIndex);
        assertEquals("1", ((TextView) pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.pageCount)).getText().toString());

        reOrder.onBackPressed();
        assertEquals(View.GONE, reOrder.findViewById(R.id.linear11).getVisibility());
        assertFalse(reOrder.isFinishing());
        reOrder.onBackPressed();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.noButton).performClick();
        assertFalse(confirm.isShowing() || reOrder.isFinishing());

        click(reOrder, R.string.reorder_info);
        Dialog info = ShadowDialog.getLatestDialog();
        info.findViewById(R.id.confirm_btn).performClick();
        assertFalse(info.isShowing());

        reOrder.showLowMemoryDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.yesButton).performClick();
        assertTrue(reOrder.isFinishing());
        assertFalse(ReOrder.exitAllowed);
    }

    @Test
    public void aPasswordFileLoadsOnlyWithItsPasswordAndCancelLeaves() throws Exception {
        File plain = Host.pdf(new File(Environment.getExternalStorageDirectory(), "Download/plain.pdf"), "one", "two");
        File locked = Host.encrypted(plain, new File(plain.getParentFile(), "locked.pdf"), "secret");
        ReOrder reOrder = openReOrder(locked);
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000);
        Dialog prompt = ShadowDialog.getLatestDialog();

        ((EditText) prompt.findViewById(R.id.et_password)).setText("wrong");
        prompt.findViewById(R.id.btn_open).performClick();
        assertEquals(reOrder.getString(R.string.password_incorrect), ShadowToast.getTextOfLatestToast());
        assertTrue(reOrder.pageBitmaps.isEmpty());

        ((EditText) prompt.findViewById(R.id.et_password)).setText("secret");
        prompt.findViewById(R.id.btn_open).performClick();
        Host.waitFor(() -> !prompt.isShowing(), 10000);
        assertEquals(2, reOrder.pageBitmaps.size());
        assertEquals(Arrays.asList(1, 2), ReOrder.pageNumbers);

        ReOrder again = openReOrder(locked);
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != prompt && ShadowDialog.getLatestDialog().isShowing(), 10000);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertTrue(again.isFinishing());
        assertFalse(ReOrder.exitAllowed);
    }

    /** Opens the reorder list the way the main screen's tile does, taps the file and starts ReOrder on it. */
    private static ReOrder openReOrder(File pdf) throws Exception {
        Intent list = new Intent(RuntimeEnvironment.getApplication(), ShowPdf.class).putExtra("showvalue", "reorder");
        ShowPdf showPdf = Robolectric.buildActivity(ShowPdf.class, list).setup().get();
        RecyclerView files = showPdf.findViewById(R.id.recyclerview123);
        Host.idle(100);
        for (int i = 0; i < files.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = files.findViewHolderForAdapterPosition(i);
            if (((TextView) row.itemView.findViewById(R.id.pdfName)).getText().toString().startsWith(pdf.getName().replace(".pdf", ""))) {
                row.itemView.findViewById(R.id.cardView).performClick();
            }
        }
        return (ReOrder) start(showPdf);
    }

    private static Activity start(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        try {
            return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** One drag step through the screen's ItemTouchHelper callback, then the drop. */
    private static void drag(ReOrder reOrder, RecyclerView pages, int from, int to) {
        reOrder.pageMoveCallback.onMove(pages, pages.findViewHolderForAdapterPosition(from), pages.findViewHolderForAdapterPosition(to));
        reOrder.pageMoveCallback.onSelectedChanged(null, androidx.recyclerview.widget.ItemTouchHelper.ACTION_STATE_IDLE);
        Host.idle(100);
    }

    private static void click(Activity activity, int text) {
        View button = find(activity.findViewById(android.R.id.content), activity.getString(text));
        assertNotNull(button);
        button.performClick();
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
