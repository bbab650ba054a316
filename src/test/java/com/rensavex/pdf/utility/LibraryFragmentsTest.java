/*
 * Calls helpers from the library packages through their public methods and checks each one against
 * inputs the test builds itself. The inputs include colours and theme attributes, a small view
 * tree, package-manager entries, freshly signed APKs, a constraint solver, an iText writer,
 * coroutine contexts, a journal file and the log tag builder. Files go into a TemporaryFolder that
 * JUnit creates and deletes for each test. The one test that changes Build.VERSION.SDK_INT
 * restores it in a finally block, so later tests see the real value.
 */
package com.rensavex.pdf.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.core.LinearSystem;
import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer;

import app.reader.Charsets;
import app.reader.LineReader;
import app.runtimelog.RuntimeLog;
import app.support.SupportUtils;
import coroutines.context.ThreadContextUtilsKt;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.ThreadContextElementKt;
import pathutil.StyledElement;
import pdfobjects.FileSpecification;
import pdfobjects.HeaderCell;
import pooling.PoolingListenerHolder;
import widgets.Guideline;

import com.android.apksig.ApkSigner;
import com.itextpdf.text.Document;
import com.itextpdf.text.pdf.PdfDictionary;
import com.itextpdf.text.pdf.PdfIndirectReference;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import testsupport.Host;

/** The library fragments nothing in the app calls, through their public calls (issue 11). */
@RunWith(RobolectricTestRunner.class)
public class LibraryFragmentsTest {
    /**
     * A new folder for each test, removed afterwards; it holds the APKs, the keystore and the
     * journal.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void supportUtilsColourHelpers() {
        assertTrue(SupportUtils.isColorLight(Color.WHITE));
        assertFalse(SupportUtils.isColorLight(Color.BLACK));
        // A colour with all three channels at 0x80 does not count as light.
        assertFalse(SupportUtils.isColorLight(0xFF808080));
        // Black at half its alpha over white.
        assertEquals(0xFF7F7F7F, SupportUtils.modulateColorAlpha(0.5f, Color.WHITE, Color.BLACK));
        Context themed = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        // colorPrimary is read from AppTheme through the themed context.
        assertEquals(0xFFC62828, SupportUtils.resolveThemeColor(themed, R.attr.colorPrimary, 0));
        // AppTheme does not set this attribute, so the passed default comes back unchanged.
        assertEquals(0x12345678, SupportUtils.resolveThemeColor(themed, R.attr.liftOnScrollColor, 0x12345678));
    }

    @Test
    public void supportUtilsReleasesThePoolingListenersOfAViewTree() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout root = new FrameLayout(context);
        View first = new View(context);
        View second = new View(context);
        root.addView(first);
        root.addView(second);
        List<String> released = new ArrayList<>();
        // The root gets one listener and the first child two; the second child gets none.
        listen(root, released, "root");
        listen(first, released, "a", "b");
        SupportUtils.releasePoolingContainer(root);
        // The root's listener runs before its child's, and the child's two run last-added first: b
        // before a.
        assertEquals(Arrays.asList("root", "b", "a"), released);
        // After release, the child that had no holder also carries a PoolingListenerHolder tag.
        assertTrue(second.getTag(R.id.pooling_container_listener_holder_tag) instanceof PoolingListenerHolder);
    }

    @Test
    public void supportUtilsCustomTabsPackageNeedsTheBrowsersService() {
        Context context = RuntimeEnvironment.getApplication();
        Host.addBrowser("http");
        // A browser for http alone is not enough, so no package is returned.
        assertNull(SupportUtils.getCustomTabsPackage(context));

        ShadowPackageManager packages = shadowOf(context.getPackageManager());
        ComponentName tabs = new ComponentName("org.example.browser", "org.example.browser.Tabs");
        packages.addServiceIfNotPresent(tabs);
        // Once a service of that package answers the CustomTabsService action, its package name is
        // returned.
        packages.addIntentFilterForService(tabs, new IntentFilter("android.support.customtabs.action.CustomTabsService"));
        assertEquals("org.example.browser", SupportUtils.getCustomTabsPackage(context));
    }

    @Test
    public void supportUtilsRefusesUnsignedForeignAndTamperedApks() throws Exception {
        // A zip with only a manifest entry and no signature block.
        File apk = tmp.newFile("unsigned.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(new byte[]{1, 2, 3});
        }
        GeneralSecurityException refused = assertThrows(GeneralSecurityException.class, () -> SupportUtils.hasTrustedSignature(apk));
        assertEquals("Package is not signed", refused.getMessage());

        // The same APK signed (v2) with a new key of another signer is read, and not trusted.
        File store = new File(tmp.getRoot(), "other.p12");
        // keytool writes a fresh RSA key pair into a PKCS12 store; waitFor makes sure the file
        // exists before it is loaded.
        new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(), "-genkeypair", "-keystore", store.getPath(),
                "-storetype", "PKCS12", "-storepass", "secret", "-alias", "other", "-keyalg", "RSA", "-dname", "CN=Other").start().waitFor();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(store)) {
            keys.load(in, "secret".toCharArray());
        }
        ApkSigner.SignerConfig signer = new ApkSigner.SignerConfig.Builder("other", (PrivateKey) keys.getKey("other", "secret".toCharArray()),
                List.of((X509Certificate) keys.getCertificate("other"))).build();
        File signed = new File(tmp.getRoot(), "signed.apk");
        // Signs with scheme v2 only, with v1 and v3 turned off.
        new ApkSigner.Builder(List.of(signer)).setInputApk(apk).setOutputApk(signed).setMinSdkVersion(24)
                .setV1SigningEnabled(false).setV3SigningEnabled(false).build().sign();
        // A valid signature from an unknown signer gives false rather than an exception.
        assertFalse(SupportUtils.hasTrustedSignature(signed));

        // One byte changed in its contents: the digest no longer verifies.
        byte[] bytes = Files.readAllBytes(signed.toPath());
        // Flips the lowest bit of one byte of the signed APK.
        bytes[40] ^= 1;
        File tampered = new File(tmp.getRoot(), "tampered.apk");
        Files.write(tampered.toPath(), bytes);
        GeneralSecurityException broken = assertThrows(GeneralSecurityException.class, () -> SupportUtils.hasTrustedSignature(tampered));
        assertEquals("Failed to verify signatures", broken.getMessage());
    }

    @Test
    public void guidelineIsPlacedByBeginEndAndPercent() throws Exception {
        // The parent is 400 wide and 800 high.
        assertEquals(100, guideline(ConstraintWidget.VERTICAL, 100, -1, -1f).getX());
        // End 100 places it 100 from the right edge: 400 - 100 = 300.
        assertEquals(300, guideline(ConstraintWidget.VERTICAL, -1, 100, -1f).getX());
        Guideline half = guideline(ConstraintWidget.HORIZONTAL, -1, -1, 0.5f);
        // A percent of 0.5 on the 800 height gives y = 400.
        assertEquals(400, half.getY());
        // A horizontal guide spans the parent's full width of 400.
        assertEquals(400, half.getWidth());
    }

    /** A guideline in a 400 x 800 parent, placed through the solver. */
    private static Guideline guideline(int orientation, int begin, int end, float percent) throws Exception {
        ConstraintWidgetContainer parent = new ConstraintWidgetContainer();
        parent.setWidth(400);
        parent.setHeight(800);
        Guideline guide = new Guideline();
        guide.mParent = parent;
        guide.setOrientation(orientation);
        // Placements that are not used are passed as -1 and -1f, so only one of the three takes
        // effect.
        guide.mRelativeBegin = begin;
        guide.mRelativeEnd = end;
        guide.mRelativePercent = percent;
        LinearSystem system = new LinearSystem();
        // Pins the parent's four edges, so the guide's equations have fixed values to solve
        // against.
        system.addEquality(system.createObjectVariable(parent.mLeft), 0);
        system.addEquality(system.createObjectVariable(parent.mTop), 0);
        system.addEquality(system.createObjectVariable(parent.mRight), 400);
        system.addEquality(system.createObjectVariable(parent.mBottom), 800);
        guide.addToSolver(system, false);
        // Solves the system; updateFromSolver then copies the solved values into the guide's
        // position.
        system.minimize();
        guide.updateFromSolver(system, false);
        return guide;
    }

