/*
 * Holds the suspended state of ReOrder's page loading between suspension points: label records
 * where to resume, and the other fields hold the document, page count, page index and renderers in
 * use. On resume, invokeSuspend stores the delivered value and re-enters renderAllPages with this
 * same object.
 */
package app.listeners;

import android.graphics.pdf.PdfRenderer;

import com.itextpdf.text.pdf.PdfReader;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;
import com.rensavex.pdf.utility.ReOrder;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
        c = "com.rensavex.pdf.utility.ReOrder",
        f = "ReOrder.kt",
        l = {323, 329, 345, 358, 369, 384, 384, 384, 384, 384},
        m = "loadImages"
)
public final class ReOrderLoadImagesCont extends ContinuationImpl {

    public final ReOrder reorder;

    public Object data;

    public int label;

    public PdfDocument document;

    public int pageCount;

    public Object result;

    public int pageIndex;

    public PdfReader pages;

    public PdfRenderer renderer;

    public PdfiumCore pdfium;

    public ReOrderLoadImagesCont(ReOrder reOrder, Continuation<? super ReOrderLoadImagesCont> continuation) {
        super((Continuation) continuation);
      this.reorder = reOrder;
  }

  // Resumes the suspended page loading with the delivered result
  @Override
  public final Object invokeSuspend( Object result) {
      this.data = result;
      // Setting the sign bit follows the Kotlin coroutine convention that marks this as a resumed
      // call, so renderAllPages reuses this object.
      this.label |= Integer.MIN_VALUE;
      return this.reorder.renderAllPages(this);
  }
}
