package app.listeners;

import android.graphics.pdf.PdfRenderer;

import com.shockwave.pdfium.PdfiumCore;
import com.rensavex.pdf.utility.ReOrder;

import pathutil.PdfReader;

@bc.e_2(
        c = "com.rensavex.pdf.utility.ReOrder",
        f = "ReOrder.kt",
        l = {323, 329, 345, 358, 369, 384, 384, 384, 384, 384},
        m = "loadImages"
)
public final class LoadImagesContinuation2 extends bc.c_2 {

    public final ReOrder reorder;

    // These fields keep the state of renderAllPages across its suspension points, so loading
    // resumes where it stopped.
    public Object data;

    public int label;

    public com.shockwave.pdfium.a_2 document;

    public int pageCount;

   public Object result;

   public int pageIndex;

    public PdfReader pageHolder;

    public PdfRenderer renderer;

    public PdfiumCore pdfium;

    public LoadImagesContinuation2(ReOrder reOrder, zb.d_2<? super LoadImagesContinuation2> continuation) {
        super((zb.d_2) continuation);
      this.reorder = reOrder;
  }

  // Resumes the suspended page loading with the delivered result
  @Override
  public final Object g( Object obj) {
      this.data = obj;
      // The sign bit marks this object as resumed, so renderAllPages continues from its saved
      // fields instead of starting over.
      this.label |= Integer.MIN_VALUE;
      return ReOrder.renderAllPages(this.reorder, this);
  }
}