    @Test
    public void pdfObjectsResourcesDuplicateFileSpecAndHeaderCell() throws Exception {
        Document document = new Document();
        PdfWriter writer = PdfWriter.getInstance(document, new ByteArrayOutputStream());
        document.open();
        PdfIndirectReference defaultRgb = writer.getPdfIndirectReference();
        // A reference is put under DefaultRGB in the writer's default colour space, so it shows up
        // in the resources written below.
        writer.getDefaultColorspace().put(PdfName.DEFAULTRGB, defaultRgb);
        StyledElement template = new StyledElement(writer);
        PdfIndirectReference colorSpace = writer.getPdfIndirectReference();
        // addColor returns the name it stored the colour space under, here the same CS object.
        assertSame(PdfName.CS, template.pageResources.addColor(PdfName.CS, colorSpace));
        // Only the non-empty dictionary is listed: the writer's default and the colour space put.
        assertEquals("<</ColorSpace<</DefaultRGB " + defaultRgb + "/CS " + colorSpace + ">>>>", pdf(writer, (PdfDictionary) template.getResources()));

        // The last two matrix values, 10 and 20, are the translation.
        template.setTransform(1, 0, 0, 1, 10, 20);
        StyledElement copy = (StyledElement) template.getDuplicate();
        assertSame(template, ReflectionHelpers.getField(copy, "duplicatedFrom"));
        // The duplicate shares the template's indirect reference but gets its own transform array
        // holding the same values: entry 5 is 20.
        assertSame(template.getIndirectReference(), copy.getIndirectReference());
        assertNotSame(template.transform, copy.transform);
        assertEquals(20f, copy.transform.getAsNumber(5).floatValue(), 0f);
        // Each copy gets its own id object.
        assertNotSame(template.getId(), copy.getId());

        FileSpecification fileSpec = new FileSpecification();
        fileSpec.put(PdfName.FIGURE, template.getIndirectReference());
        // The file specification writes /Type/Filespec ahead of the entry put into it.
        assertEquals("<</Type/Filespec/Figure " + template.getIndirectReference() + ">>", pdf(writer, fileSpec));

        HeaderCell cell = new HeaderCell();
        // A new header cell has the TH role, and the copy constructor keeps a role that was
        // changed.
        assertSame(PdfName.TH, cell.getRole());
        cell.setRole(PdfName.FIGURE);
        assertSame(PdfName.FIGURE, new HeaderCell(cell).getRole());
    }

