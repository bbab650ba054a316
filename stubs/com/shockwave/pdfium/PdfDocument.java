/*
 * Stand-in for pdfium-android 1.9.0's com.shockwave.pdfium.PdfDocument (its native library does not
 * load on the JVM): an open document, here held by Apache PDFBox, with the descriptor it came from.
 */
package com.shockwave.pdfium;

import android.os.ParcelFileDescriptor;

import org.apache.pdfbox.pdmodel.PDDocument;

public class PdfDocument {
    PDDocument document;
    ParcelFileDescriptor parcelFileDescriptor;

    PdfDocument() {
    }
}
