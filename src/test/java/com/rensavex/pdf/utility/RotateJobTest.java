package com.rensavex.pdf.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfNumber;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
        Host.setOnline(false);
        // The Documents tree the system would have granted on the save screen (API 30+).
        RuntimeEnvironment.getApplication().getSharedPreferences("permission", 0).edit()
                .putString("permissionCheck", "content://com.android.externalstorage.documents/tree/primary%3ADocuments").commit();
    }

    @Test
    public void rotatesPageTwoOnceAndPageThreeTwiceAndSaves() throws Exception {
        RotateFile rotate = open(Host.pdf(new File(storage, "Download/three.pdf"), "one", "two", "three"));
        Host.waitFor(() -> rotate.thumbnails.size() == 3, 10000);

        rotate(rotate, 1, 1);
        rotate(rotate, 2, 2);

        File saved = save(rotate, "rotated");
        assertEquals(Arrays.asList("one", "two", "three"), Host.pageTexts(saved, null));
        assertEquals(Arrays.asList(0, 90, 180), Host.rotations(saved));
    }

    @Test
    public void turnsAddUpModulo360OntoThePagesOwnRotation() throws Exception {
        File plain = Host.pdf(new File(storage, "Download/plain.pdf"), "one", "two");
        File source = new File(storage, "Download/turned.pdf");
        PdfReader reader = new PdfReader(plain.getPath());
        reader.getPageN(1).put(PdfName.ROTATE, new PdfNumber(270));
        reader.getPageN(2).put(PdfName.ROTATE, new PdfNumber(90));
        new PdfStamper(reader, new FileOutputStream(source)).close();
        RotateFile rotate = open(source);
        Host.waitFor(() -> rotate.thumbnails.size() == 2, 10000);
        Bitmap upright = rotate.thumbnails.get(0);

        rotate(rotate, 0, 1);
        assertEquals(upright.getHeight(), rotate.thumbnails.get(0).getWidth());
        assertEquals(upright.getWidth(), rotate.thumbnails.get(0).getHeight());
        rotate(rotate, 0, 4);
        rotate(rotate, 1, 2);
        assertEquals(Arrays.asList(90, 180), RotateFile.selectedPositions);

        assertEquals(Arrays.asList(0, 270), Host.rotations(save(rotate, "turned")));
    }

    @Test
    public void passwordFileLoadsWithItsPasswordAndTheScreenControlsWork() throws Exception {
        File plain = Host.pdf(new File(storage, "Download/open.pdf"), "one", "two", "three");
        File locked = Host.encrypted(plain, new File(storage, "Download/locked.pdf"), "secret");

        RotateFile cancelled = open(locked);
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertTrue(cancelled.isFinishing());
        assertFalse(RotateFile.isActive);

        RotateFile rotate = open(locked);
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000);
        Dialog prompt = ShadowDialog.getLatestDialog();
        EditText password = prompt.findViewById(R.id.et_password);
        prompt.findViewById(R.id.btn_open).performClick();
        assertEquals(rotate.getString(R.string.enter_password_first), password.getError().toString());
        password.setText("wrong");
        prompt.findViewById(R.id.btn_open).performClick();
        assertEquals(rotate.getString(R.string.password_incorrect), ShadowToast.getTextOfLatestToast());
        password.setText("secret");
        prompt.findViewById(R.id.btn_open).performClick();
        Host.waitFor(() -> rotate.thumbnails.size() == 3 && !prompt.isShowing(), 10000);

        // Preview opens on the selected row and back closes it.
        row(rotate, 2).performClick();
        Host.idle(0);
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
        rotate.onBackPressed();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(rotate.getString(R.string.confirm_exit), ((TextView) confirm.findViewById(R.id.theTitle)).getText().toString());
        confirm.findViewById(R.id.noButton).performClick();
        assertFalse(rotate.isFinishing());
        rotate.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.yesButton).performClick();
        assertTrue(rotate.isFinishing());
        assertFalse(RotateFile.isActive);
    }

    /** Opens the file list in rotate mode, as the main screen's rotate tile does, and taps the file. */
    private RotateFile open(File pdf) {
        Intent list = new Intent(RuntimeEnvironment.getApplication(), ShowPdf.class).putExtra("showvalue", "rotate");
        ShowPdf showPdf = Robolectric.buildActivity(ShowPdf.class, list).setup().get();
        Host.idle(0);
        RecyclerView files = showPdf.findViewById(R.id.recyclerview123);
        for (int i = 0; ; i++) {
            files.scrollToPosition(i);
            Host.idle(0);
            View row = files.findViewHolderForAdapterPosition(i).itemView;
            if (((TextView) row.findViewById(R.id.pdfName)).getText().toString().equals(pdf.getName())) {
                row.findViewById(R.id.cardView).performClick();
                break;
            }
        }
        Intent next = shadowOf(showPdf).getNextStartedActivity();
        assertEquals(RotateFile.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(RotateFile.class, next).setup().get();
    }

    /** Selects the row, then taps its rotate button the given number of times. */
    private static void rotate(RotateFile rotate, int position, int turns) {
        row(rotate, position).performClick();
        Host.idle(0);
        for (int i = 0; i < turns; i++) {
            rotate.findViewById(R.id.rotateimg2).performClick();
            Host.idle(0);
        }
    }

    private static View row(RotateFile rotate, int position) {
        RecyclerView pages = rotate.findViewById(R.id.recycler2);
        pages.scrollToPosition(position);
        Host.idle(0);
        return pages.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps Save, names the copy on the save screen, and waits for the result screen. */
    private static File save(RotateFile rotate, String name) throws Exception {
        button(rotate, R.string.rotate_save).performClick();
        SplitFiles3 naming = Robolectric.buildActivity(SplitFiles3.class, shadowOf(rotate).getNextStartedActivity()).setup().get();
        ((EditText) naming.findViewById(R.id.fileName1)).setText(name);
        button(naming, R.string.split_continue).performClick();
        Intent writing = shadowOf(naming).getNextStartedActivity();
        assertEquals(SplitFiles4.class.getName(), writing.getComponent().getClassName());
        SplitFiles4 splitFiles4 = Robolectric.buildActivity(SplitFiles4.class, writing).setup().get();
        Host.waitFor(() -> shadowOf(splitFiles4).peekNextStartedActivity() != null, 10000);
        assertEquals(SuccessActivity.class.getName(), shadowOf(splitFiles4).getNextStartedActivity().getComponent().getClassName());
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "PDF Utility/Split Pdf/" + name + ".pdf");
        assertTrue(saved.exists());
        return saved;
    }

    private static Button button(Activity activity, int text) {
        Button found = find(activity.findViewById(android.R.id.content), activity.getString(text));
        assertNotNull(found);
        return found;
    }

    private static Button find(View view, String text) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(text)) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
