/*
 * Holds the suspended state of SplitFiles2's page-loading coroutine, keeping the renderer,
 * readers, document, page count and current page index between suspension points; each resume
 * passes the resumed value back into renderPdfPages together with this object, so loading
 * continues where it stopped.
 */
package app.listeners;

import android.graphics.pdf.PdfRenderer;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;
import com.rensavex.pdf.utility.SplitFiles2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.rensavex.pdf.utility.SplitFiles2", f = "SplitFiles2.kt", l = {252, 259, 275, 288, 299, 314, 314, 314, 314, 314}, m = "loadImages")
public final class SplitLoadImagesCont extends ContinuationImpl {

    public final SplitFiles2 splitFiles2;

    public int label;

    public Object data;

    public PdfRenderer renderer;

    public PdfiumCore pdfium;

    public com.itextpdf.text.pdf.PdfReader pages;

    public PdfDocument document;

    public int pageCount;

    public int pageIndex;

    public Object result;

    public SplitLoadImagesCont(SplitFiles2 splitFiles2, Continuation<? super SplitLoadImagesCont> continuation) {
        super((Continuation) continuation);
        this.splitFiles2 = splitFiles2;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks this call as a resume, so renderPdfPages can reuse this
        // object rather than starting over.
        this.label |= Integer.MIN_VALUE;
        return this.splitFiles2.renderPdfPages(this.splitFiles2, this);
    }
}
