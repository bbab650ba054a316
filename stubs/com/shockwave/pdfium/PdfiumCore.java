/*
 * Stand-in for pdfium-android 1.9.0's com.shockwave.pdfium.PdfiumCore (its native library does not
 * load on the JVM), with the members the app calls. The document is opened (password checked),
 * read and drawn with Apache PDFBox (hoststubs.PdfPages).
 */
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

import hoststubs.PdfPages;

public class PdfiumCore {
    public PdfiumCore(Context ctx) {
    }

    /** Opens the document; a missing or wrong password on an encrypted file throws an IOException. */
    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        PdfDocument document = new PdfDocument();
        document.document = PdfPages.open(PdfPages.readAll(fd), password);
        document.parcelFileDescriptor = fd;
        return document;
    }

    /** Loads the page; here every page of the open document is at hand, so only the index is checked. */
    public long openPage(PdfDocument doc, int pageIndex) {
        doc.document.getPage(pageIndex);
        return pageIndex;
    }

    public int getPageWidthPoint(PdfDocument doc, int index) {
        return (int) PdfPages.widthPoints(doc.document, index);
    }

    public int getPageHeightPoint(PdfDocument doc, int index) {
        return (int) PdfPages.heightPoints(doc.document, index);
    }

    /** Draws the page, scaled to sizeX x sizeY at (startX, startY), into the bitmap. */
    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex,
                                 int startX, int startY, int drawSizeX, int drawSizeY) {
        try {
            PdfPages.draw(doc.document, pageIndex, bitmap, startX, startY, drawSizeX, drawSizeY, true);
        } catch (IOException e) {
            // pdfium reports no failure from a render either: the page stays as drawn so far.
            e.printStackTrace();
        }
    }

    /** Closes the document and the descriptor it was opened from. */
    public void closeDocument(PdfDocument doc) {
        try {
            doc.document.close();
            if (doc.parcelFileDescriptor != null) {
                doc.parcelFileDescriptor.close();
            }
        } catch (IOException e) {
            // pdfium ignores a failing close too
        }
        doc.parcelFileDescriptor = null;
    }
}
