/*
 * Tests the rotate screen, RotateFile, from loading thumbnails through turning pages to writing a
 * rotated copy. A page is turned by tapping its row to select it, then tapping the rotate button
 * once for each 90 degrees. Saving goes through the name screen SplitFiles3 and the writer
 * SplitFiles4. Each page's /Rotate value is read back from the copy written. Each test runs
 * offline with the Documents grant in place. There is no reset after each test, so tests that
 * leave the screen open clear RotateFile.isActive themselves.
 */
package com.rensavex.pdf.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfNumber;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import testsupport.Host;

/** The rotate job: ShowPdf in rotate mode, RotateFile, then SplitFiles3 and SplitFiles4 write the copy. */
@RunWith(RobolectricTestRunner.class)
public class RotateJobTest {
    private final File storage = Environment.getExternalStorageDirectory();

    @Before
    public void setUp() {
        // Set before every test, so each save takes the offline branch and needs no folder prompt.
        Host.setOnline(false);
        Host.grantDocuments();
    }

    @Test
    public void rotatesPageTwoOnceAndPageThreeTwiceAndSaves() throws Exception {
        RotateFile rotate = Host.open("rotate", Host.pdf(new File(storage, "Download/three.pdf"), "one", "two", "three").getName());
        // thumbnails fills in the background; three entries means every page is loaded.
        Host.waitFor(() -> rotate.thumbnails.size() == 3, 10000);

        rotate(rotate, 1, 1);
        // One tap on page 2 and two on page 3 give 90 and 180, while page 1 stays at 0.
        rotate(rotate, 2, 2);

        File saved = save(rotate, "rotated");
        // Rotation leaves the page order and text unchanged.
        assertEquals(Arrays.asList("one", "two", "three"), Host.pageTexts(saved, null));
        assertEquals(Arrays.asList(0, 90, 180), Host.rotations(saved));
    }

    @Test
    public void turnsAddUpModulo360OntoThePagesOwnRotation() throws Exception {
        File plain = Host.pdf(new File(storage, "Download/plain.pdf"), "one", "two");
        File source = new File(storage, "Download/turned.pdf");
        // iText is used directly to give the pages their own /Rotate values before the screen sees
        // them.
        PdfReader reader = new PdfReader(plain.getPath());
        // getPageN is 1-based, so this is the first page.
        reader.getPageN(1).put(PdfName.ROTATE, new PdfNumber(270));
        reader.getPageN(2).put(PdfName.ROTATE, new PdfNumber(90));
        // Closing the stamper writes the changed pages into turned.pdf.
        new PdfStamper(reader, new FileOutputStream(source)).close();
        RotateFile rotate = Host.open("rotate", source.getName());
        Host.waitFor(() -> rotate.thumbnails.size() == 2, 10000);
        // Kept so its size can be compared after one turn.
        Bitmap upright = rotate.thumbnails.get(0);

        rotate(rotate, 0, 1);
        // One quarter turn swaps the thumbnail's width and height.
        assertEquals(upright.getHeight(), rotate.thumbnails.get(0).getWidth());
        assertEquals(upright.getWidth(), rotate.thumbnails.get(0).getHeight());
        // Four more turns make five in all, 450 degrees, which is 90 modulo 360.
        rotate(rotate, 0, 4);
        rotate(rotate, 1, 2);
        // selectedPositions holds the turns added by the user, 90 and 180, not the final
        // rotations.
        assertEquals(Arrays.asList(90, 180), RotateFile.selectedPositions);

        // Each page's own rotation plus the added turns, modulo 360: (270 + 90) % 360 = 0 and (90
        // + 180) % 360 = 270.
        assertEquals(Arrays.asList(0, 270), Host.rotations(save(rotate, "turned")));
    }

