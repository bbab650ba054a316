package app.listeners;

import android.graphics.Bitmap;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavex.pdf.utility.ReOrder;
import com.rensavex.pdf.utility.RotateFile;

/**
 * Coroutine body that appends one loaded page bitmap and its default state, then notifies the
 * adapter for that position.
 */
@bc.e_2(c = "com.rensavex.pdf.utility.ReOrder$loadImages$5$1", f = "ReOrder.kt", l = {}, m = "invokeSuspend")
public final class AddPageCoroutine extends bc.i_2 implements fc.p_2 {
    public final Bitmap bitmap  ;

    public final int totalPages  ;

    public final ReOrder reOrder  ;

    public final int pageIndex  ;

    public AddPageCoroutine(ReOrder reOrder,Bitmap bitmap, int i, int i1,
                            zb.d_2<? super AddPageCoroutine> continuation) {
        super(continuation);
        this.reOrder= reOrder;
        this.bitmap = bitmap;
        this.totalPages  = i;
        this.pageIndex = i1;
    }

    @Override
    public final Object g(Object obj) {
        b1.a_2.i(obj);
        // The four lists grow by one entry per page. get(pageIndex) below needs pageIndex within
        // selectedPositions.
        reOrder.pageBitmaps.add(bitmap);
        // Each page starts at 0 in selectedPositions, which is logged as its angle.
        RotateFile.selectedPositions.add(0);
        Log.d("pagesreorder",
                "Total Number of Pages in pdf = " + totalPages + " Page Load: " + pageIndex);
        Log.e("Angle",
                ""+RotateFile.selectedPositions.get(pageIndex));
        RotateFile.selectedPages.add(Boolean.FALSE);
        ReOrder.selectedPages.add(Boolean.FALSE);
        RecyclerView.e_2 adapter = reOrder.pageAdapter;
        xb.g_2 result;
        if (adapter != null) {
            // Skipped, returning null, when no adapter is set yet.
            adapter.p.d(pageIndex);
            result = xb.g_2.a;
        } else {
            result = null;
        }
        return result;
    }
    @Override
    public final zb.d_2<xb.g_2> a(Object obj, zb.d_2<?> continuation) {
        return (zb.d_2<xb.g_2>) (zb.d_2) new AddPageCoroutine(this.reOrder,this.bitmap,this.totalPages,this.pageIndex,
                (zb.d_2) continuation);
    }

    @Override
    public final Object d(Object obj, Object obj2) {
        return ((AddPageCoroutine) (Object) a((nc.v_2) obj, (zb.d_2) obj2)).g(xb.g_2.a);
    }
}
