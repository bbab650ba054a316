/*
 * Extends the iText content byte stream into a reusable drawing template that is also an
 * accessible element for tagged PDF output. The writer constructor gives it a resource set seeded
 * with the writer's default colorspaces and an indirect reference up front; getFormXObject then
 * wraps the template in a TemplateXObject and getResources reads that resource set. Accessibility
 * state is lazy: role starts as FIGURE, while the id and the attribute map are created on first
 * use. Output is tagged only when the base stream reports tagging and contentTagged is also true.
 */
package pathutil;

import com.itextpdf.text.AccessibleElementId;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfArray;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfDictionary;
import com.itextpdf.text.pdf.PdfIndirectReference;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfNumber;
import com.itextpdf.text.pdf.PdfOCG;
import com.itextpdf.text.pdf.PdfObject;
import com.itextpdf.text.pdf.PdfStream;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.interfaces.IAccessibleElement;

import pdfobjects.PageResourceSet;
import pdfobjects.TemplateXObject;

import java.util.HashMap;

public class StyledElement extends PdfContentByte implements IAccessibleElement {
    /**
     * Holds six numbers in the order the setTransform arguments are given, and stays null until
     * setTransform is called.
     */
    public PdfArray transform;
    /**
     * Starts as a zero-size rectangle in both constructors.
     */
    public Rectangle bounds;
    public PdfIndirectReference reference;

    public PageResourceSet pageResources;

    public PdfIndirectReference pageReference;
    public int type;

    public AccessibleElementId identity;
    public HashMap<PdfName, PdfObject> accessibleAttributes;

    public PdfName role;
    public PdfDictionary properties;

    public PdfOCG layer;
    public boolean contentTagged;

    @Override
    public final void setRole(PdfName role) {
        this.role = role;
    }

    @Override
    public final boolean isInline() {
        return true;
    }

    @Override
    public final PdfName getRole() {
        return this.role;
    }

    @Override
    public final PdfIndirectReference getCurrentPage() {
        // A set page reference always wins; otherwise the result follows the writer's current
        // page at call time.
        return (this.pageReference != null) ? this.pageReference : super.getCurrentPage();
    }

    /**
     * Allocates a reference from the writer only when none exists yet, so the writer must be set
     * by then; later calls return the same object.
     */
    public final PdfIndirectReference getIndirectReference() {
        if (this.reference == null) {
            this.reference = this.writer.getPdfIndirectReference();
        }
        return this.reference;
    }

    public final PageResourceSet getPageResources() {
        return this.pageResources;
    }

    @Override
    public final AccessibleElementId getId() {
        // Created once and kept, so repeated calls give the same id until setId replaces it.
        if (this.identity == null) {
            this.identity = new AccessibleElementId();
        }
        return this.identity;
    }

    @Override
    public final PdfObject getAccessibleAttribute(PdfName key) {
        // Null means either no attribute map yet or no entry for this key.
        return (this.accessibleAttributes != null) ? this.accessibleAttributes.get(key) : null;
    }

    @Override
    public final void setAccessibleAttribute(PdfName key, PdfObject value) {
        // The map is made on first use; putting an existing key replaces its value.
        if (this.accessibleAttributes == null) {
            this.accessibleAttributes = new HashMap<PdfName, PdfObject>();
        }
        this.accessibleAttributes.put(key, value);
    }

    @Override
    public final HashMap<PdfName, PdfObject> getAccessibleAttributes() {
        // Returns null until the first setAccessibleAttribute call.
        return this.accessibleAttributes;
    }

    @Override
    public PdfContentByte getDuplicate() {
        // The copy shares the writer, reference, resource set, layer and properties with this
        // template. Role, id, type and attributes are not copied, so the copy keeps its
        // constructor defaults for these.
        final StyledElement e = new StyledElement();
        e.writer = this.writer;
        e.pdf = this.pdf;
        e.reference = this.reference;
        e.pageResources = this.pageResources;
        // Bounds and transform are copied into new objects, so changing them on the copy leaves
        // this template untouched.
        e.bounds = new Rectangle(this.bounds);
        e.layer = this.layer;
        if (this.transform != null) {
            e.transform = new PdfArray(this.transform);
        }
        e.separator = this.separator;
        e.properties = this.properties;
        e.contentTagged = this.contentTagged;
        // remember the template this copy was made from
        e.duplicatedFrom = this;
        return e;
    }

    /**
     * Replaces any earlier matrix; for example setTransform(1, 0, 0, 1, 10, 20) stores [1 0 0 1 10
     * 20], which only shifts by 10 and 20.
     */
    public final void setTransform(float matrix00, float matrix01, float matrix10, float matrix11, float matrix20, float matrix21) {
        this.transform = new PdfArray();
        this.transform.add(new PdfNumber(matrix00));
        this.transform.add(new PdfNumber(matrix01));
        this.transform.add(new PdfNumber(matrix10));
        this.transform.add(new PdfNumber(matrix11));
        this.transform.add(new PdfNumber(matrix20));
        this.transform.add(new PdfNumber(matrix21));
    }

    /**
     * Builds a new stream object on each call from the template's current state.
     */
    public PdfStream getFormXObject(int compressionLevel) {
        return new TemplateXObject(this, compressionLevel);
    }

    public PdfObject getResources() {
        // pageResources is null after the no-argument constructor unless it is assigned later.
        return this.pageResources.getResources();
    }

    @Override
    public final boolean isTagged() {
        // Templates start with contentTagged false, so a new template is not tagged until contentTagged is set.
        return super.isTagged() && this.contentTagged;
    }

    public StyledElement() {
        // No writer here, so pageResources and reference stay null.
        super(null);
        this.bounds = new Rectangle(0.0f, 0.0f, 0.0f, 0.0f);
        this.properties = null;
        this.contentTagged = false;
        this.role = PdfName.FIGURE;
        this.accessibleAttributes = null;
        this.identity = null;
        this.type = PdfTemplate.TYPE_TEMPLATE;
    }

    public StyledElement(final PdfWriter pdfWriter) {
        super(pdfWriter);
        this.bounds = new Rectangle(0.0f, 0.0f, 0.0f, 0.0f);
        this.properties = null;
        this.contentTagged = false;
        this.role = PdfName.FIGURE;
        this.accessibleAttributes = null;
        this.identity = null;
        this.type = PdfTemplate.TYPE_TEMPLATE;
        (this.pageResources = new PageResourceSet()).colorDictionary.putAll(pdfWriter.getDefaultColorspace());
        // Allocating the reference here means getIndirectReference never needs to allocate one for
        // a template built with a writer.
        this.reference = this.writer.getPdfIndirectReference();
    }

    @Override
    public final void setId(AccessibleElementId id) {
        this.identity = id;
    }
}
