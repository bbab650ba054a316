package pdfobjects;

import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPHeaderCell;

/**
 * A table header cell whose role defaults to TH; the copy constructor instead keeps the source's role.
 */
public final class HeaderCell extends PdfPCell {
    public int scope;
    public String name;

    @Override
    public final void setRole(PdfName role) {
        this.role = role;
    }

    @Override
    public final PdfName getRole() {
        return this.role;
    }

    public HeaderCell() {
        this.scope = PdfPHeaderCell.NONE;
        this.name = null;
        this.role = PdfName.TH;
    }

    public HeaderCell(HeaderCell p) {
        super(p);
        this.scope = p.scope;
        this.name = p.name;
        // Takes the source's role, so copying a re-roled cell does not reset it to TH.
        this.role = p.role;
    }
}
