package app.listeners;

import android.app.Dialog;
import android.app.ProgressDialog;

import com.rensavex.pdf.utility.R;
import com.rensavex.pdf.utility.ReOrder;

/**
 * Coroutine body that creates a loading dialog on ReOrder, replacing any previous one, and shows
 * it as non-cancelable.
 */
@bc.e_2(c = "com.rensavex.pdf.utility.ReOrder$loadImages$3", f = "ReOrder.kt", l = {}, m = "invokeSuspend")
public final class ProgressDialogCoroutine extends bc.i_2 implements fc.p_2 {
    public final ReOrder reOrder;


   public ProgressDialogCoroutine(ReOrder reOrder,
                                  zb.d_2<? super ProgressDialogCoroutine> continuation) {
        super(continuation);
        this.reOrder = reOrder;
    }
    @Override
    public final Object g(Object obj) {
        b1.a_2.i(obj);
        reOrder.progressDialog = new ProgressDialog(reOrder);
        ProgressDialog progressDialog = reOrder.progressDialog;
        // Each step re-reads reOrder.progressDialog and is skipped when the field is null.
        if (progressDialog != null) {
            progressDialog.setMessage(reOrder.getString(R.string.loading_pages_please_wait));
        }
        Dialog dialog = reOrder.progressDialog;
        if (dialog != null) {
            dialog.setCancelable(false);
        }
        Dialog dialog2 = reOrder.progressDialog;
        xb.g_2 result;
        // Returns null instead of the unit result only when there was no dialog to show.
        if (dialog2 != null) {
            dialog2.show();
            result = xb.g_2.a;
        } else {
            result = null;
        }
        return result;
    }
    @Override
    public final zb.d_2<xb.g_2> a(Object obj, zb.d_2<?> continuation) {
        return (zb.d_2<xb.g_2>) (zb.d_2) new ProgressDialogCoroutine(
                this.reOrder,
                (zb.d_2) continuation);
    }

    @Override
    public final Object d(Object obj, Object obj2) {
        return ((ProgressDialogCoroutine) (Object) a((nc.v_2) obj, (zb.d_2) obj2)).g(xb.g_2.a);
    }
}
