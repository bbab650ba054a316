/*
 * A PDF dictionary typed as a file specification. Each write first passes the PDF/ISO conformance
 * check for file specifications. This class sets and reads neither writer nor reference.
 */
package pdfobjects;

import com.itextpdf.text.pdf.PdfDictionary;
import com.itextpdf.text.pdf.PdfIndirectReference;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.internal.PdfIsoKeys;

import java.io.IOException;
import java.io.OutputStream;

public final class FileSpecification extends PdfDictionary {
    public PdfWriter writer;
    public PdfIndirectReference reference;

    @Override
    public final void toPdf(final PdfWriter pdfWriter, final OutputStream outputStream) throws IOException {
        // The conformance check runs before the inherited write, so it happens ahead of any output.
        PdfWriter.checkPdfIsoConformance(pdfWriter, PdfIsoKeys.PDFISOKEY_FILESPEC, this);
        super.toPdf(pdfWriter, outputStream);
    }

    public FileSpecification() {
        // PdfName.FILESPEC becomes the dictionary's Type entry.
        super(PdfName.FILESPEC);
    }
}
