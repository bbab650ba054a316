/*
 * Tests the page-reorder screen, ReOrder, from loading through dragging to saving a copy with the
 * pages in their new order. Pages load in the background. The tests wait on ReOrder's static
 * pageNumbers list or its fileNameResolved flag, then read the instance's pageBitmaps. Drags go
 * straight through the screen's ItemTouchHelper callback rather than through touch events. Saving
 * runs through Host.save, and the written copy's page texts are read back to confirm the order.
 * Password prompts, the back and confirm dialogs, the low-memory dialog and a file given only by
 * its path are covered too.
 */
package com.rensavex.pdf.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import testsupport.Host;

/** The reorder job: ShowPdf in reorder mode, ReOrder, then SplitFiles3 and SplitFiles4. */
@RunWith(RobolectricTestRunner.class)
public class ReorderJobTest {

    @After
    public void resetSharedState() {
        // ReOrder keeps pageNumbers, isActive and fileName as static fields, so they must be
        // cleared between tests.
        Host.resetTools();
    }

    @Test
    public void movingTheLastPageToTheFrontSavesThePagesInTheNewOrder() throws Exception {
        // The save path is taken offline, with the Documents grant in place before the save screen
        // opens.
        Host.setOnline(false);
        File pdf = Host.pdf(new File(Environment.getExternalStorageDirectory(), "Download/four.pdf"), "one", "two", "three", "four");
        Host.grantDocuments();
        ReOrder reOrder = Host.open("reorder", pdf.getName());
        // pageNumbers is static, so the wait reads the class and not the instance.
        Host.waitFor(() -> ReOrder.pageNumbers.size() == 4, 10000);

        RecyclerView pages = reOrder.findViewById(R.id.recycler1);
        drag(reOrder, pages, 3, 0); // straight up one row of the 3-column grid
        Host.button(reOrder, R.string.reorder_save).performClick();
        File saved = Host.save(reOrder, "reordered");
        // Moving position 3 to position 0 shifts the others down one: [one, two, three, four]
        // becomes [four, one, two, three] in the written file.
        assertEquals(Arrays.asList("four", "one", "two", "three"), Host.pageTexts(saved, null));
    }

