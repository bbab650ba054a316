/*
 * Shared by the host's stand-ins for page rendering (pdfium, PdfRenderer's shadow, PDFView): reads
 * the document behind a descriptor, opens it with Apache PDFBox, gives a page's size in points and
 * draws a page into an android Bitmap. Not part of the app.
 */
package hoststubs;

import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.PDFRenderer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public final class PdfPages {
    private PdfPages() {
    }

    /** All bytes of the file behind the descriptor, read from its start; the descriptor stays open. */
    public static byte[] readAll(ParcelFileDescriptor fd) throws IOException {
        // A FileInputStream made on a descriptor is not closed here: closing it would close the descriptor.
        FileChannel channel = new FileInputStream(fd.getFileDescriptor()).getChannel();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteBuffer buffer = ByteBuffer.allocate(64 * 1024);
        long position = 0;
        int n;
        while ((n = channel.read(buffer, position)) > 0) {
            out.write(buffer.array(), 0, n);
            position += n;
            buffer.clear();
        }
        return out.toByteArray();
    }

    /** Opens the document; a missing or wrong password on an encrypted file throws an IOException. */
    public static PDDocument open(byte[] data, String password) throws IOException {
        return Loader.loadPDF(data, password == null ? "" : password);
    }

    /** The page's shown width in points (its crop box, turned by the page's rotation). */
    public static float widthPoints(PDDocument doc, int index) {
        PDPage page = doc.getPage(index);
        PDRectangle box = page.getCropBox();
        return turned(page) ? box.getHeight() : box.getWidth();
    }

    /** The page's shown height in points (its crop box, turned by the page's rotation). */
    public static float heightPoints(PDDocument doc, int index) {
        PDPage page = doc.getPage(index);
        PDRectangle box = page.getCropBox();
        return turned(page) ? box.getWidth() : box.getHeight();
    }

    private static boolean turned(PDPage page) {
        int rotation = ((page.getRotation() % 360) + 360) % 360;
        return rotation == 90 || rotation == 270;
    }

    /**
     * Draws page {@code index} scaled to sizeX x sizeY with its top left corner at (startX, startY) of
     * the bitmap, over what the bitmap already holds; the part outside the bitmap is cut off. With
     * {@code whiteBackground} the page's area is first filled white (pdfium does so).
     */
    public static void draw(PDDocument doc, int index, Bitmap bitmap, int startX, int startY,
                            int sizeX, int sizeY, boolean whiteBackground) throws IOException {
        AffineTransform transform = new AffineTransform();
        transform.translate(startX, startY);
        transform.scale(sizeX / widthPoints(doc, index), sizeY / heightPoints(doc, index));
        draw(doc, index, bitmap, transform, startX, startY, startX + sizeX, startY + sizeY, whiteBackground);
    }

    /**
     * Draws page {@code index} into the bitmap through {@code transform}, which takes the page's
     * points (origin at its shown top left corner) to the bitmap's pixels, over what the bitmap
     * already holds, inside the rectangle left, top, right, bottom (cut to the bitmap). With
     * {@code whiteBackground} the page's area is first filled white, else it stays transparent.
     */
    public static void draw(PDDocument doc, int index, Bitmap bitmap, AffineTransform transform,
                            int left, int top, int right, int bottom, boolean whiteBackground) throws IOException {
        left = Math.max(0, left);
        top = Math.max(0, top);
        right = Math.min(bitmap.getWidth(), right);
        bottom = Math.min(bitmap.getHeight(), bottom);
        if (right <= left || bottom <= top) {
            return;
        }
        int w = right - left;
        int h = bottom - top;
        BufferedImage page = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = page.createGraphics();
        try {
            // PDFBox clears the page's area with the background colour before drawing it.
            graphics.setBackground(whiteBackground ? Color.WHITE : new Color(0, 0, 0, 0));
            graphics.translate(-left, -top);
            graphics.transform(transform);
            new PDFRenderer(doc).renderPageToGraphics(index, graphics, 1f, 1f);
        } finally {
            graphics.dispose();
        }
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, left, top, w, h);
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, w, h, pixels, 0, w);
        Graphics2D over = image.createGraphics();
        over.drawImage(page, 0, 0, null);
        over.dispose();
        image.getRGB(0, 0, w, h, pixels, 0, w);
        bitmap.setPixels(pixels, 0, w, left, top, w, h);
    }
}
