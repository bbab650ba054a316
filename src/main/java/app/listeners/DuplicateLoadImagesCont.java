/*
 * Holds the saved state of the duplicate-page scan while it is suspended: the fields keep the
 * scan's locals, such as the set of seen pages, the page count, the current index, the renderer
 * and the open documents, between resumes, and label records where the scan should continue.
 */
package app.listeners;

import android.graphics.pdf.PdfRenderer;

import com.shockwave.pdfium.PdfiumCore;
import com.rensavex.pdf.utility.DuplicatePagesActivity;

import java.util.HashSet;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import com.itextpdf.text.pdf.PdfReader;

@DebugMetadata(c = "com.rensavex.pdf.utility.DuplicatePagesActivity", f = "DuplicatePagesActivity.kt", l = {302, 309, 327, 356, 369, 369, 369, 369, 369}, m = "loadImages")
public final class DuplicateLoadImagesCont extends ContinuationImpl {
    public final DuplicatePagesActivity activity;
    public Object result;
    public int label;
    public Object data;
    public HashSet seenPages;
    public int pageCount;
    public int index;
    public PdfRenderer renderer;
    public PdfReader pages;
    public PdfiumCore pdfium;
    public com.shockwave.pdfium.PdfDocument document;

    public DuplicateLoadImagesCont(DuplicatePagesActivity duplicatePagesActivity, Continuation<? super DuplicateLoadImagesCont> continuation) {
        super((Continuation) continuation);
        this.activity = duplicatePagesActivity;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks this object as a resume, so scanPages reuses it and its saved
        // fields instead of starting a fresh state.
        this.label |= Integer.MIN_VALUE;
        // Re-enters the scan with this object; the return value is either the suspend marker again
        // or the scan's final result.
        return DuplicatePagesActivity.scanPages(activity, this);
    }
}
