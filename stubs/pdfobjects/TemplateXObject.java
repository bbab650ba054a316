package pdfobjects;

import com.itextpdf.text.pdf.PdfStream;

import pathutil.StyledElement;

/**
 * Stands in for iText's PdfFormXObject, whose constructor is package-private and takes only
 * iText's own PdfTemplate: the form XObject of a template, at a compression level. It holds the
 * two and writes nothing of its own.
 */
public final class TemplateXObject extends PdfStream {
    public final StyledElement template;

    public TemplateXObject(StyledElement template, int compressionLevel) {
        this.template = template;
        this.compressionLevel = compressionLevel;
    }
}
