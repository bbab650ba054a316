package pdfobjects;

import com.itextpdf.text.pdf.PdfDictionary;
import com.itextpdf.text.pdf.PdfName;

/**
 * Stands in for iText's PdfResources, which iText keeps package-private: a resources dictionary
 * holding each kind of resource in a dictionary of its own.
 */
public final class ResourceDictionary extends PdfDictionary {

    /** Puts dictionary under kind; an empty dictionary is left out. */
    public void putMap(PdfDictionary dictionary, PdfName kind) {
        if (dictionary.size() != 0) {
            put(kind, dictionary);
        }
    }
}
