package testsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavex.pdf.utility.R;
import com.rensavex.pdf.utility.ReOrder;
import com.rensavex.pdf.utility.ShowPdf;
import com.rensavex.pdf.utility.SplitFiles2;
import com.rensavex.pdf.utility.SplitFiles3;
import com.rensavex.pdf.utility.SplitFiles4;
import com.rensavex.pdf.utility.SuccessActivity;

import com.itextpdf.text.Document;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.listeners.PathDatabaseHelper;
import app.support.AppState;

/** What the tests share: PDFs made for the purpose, the network state, the main looper, and steps through the app's screens. */
public final class Host {
    /** The Documents tree the system grants on a save screen (API 30+). */
    public static final String DOCUMENTS = "content://com.android.externalstorage.documents/tree/primary%3ADocuments";

    private Host() {
    }

    /** Writes a PDF with one page per text, each page showing its text. */
    public static File pdf(File file, String... pageTexts) throws Exception {
        file.getParentFile().mkdirs();
        Document document = new Document();
        PdfWriter.getInstance(document, new FileOutputStream(file));
        document.open();
        for (String text : pageTexts) {
            document.newPage();
            document.add(new Paragraph(text));
        }
        document.close();
        return file;
    }

    /** Writes a copy of source that opens only with userPassword. */
    public static File encrypted(File source, File copy, String userPassword) throws Exception {
        PdfReader reader = new PdfReader(source.getPath());
        PdfStamper stamper = new PdfStamper(reader, new FileOutputStream(copy));
        stamper.setEncryption(userPassword.getBytes(), "owner".getBytes(), PdfWriter.ALLOW_PRINTING, PdfWriter.ENCRYPTION_AES_128);
        stamper.close();
        reader.close();
        return copy;
    }

    /** The text of each page, in order (password may be null). */
    public static List<String> pageTexts(File file, String password) throws Exception {
        PdfReader reader = password == null ? new PdfReader(file.getPath()) : new PdfReader(file.getPath(), password.getBytes());
        List<String> texts = new ArrayList<>();
        for (int page = 1; page <= reader.getNumberOfPages(); page++) {
            texts.add(PdfTextExtractor.getTextFromPage(reader, page).trim());
        }
        reader.close();
        return texts;
    }

    /** Each page's /Rotate, in order. */
    public static List<Integer> rotations(File file) throws Exception {
        PdfReader reader = new PdfReader(file.getPath());
        List<Integer> rotations = new ArrayList<>();
        for (int page = 1; page <= reader.getNumberOfPages(); page++) {
            rotations.add(reader.getPageRotation(page));
        }
        reader.close();
        return rotations;
    }

    /** Wi-Fi when online; no active network when offline. */
    public static void setOnline(boolean online) {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (online) {
            NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
            shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
        } else {
            shadowOf(manager).setActiveNetworkInfo(null);
            shadowOf(manager).setDefaultNetworkActive(false);
        }
    }

    /** Runs what is queued on the main looper, moving the clock on by the given milliseconds. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits for background work (AsyncTask, coroutines on IO) while running the main looper. */
    public static void waitFor(java.util.function.BooleanSupplier done, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Records the Documents grant where the save screens keep it. */
    public static void grantDocuments() {
        RuntimeEnvironment.getApplication().getSharedPreferences("permission", 0).edit().putString("permissionCheck", DOCUMENTS).commit();
    }

    /** Leaves the statics the tool screens share as a fresh start has them. */
    public static void resetTools() {
        SplitFiles2.isActive = false;
        SplitFiles2.fileNameResolved = false;
        SplitFiles2.encryptionChecked = false;
        SplitFiles2.password = null;
        ReOrder.isActive = false;
        ReOrder.fileNameResolved = false;
    }

    /** A browser (package org.example.browser) that opens any link of the scheme. */
    public static void addBrowser(String scheme) {
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(browser);
        packages.addIntentFilterForActivity(browser, filter);
    }

    /** The row's PATH in the app's path table, or null when it is gone. */
    public static String rowPath(int id) {
        PathDatabaseHelper helper = new PathDatabaseHelper(RuntimeEnvironment.getApplication());
        try (Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT PATH FROM path_table WHERE ID = ?", new String[]{String.valueOf(id)})) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            helper.close();
        }
    }

    /** The first view of the type in the activity's content that shows text, or null. */
    public static <T extends TextView> T find(Activity activity, String text, Class<T> type) {
        return find(activity.findViewById(android.R.id.content), text, type);
    }

    private static <T extends TextView> T find(View view, String text, Class<T> type) {
        if (type.isInstance(view) && text.contentEquals(((TextView) view).getText())) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), text, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The activity's button showing the string. */
    public static Button button(Activity activity, int text) {
        Button found = find(activity, activity.getString(text), Button.class);
        assertNotNull(found);
        return found;
    }

    /** Builds and sets up the activity that from started last, then runs the main looper 100 ms on. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        try {
            T activity = (T) Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            idle(100);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Presses back, checks the confirm-exit dialog and taps its button (noButton or yesButton). */
    public static Dialog back(Activity activity, int button) {
        activity.onBackPressed();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.confirm_exit), ((TextView) confirm.findViewById(R.id.theTitle)).getText().toString());
        confirm.findViewById(button).performClick();
        return confirm;
    }

    /** The password prompt of a protected file, once it shows. */
    public static Dialog prompt() throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.et_password) != null, 20000);
        return ShadowDialog.getLatestDialog();
    }

    /** ShowPdf in the mode ("split", "reorder", ...), as the main screen's tile opens it. */
    public static ShowPdf list(String mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowPdf.class).putExtra("showvalue", mode);
        ShowPdf list = Robolectric.buildActivity(ShowPdf.class, intent).setup().get();
        idle(100);
        return list;
    }

    /** The list's row at the position, scrolled into view. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle(50);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The file list's row of the named file. */
    public static View fileRow(ShowPdf list, String name) {
        RecyclerView files = list.findViewById(R.id.recyclerview123);
        for (int i = 0; ; i++) {
            View row = row(files, i);
            if (((TextView) row.findViewById(R.id.pdfName)).getText().toString().equals(name)) {
                return row;
            }
        }
    }

    /** Taps the named file's card on the list and starts the screen it asks for. */
    public static <T extends Activity> T tap(ShowPdf list, String name) {
        fileRow(list, name).findViewById(R.id.cardView).performClick();
        return start(list);
    }

    /** Opens ShowPdf in the mode and taps the named file. */
    public static <T extends Activity> T open(String mode, String name) {
        return tap(list(mode), name);
    }

    /** Names the file on SplitFiles3 (started by from), waits for SplitFiles4 to open the result screen; returns the file written. */
    public static File save(Activity from, String name) throws Exception {
        SplitFiles3 naming = start(from);
        ((EditText) naming.findViewById(R.id.fileName1)).setText(name);
        button(naming, R.string.split_continue).performClick();
        SplitFiles4 writer = start(naming);
        waitFor(writer::isFinishing, 20000);
        assertEquals(name + ".pdf", ((TextView) writer.findViewById(R.id.outputFile)).getText().toString());
        assertEquals("100%", ((TextView) writer.findViewById(R.id.percentText)).getText().toString());
        assertEquals(SuccessActivity.class.getName(), shadowOf(writer).getNextStartedActivity().getComponent().getClassName());
        File out = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "PDF Utility/Split Pdf/" + name + ".pdf");
        assertEquals(out.getPath(), AppState.filePath);
        assertTrue(out.exists());
        return out;
    }
}
