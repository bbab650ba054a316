package pdfobjects;

import com.itextpdf.text.pdf.PdfDictionary;
import com.itextpdf.text.pdf.PdfIndirectReference;
import com.itextpdf.text.pdf.PdfName;

/** The resources a page or template uses, one dictionary per kind; getResources lists them. */
public final class PageResourceSet {
    public PdfDictionary fontDictionary;
    public PdfDictionary xObjectDictionary;
    public PdfDictionary colorDictionary;
    public PdfDictionary patternDictionary;
    public PdfDictionary shadingDictionary;
    public PdfDictionary extGStateDictionary;
    public PdfDictionary propertyDictionary;
    public int[] counter;

    /**
     * Adds a colour space under name, in colorDictionary.
     */
    public final PdfName addColor(PdfName name, final PdfIndirectReference reference) {
        // Translating returns the same name, so the caller gets back what it passed.
        name = this.translateName(name);
        this.colorDictionary.put(name, reference);
        return name;
    }

    public final ResourceDictionary getResources() {
        final ResourceDictionary resources = new ResourceDictionary();
        // Seven dictionaries are added in a fixed order, each tagged with its resource kind.
        resources.putMap(this.fontDictionary, PdfName.FONT);
        resources.putMap(this.xObjectDictionary, PdfName.XOBJECT);
        resources.putMap(this.colorDictionary, PdfName.COLORSPACE);
        resources.putMap(this.patternDictionary, PdfName.PATTERN);
        resources.putMap(this.shadingDictionary, PdfName.SHADING);
        resources.putMap(this.extGStateDictionary, PdfName.EXTGSTATE);
        resources.putMap(this.propertyDictionary, PdfName.PROPERTIES);
        return resources;
    }

    public final PdfName translateName(final PdfName name) {
        return name;
    }

    public PageResourceSet() {
        this.fontDictionary = new PdfDictionary();
        this.xObjectDictionary = new PdfDictionary();
        this.colorDictionary = new PdfDictionary();
        this.patternDictionary = new PdfDictionary();
        this.shadingDictionary = new PdfDictionary();
        this.extGStateDictionary = new PdfDictionary();
        this.propertyDictionary = new PdfDictionary();
        // A one-element array starting at zero.
        this.counter = new int[] { 0 };
    }
}
