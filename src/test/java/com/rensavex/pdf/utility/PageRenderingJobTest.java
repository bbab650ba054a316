/*
 * Drives the PDF list and the split screen under Robolectric to check that both find and draw real
 * files. The first test writes a plain and a password-protected PDF, checks that the list shows
 * them, opens each on the split screen and waits for its page bitmaps. It then checks that the
 * bitmaps are drawn and differ from one another. The second test deletes a file after the list is
 * built and checks row visibility as the filter changes. Shared state is cleared after every test,
 * so the tests can run in any order.
 */
package com.rensavex.pdf.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import testsupport.Host;

/**
 * Page rendering and the device's file list in the host (issue 3), through the app's screens: ShowPdf lists
 * the PDFs on shared storage (MediaStore), SplitFiles2 draws a plain file's pages (PdfRenderer) and a
 * password file's pages once its password is given (pdfium).
 */
@RunWith(RobolectricTestRunner.class)
public class PageRenderingJobTest {

    /**
     * Runs after each test, because the tool screens keep static fields that would otherwise carry
     * into the next test.
     */
    @After
    public void resetSharedState() {
        Host.resetTools();
    }

    @Test
    public void theListShowsBothPdfsAndTheSplitScreenDrawsTheirPages() throws Exception {
        File plain = Host.pdf(new File(Environment.getExternalStorageDirectory(), "Download/three.pdf"), "One", "Two", "Three");
        // The source is written to the cache directory, so only its encrypted copy in Download
        // shows in the list; the expected list below has just two names.
        File source = Host.pdf(new File(RuntimeEnvironment.getApplication().getCacheDir(), "two.pdf"), "Alpha", "Beta");
        Host.encrypted(source, new File(plain.getParentFile(), "locked.pdf"), "secret");

        ShowPdf list = Host.list("split");
        // names() sorts the rows, so this holds whatever order the list uses.
        assertEquals(Arrays.asList("locked.pdf", "three.pdf"), names(list.findViewById(R.id.recyclerview123)));

        SplitFiles2 split = Host.tap(list, plain.getName());
        // Pages appear some time after the screen opens, so the test polls until three bitmaps
        // exist, giving up after 20000 ms.
        Host.waitFor(() -> split.pageBitmaps.size() == 3, 20000);
        RecyclerView thumbnails = split.findViewById(R.id.recycler);
        assertEquals(3, thumbnails.getAdapter().getItemCount());
        assertDrawnAndDistinct(split.pageBitmaps);

        SplitFiles2 locked = Host.open("split", "locked.pdf");
        Dialog prompt = Host.prompt();
        EditText password = prompt.findViewById(R.id.et_password);
        password.setText("wrong");
        prompt.findViewById(R.id.btn_open).performClick();
        // A wrong password gives a toast but leaves the prompt open and draws no pages, so the
        // same dialog can be reused for the right password.
        assertEquals(locked.getString(R.string.password_incorrect), ShadowToast.getTextOfLatestToast());
        assertTrue(prompt.isShowing());
        assertTrue(locked.pageBitmaps.isEmpty());

        password.setText("secret");
        prompt.findViewById(R.id.btn_open).performClick();
        // Closing the prompt is the sign that the password was accepted and the pages were drawn.
        Host.waitFor(() -> !prompt.isShowing(), 20000);
        assertEquals(2, ((RecyclerView) locked.findViewById(R.id.recycler)).getAdapter().getItemCount());
        assertDrawnAndDistinct(locked.pageBitmaps);
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // findViewHolderForAdapterPosition needs each row laid out; it would return null for a
            // row that is off screen, so this suits short lists only.
            names.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.pdfName)).getText().toString());
        }
        // A null comparator sorts by natural String order, for example "locked.pdf" before
        // "three.pdf".
        names.sort(null);
        return names;
    }

    /** Each page has ink on it, and no two pages look the same. */
    private static void assertDrawnAndDistinct(List<Bitmap> pages) {
        for (int i = 0; i < pages.size(); i++) {
            Bitmap page = pages.get(i);
            boolean ink = false;
            // Checks every second pixel on both axes and stops at the first dark, opaque one (red
            // below 128, alpha above 128), so a white or transparent page fails.
            for (int y = 0; y < page.getHeight() && !ink; y += 2) {
                for (int x = 0; x < page.getWidth() && !ink; x += 2) {
                    ink = Color.red(page.getPixel(x, y)) < 128 && Color.alpha(page.getPixel(x, y)) > 128;
                }
            }
            assertTrue("page " + (i + 1) + " is blank", ink);
            // Each page is compared with every earlier one, so three pages need three sameAs
            // checks: 2 with 1, 3 with 1, and 3 with 2.
            for (int j = 0; j < i; j++) {
                assertFalse("pages " + (j + 1) + " and " + (i + 1) + " look the same", page.sameAs(pages.get(j)));
            }
        }
    }

    @Test
    public void aFileDeletedUnderTheListHidesItsRowButNotTheNextFileShownInThatRow() throws Exception {
        // The two files share row 0 in turn through the filter, which tests whether a recycled row
        // keeps the hidden state.
        Host.pdf(new File(Environment.getExternalStorageDirectory(), "Download/kept.pdf"), "One");
        File gone = Host.pdf(new File(Environment.getExternalStorageDirectory(), "Download/gone.pdf"), "Two");
        ShowPdf list = Host.list("split");
        RecyclerView files = list.findViewById(R.id.recyclerview123);
        // The file is deleted only after the list has loaded, so the list still holds an entry for
        // it.
        assertTrue(gone.delete());
        list.adapter.filter("gone");
        // Filtering to the deleted file keeps its row but hides the card.
        assertEquals(View.GONE, Host.row(files, 0).findViewById(R.id.cardView).getVisibility());
        list.adapter.filter("kept");
        View kept = Host.row(files, 0);
        assertEquals("kept.pdf", ((TextView) kept.findViewById(R.id.pdfName)).getText().toString());
        // The same row, now bound to an existing file, must show its card again.
        assertEquals(View.VISIBLE, kept.findViewById(R.id.cardView).getVisibility());
    }
}
