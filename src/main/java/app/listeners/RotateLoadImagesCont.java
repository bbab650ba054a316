/*
 * Keeps the state of the rotate screen's page loading while it is suspended; the fields carry the
 * page count, the current page index, the renderer and the open documents across resumes, and
 * label says where loading should continue.
 */
package app.listeners;

import android.graphics.pdf.PdfRenderer;

import com.shockwave.pdfium.PdfiumCore;
import com.rensavex.pdf.utility.RotateFile;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import com.itextpdf.text.pdf.PdfReader;

@DebugMetadata(c = "com.rensavex.pdf.utility.RotateFile", f = "RotateFile.kt", l = {565, 587, 614, 632, 646, 671, 671, 671, 671, 671}, m = "loadImages")
public final class RotateLoadImagesCont extends ContinuationImpl {
    public final RotateFile activity;
    public Object result;
    public int label;
    public Object data;
    public int pageCount;
    public int pageIndex;
    public PdfRenderer renderer;
    public PdfReader pages;
    public PdfiumCore pdfium;
    public com.shockwave.pdfium.PdfDocument document;

    public RotateLoadImagesCont(RotateFile rotateFile, Continuation<? super RotateLoadImagesCont> continuation) {
        super((Continuation) continuation);
        this.activity = rotateFile;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit tells loadPdfPages that this is a resume, so it reuses this object and its
        // saved fields instead of starting over.
        this.label |= Integer.MIN_VALUE;
        // Returns either the suspend marker again or the loader's final result.
        return RotateFile.loadPdfPages(this.activity, this);
    }
}
