/*
 * Stand-in for android.graphics.pdf.PdfRenderer in the host: a Robolectric shadow (Robolectric has
 * none, and PdfRenderer's native pdfium does nothing there). It opens the document behind the
 * descriptor with Apache PDFBox; the page count and each page's size come from the document, and
 * render draws the page into the bitmap (hoststubs.PdfPages). Registered for every run of the host
 * through robolectric.properties (shadows=).
 */
package hoststubs;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;

import java.awt.geom.AffineTransform;
import java.io.IOException;
import java.lang.reflect.Constructor;

@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {
    @RealObject
    private PdfRenderer realRenderer;
    private ParcelFileDescriptor input;
    private PDDocument document;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        if (input == null) {
            throw new NullPointerException("File descriptor cannot be null!");
        }
        // As PdfRenderer does, the descriptor is closed when the document can't be opened.
        try {
            document = PdfPages.open(PdfPages.readAll(input), null);
        } catch (InvalidPasswordException e) {
            closeQuietly(input);
            throw new SecurityException("Password required to access document");
        } catch (IOException e) {
            closeQuietly(input);
            throw new IOException("Unable to load the document!", e);
        }
        this.input = input;
    }

    @Implementation
    protected int getPageCount() {
        throwIfDocumentClosed();
        return document.getNumberOfPages();
    }

    /**
     * Unlike PdfRenderer, which throws IllegalStateException while an earlier page is still open,
     * a page opens here whatever other pages are open, and none is remembered.
     */
    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        throwIfDocumentClosed();
        if (index < 0 || index >= document.getNumberOfPages()) {
            throw new IllegalArgumentException("Invalid page index");
        }
        try {
            Constructor<PdfRenderer.Page> constructor =
                    PdfRenderer.Page.class.getDeclaredConstructor(PdfRenderer.class, int.class);
            constructor.setAccessible(true);
            return constructor.newInstance(realRenderer, index);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Closing succeeds here even with a page still open, where PdfRenderer throws
     * IllegalStateException.
     */
    @Implementation
    protected void close() {
        throwIfDocumentClosed();
        closeQuietly(document);
        closeQuietly(input);
        document = null;
        input = null;
    }

    private static void closeQuietly(AutoCloseable closeable) {
        try {
            closeable.close();
        } catch (Exception e) {
            // closed quietly, as PdfRenderer does
        }
    }

    private void throwIfDocumentClosed() {
        if (document == null) {
            throw new IllegalStateException("Document already closed!");
        }
    }

    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {
        private ShadowPdfRenderer renderer;
        private int index = -1;

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
            this.renderer = Shadow.extract(renderer);
            this.index = index;
        }

        /** Width in points. */
        @Implementation
        protected int getWidth() {
            throwIfDocumentOrPageClosed();
            return (int) PdfPages.widthPoints(renderer.document, index);
        }

        /** Height in points. */
        @Implementation
        protected int getHeight() {
            throwIfDocumentOrPageClosed();
            return (int) PdfPages.heightPoints(renderer.document, index);
        }

        /**
         * Draws the page over the bitmap. Without a transform the page is stretched over destClip (or
         * the whole bitmap); the transform takes page points to bitmap pixels. Areas the page leaves
         * empty stay as they were.
         */
        @Implementation
        protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
            throwIfDocumentOrPageClosed();
            if (destination.getConfig() != Bitmap.Config.ARGB_8888) {
                throw new IllegalArgumentException("Unsupported pixel format");
            }
            if (transform != null && !transform.isAffine()) {
                throw new IllegalArgumentException("Transform not affine");
            }
            // The render mode is only checked here, and print and display draw alike, unlike
            // PdfRenderer.
            if (renderMode != PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY
                    && renderMode != PdfRenderer.Page.RENDER_MODE_FOR_PRINT) {
                throw new IllegalArgumentException("Unsupported render mode");
            }
            if (destClip != null && (destClip.left < 0 || destClip.top < 0
                    || destClip.right > destination.getWidth() || destClip.bottom > destination.getHeight())) {
                throw new IllegalArgumentException("destClip not in bounds");
            }
            Rect clip = destClip != null ? destClip : new Rect(0, 0, destination.getWidth(), destination.getHeight());
            AffineTransform pageToBitmap;
            if (transform == null) {
                pageToBitmap = new AffineTransform();
                pageToBitmap.translate(clip.left, clip.top);
                pageToBitmap.scale((float) clip.width() / getWidth(), (float) clip.height() / getHeight());
            } else {
                float[] v = new float[9];
                transform.getValues(v);
                pageToBitmap = new AffineTransform(v[Matrix.MSCALE_X], v[Matrix.MSKEW_Y], v[Matrix.MSKEW_X],
                        v[Matrix.MSCALE_Y], v[Matrix.MTRANS_X], v[Matrix.MTRANS_Y]);
            }
            try {
                PdfPages.draw(renderer.document, index, destination, pageToBitmap,
                        clip.left, clip.top, clip.right, clip.bottom, false);
            } catch (IOException e) {
                throw new IllegalStateException("Failed to render page " + index, e);
            }
        }

        @Implementation
        protected void close() {
            throwIfDocumentOrPageClosed();
            index = -1;
        }

        private void throwIfDocumentOrPageClosed() {
            renderer.throwIfDocumentClosed();
            if (index == -1) {
                throw new IllegalStateException("Page already closed!");
            }
        }
    }
}