    @Test
    public void passwordFileLoadsWithItsPasswordAndTheScreenControlsWork() throws Exception {
        File plain = Host.pdf(new File(storage, "Download/open.pdf"), "one", "two", "three");
        File locked = Host.encrypted(plain, new File(storage, "Download/locked.pdf"), "secret");

        RotateFile cancelled = Host.open("rotate", locked.getName());
        // Cancelling the first prompt finishes the screen and clears isActive.
        Host.prompt().findViewById(R.id.btn_cancel).performClick();
        assertTrue(cancelled.isFinishing());
        assertFalse(RotateFile.isActive);

        RotateFile rotate = Host.open("rotate", locked.getName());
        Dialog prompt = Host.prompt();
        EditText password = prompt.findViewById(R.id.et_password);
        // With the field empty, the error appears on the field itself and not as a toast.
        prompt.findViewById(R.id.btn_open).performClick();
        assertEquals(rotate.getString(R.string.enter_password_first), password.getError().toString());
        password.setText("wrong");
        prompt.findViewById(R.id.btn_open).performClick();
        assertEquals(rotate.getString(R.string.password_incorrect), ShadowToast.getTextOfLatestToast());
        password.setText("secret");
        prompt.findViewById(R.id.btn_open).performClick();
        // Waits for both the three thumbnails and the closed prompt, since either can come first.
        Host.waitFor(() -> rotate.thumbnails.size() == 3 && !prompt.isShowing(), 20000);

        // Preview opens on the selected row and back closes it.
        row(rotate, 2).performClick();
        // Lets the selection take effect before the preview button is used.
        Host.idle(0);
        // The preview opens for the selected row, and back closes it without leaving the screen.
        rotate.findViewById(R.id.openimgr).performClick();
        assertEquals(View.VISIBLE, rotate.findViewById(R.id.linear2).getVisibility());
        rotate.onBackPressed();
        assertEquals(View.GONE, rotate.findViewById(R.id.linear2).getVisibility());

        // The info dialog opens and closes.
        rotate.findViewById(R.id.rotate_info_btn).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        info.findViewById(R.id.confirm_btn).performClick();
        assertFalse(info.isShowing());

        // Back asks to confirm: No stays, Yes leaves.
        Host.back(rotate, R.id.noButton);
        // No on the confirm dialog keeps the screen; Yes below finishes it and clears isActive.
        assertFalse(rotate.isFinishing());
        Host.back(rotate, R.id.yesButton);
        assertTrue(rotate.isFinishing());
        assertFalse(RotateFile.isActive);
    }

    /** Selects the row, then taps its rotate button the given number of times. */
    private static void rotate(RotateFile rotate, int position, int turns) {
        // The rotate button acts on the selected row, so the row must be tapped first.
        row(rotate, position).performClick();
        Host.idle(0);
        for (int i = 0; i < turns; i++) {
            rotate.findViewById(R.id.rotateimg2).performClick();
            // Runs work posted by each tap before the next one, so every turn is applied in order.
            Host.idle(0);
        }
    }

    private static View row(RotateFile rotate, int position) {
        return Host.row(rotate.findViewById(R.id.recycler2), position);
    }

    /** Taps Save, names the copy on the save screen, and waits for the result screen. */
    private static File save(RotateFile rotate, String name) throws Exception {
        Host.button(rotate, R.string.rotate_save).performClick();
        return Host.save(rotate, name);
    }

    @Test
    public void aRotatedCopyThatCannotBeWrittenShowsTheFailure() throws Exception {
        RotateFile rotate = Host.open("rotate", Host.pdf(new File(storage, "Download/three.pdf"), "one", "two", "three").getName());
        Host.waitFor(() -> rotate.thumbnails.size() == 3, 10000);
        Host.button(rotate, R.string.rotate_save).performClick();
        // Host.start returns the screen that the Save tap started, here the name screen.
        SplitFiles3 naming = Host.start(rotate);
        // A name longer than the file system allows, so the copy cannot be written.
        ((EditText) naming.findViewById(R.id.fileName1)).setText("a".repeat(300));
        // Continuing starts the writer, and this long name makes its write fail.
        Host.button(naming, R.string.split_continue).performClick();
        SplitFiles4 writer = Host.start(naming);
        String failed = writer.getString(R.string.splitting_failed);
        Host.waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()), 10000);
        // On failure the writer shows a toast and starts no result screen.
        assertNull(shadowOf(writer).getNextStartedActivity());
        // The screen is never left in this test, so its static active flag is cleared by hand.
        RotateFile.isActive = false;
    }

    @Test
    public void aFileGivenByItsPathAloneLoads() throws Exception {
        File pdf = Host.pdf(new File(storage, "Download/pathonly.pdf"), "one", "two", "three");
        app.support.AppState.filePath = pdf.getPath();
        app.support.AppState.fileUri = null;
        // The flag is static and could still be true from an earlier test, which would end the
        // wait below at once.
        RotateFile.fileNameResolved = false;
        // Built directly with only a path in AppState, so the screen must load the file from its
        // path alone.
        RotateFile rotate = org.robolectric.Robolectric.buildActivity(RotateFile.class).setup().get();
        Host.waitFor(() -> RotateFile.fileNameResolved, 10000);
        assertEquals(3, rotate.thumbnails.size());
        assertEquals("pathonly.pdf", RotateFile.inputFileName);
        RotateFile.isActive = false; // as leaving the screen does, so later saves take their own branch
    }
}