    private static String pdf(PdfWriter writer, PdfDictionary dictionary) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        dictionary.toPdf(writer, out);
        // ISO-8859-1 maps each byte to one char, so the PDF bytes compare as text.
        return out.toString("ISO-8859-1");
    }

    @Test
    public void threadContextIsUpdatedAndRestoredForZeroOneAndTwoElements() {
        ThreadLocal<String> first = new ThreadLocal<>();
        ThreadLocal<String> second = new ThreadLocal<>();
        first.set("first before");
        second.set("second before");

        CoroutineContext none = Dispatchers.getUnconfined();
        // The unconfined dispatcher carries no thread elements, so the shared NO_THREAD_ELEMENTS
        // marker comes back as the state.
        Object state = ThreadContextUtilsKt.updateThreadContext(none, null);
        assertSame(ThreadContextUtilsKt.getNO_THREAD_ELEMENTS(), state);
        ThreadContextUtilsKt.restoreThreadContext(none, state);

        CoroutineContext one = none.plus(ThreadContextElementKt.asContextElement(first, "first inside"));
        // With one element the ThreadLocal takes the element's value, and restore puts back the
        // value it held before.
        state = ThreadContextUtilsKt.updateThreadContext(one, null);
        assertEquals("first inside", first.get());
        ThreadContextUtilsKt.restoreThreadContext(one, state);
        assertEquals("first before", first.get());

        CoroutineContext two = one.plus(ThreadContextElementKt.asContextElement(second, "second inside"));
        // With two elements both ThreadLocals change, and the returned state restores both.
        state = ThreadContextUtilsKt.updateThreadContext(two, null);
        assertEquals(Arrays.asList("first inside", "second inside"), Arrays.asList(first.get(), second.get()));
        ThreadContextUtilsKt.restoreThreadContext(two, state);
        assertEquals(Arrays.asList("first before", "second before"), Arrays.asList(first.get(), second.get()));
    }

    @Test
    public void lineReaderReadsCrLfAndLfLinesAndFailsOnAnUnterminatedLastLine() throws Exception {
        // Its "\r\n" falls across the first two 8192-byte fills.
        String longLine = "x".repeat(2 * 8192 - 8);
        File journal = tmp.newFile("journal");
        // Seven bytes come before the long line, so its \r is byte 16383 and its \n byte 16384, on
        // either side of the 16384-byte mark.
        Files.write(journal.toPath(), ("ab\r\ncd\n" + longLine + "\r\nlast").getBytes(StandardCharsets.US_ASCII));
        try (LineReader reader = new LineReader(new FileInputStream(journal), Charsets.LINE_CHARSET)) {
            assertEquals("ab", reader.readLine());
            assertEquals("cd", reader.readLine());
            assertEquals(longLine, reader.readLine());
            // "last" has no line end, so it is not returned; the read fails with EOFException.
            assertThrows(EOFException.class, reader::readLine);
        }
    }

    @Test
    public void runtimeLogCutsItsTagBelowApi26() {
        // The tag is the category with "TRuntime." in front.
        assertEquals("TRuntime.NetworkRequests", RuntimeLog.buildTag("NetworkRequests"));
        int sdk = Build.VERSION.SDK_INT;
        // Pretends to run on API 25 so the shorter tag limit applies.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
        try {
            RuntimeLog.error("NetworkRequests", "upload failed", new IOException("offline"));
            // "TRuntime.NetworkRequests" is 24 characters and is cut to 23, which drops the final
            // s.
            assertEquals("upload failed", ShadowLog.getLogsForTag("TRuntime.NetworkRequest").get(0).msg);
            // Debug lines are logged only when the tag is loggable at DEBUG; "TRuntime.Upload" is
            // short enough to stay whole.
            ShadowLog.setLoggable("TRuntime.Upload", Log.DEBUG);
            // The message is formatted with its arguments: "sent %d pages" with 3.
            RuntimeLog.debug("Upload", "sent %d pages", 3);
            assertEquals("sent 3 pages", ShadowLog.getLogsForTag("TRuntime.Upload").get(0).msg);
        } finally {
            // Restores the real SDK level so that later tests in this JVM see it.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    private static void listen(View view, List<String> released, String... names) {
        PoolingListenerHolder holder = new PoolingListenerHolder();
        for (String name : names) {
            // Each listener records its name when run, so the order of release can be checked.
            holder.listeners.add(() -> released.add(name));
        }
        view.setTag(R.id.pooling_container_listener_holder_tag, holder);
    }
}