    @Test
    public void aDragMovesThePageAndItsNumberAndTheScreensDialogsWork() throws Exception {
        File pdf = Host.pdf(new File(Environment.getExternalStorageDirectory(), "Download/three.pdf"), "one", "two", "three");
        ReOrder reOrder = Host.open("reorder", pdf.getName());
        Host.waitFor(() -> ReOrder.pageNumbers.size() == 3, 10000);
        RecyclerView pages = reOrder.findViewById(R.id.recycler1);
        android.graphics.Bitmap first = reOrder.pageBitmaps.get(0);

        // Tapping a page opens its preview panel, linear11.
        pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rootLayout).performClick();
        assertEquals(View.VISIBLE, reOrder.findViewById(R.id.linear11).getVisibility());
        drag(reOrder, pages, 0, 1);
        // Dragging position 0 onto position 1 swaps the first two numbers: [1, 2, 3] becomes [2,
        // 1, 3].
        assertEquals(Arrays.asList(2, 1, 3), ReOrder.pageNumbers);
        // Reference equality shows that the bitmap object itself moved, rather than being drawn
        // again.
        assertTrue(reOrder.pageBitmaps.get(1) == first);
        // movingPageIndex holds the drop position, 1.
        assertEquals(1, reOrder.movingPageIndex);
        // Position 0 now holds page 2 but is labelled "1", so the label shown follows the position
        // and not the original page number.
        assertEquals("1", ((TextView) pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.pageCount)).getText().toString());

        // The first back press only closes the preview and leaves the screen open.
        reOrder.onBackPressed();
        assertEquals(View.GONE, reOrder.findViewById(R.id.linear11).getVisibility());
        assertFalse(reOrder.isFinishing());
        // A second back press asks to confirm, and No keeps the screen.
        Dialog confirm = Host.back(reOrder, R.id.noButton);
        assertFalse(confirm.isShowing() || reOrder.isFinishing());

        Host.button(reOrder, R.string.reorder_info).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        info.findViewById(R.id.confirm_btn).performClick();
        assertFalse(info.isShowing());

        // Choosing Yes in the low-memory dialog finishes the screen and clears the static isActive
        // flag.
        reOrder.showLowMemoryDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.yesButton).performClick();
        assertTrue(reOrder.isFinishing());
        assertFalse(ReOrder.isActive);
    }

    @Test
    public void aPasswordFileLoadsOnlyWithItsPasswordAndCancelLeaves() throws Exception {
        File plain = Host.pdf(new File(Environment.getExternalStorageDirectory(), "Download/plain.pdf"), "one", "two");
        File locked = Host.encrypted(plain, new File(plain.getParentFile(), "locked.pdf"), "secret");
        ReOrder reOrder = Host.open("reorder", locked.getName());
        Dialog prompt = Host.prompt();

        ((EditText) prompt.findViewById(R.id.et_password)).setText("wrong");
        prompt.findViewById(R.id.btn_open).performClick();
        assertEquals(reOrder.getString(R.string.password_incorrect), ShadowToast.getTextOfLatestToast());
        // A wrong password gives a toast and loads no pages.
        assertTrue(reOrder.pageBitmaps.isEmpty());

        ((EditText) prompt.findViewById(R.id.et_password)).setText("secret");
        prompt.findViewById(R.id.btn_open).performClick();
        Host.waitFor(() -> !prompt.isShowing(), 10000);
        assertEquals(2, reOrder.pageBitmaps.size());
        // After the right password, numbering starts at 1 in file order.
        assertEquals(Arrays.asList(1, 2), ReOrder.pageNumbers);

        // Opening the file again asks for the password again, and cancelling leaves the screen.
        ReOrder again = Host.open("reorder", locked.getName());
        Host.prompt().findViewById(R.id.btn_cancel).performClick();
        assertTrue(again.isFinishing());
        assertFalse(ReOrder.isActive);
    }

    /** One drag step through the screen's ItemTouchHelper callback, then the drop. */
    private static void drag(ReOrder reOrder, RecyclerView pages, int from, int to) {
        // Calls onMove directly with the two view holders, which is what a touch drag would make
        // ItemTouchHelper do.
        reOrder.pageMoveCallback.onMove(pages, pages.findViewHolderForAdapterPosition(from), pages.findViewHolderForAdapterPosition(to));
        // Switching to the idle state is the drop that ends the drag; the screen's post-drop
        // handling runs from here.
        reOrder.pageMoveCallback.onSelectedChanged(null, androidx.recyclerview.widget.ItemTouchHelper.ACTION_STATE_IDLE);
        // Lets work posted by the drop run before the test asserts.
        Host.idle(100);
    }

    @Test
    public void aFileGivenByItsPathAloneLoads() throws Exception {
        File pdf = Host.pdf(new File(Environment.getExternalStorageDirectory(), "Download/pathonly.pdf"), "one", "two", "three");
        // With only filePath set and fileUri null, the screen must open the file from its path.
        app.support.AppState.filePath = pdf.getPath();
        app.support.AppState.fileUri = null;
        // The activity is built directly, not opened from the list, so only AppState tells it
        // which file to use.
        ReOrder reOrder = org.robolectric.Robolectric.buildActivity(ReOrder.class).setup().get();
        // fileNameResolved becomes true once loading has finished, after which the bitmaps and the
        // name can be read.
        Host.waitFor(() -> ReOrder.fileNameResolved, 10000);
        assertEquals(3, reOrder.pageBitmaps.size());
        assertEquals(Arrays.asList(1, 2, 3), ReOrder.pageNumbers);
        assertEquals("pathonly.pdf", ReOrder.fileName);
    }

    @Test
    public void loadingShowsThePagesDoneOnABarAndKeepsEachPageOnWhitePaper() throws Exception {
        File pdf = Host.pdf(new File(Environment.getExternalStorageDirectory(), "Download/four.pdf"), "one", "two", "three", "four");
        ReOrder reOrder = Host.open("reorder", pdf.getName());
        Host.waitFor(() -> ReOrder.pageNumbers.size() == 4, 10000);
        // With 4 pages, the bar is last set when 3 are done, 3 × 100 / 4 = 75, so it ends at 75
        // rather than 100.
        assertEquals(75, reOrder.progressDialog.getProgress()); // set before the last of 4 pages
        // The top-left pixel of a page with text only in its body is white, which shows a white
        // background is painted under each page.
        assertEquals(android.graphics.Color.WHITE, reOrder.pageBitmaps.get(0).getPixel(0, 0));
    }
}
