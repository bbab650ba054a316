package app.listeners;

import android.app.ProgressDialog;

import com.rensavex.pdf.utility.ReOrder;

/**
 * Coroutine body that sets the ReOrder progress dialog to a given value. It does nothing when no
 * dialog exists.
 */
@bc.e_2(c = "com.rensavex.pdf.utility.ReOrder$loadImages$4", f = "ReOrder.kt", l = {}, m = "invokeSuspend")
public final class ProgressUpdateCoroutine extends bc.i_2 implements fc.p_2 {


    // Fixed at creation, and a copy made by a() keeps the same value.
    public final   int progress  ;

    public final   ReOrder reOrder  ;

    public ProgressUpdateCoroutine(ReOrder reOrder, int i,
                                   zb.d_2<? super ProgressUpdateCoroutine> continuation) {
        super(continuation);
        this.reOrder= reOrder;
        this.progress = i;
    }
    @Override
    public final Object g(Object obj) {
        b1.a_2.i(obj);
        ProgressDialog progressDialog = reOrder.progressDialog;
        if (progressDialog != null) {
            progressDialog.setProgress(progress);
        }
        return xb.g_2.a;
    }
    @Override
    public final zb.d_2<xb.g_2> a(Object obj, zb.d_2<?> continuation) {
        return (zb.d_2<xb.g_2>) (zb.d_2) new ProgressUpdateCoroutine(this.reOrder,this.progress,(zb.d_2) continuation);
    }

    @Override
    public final Object d(Object obj, Object obj2) {
        return ((ProgressUpdateCoroutine) (Object) a((nc.v_2) obj, (zb.d_2) obj2)).g(xb.g_2.a);
    }
}
