package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.itextpdf.text.Document;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** What the tests share: PDFs made for the purpose, the network state, and the main looper. */
public final class Host {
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
}
