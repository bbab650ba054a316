/*
 * Coroutine body that creates the ReOrder screen's loading dialog and shows it: a ProgressDialog
 * with the loading-pages message and a horizontal bar. It stores the dialog in
 * reOrder.progressDialog, where ProgressUpdateCoroutine sets its bar value. create makes a fresh
 * copy bound to a new continuation, and invoke runs it straight through.
 */
package app.listeners;

import android.app.Dialog;
import android.app.ProgressDialog;

import com.rensavex.pdf.utility.R;
import com.rensavex.pdf.utility.ReOrder;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.rensavex.pdf.utility.ReOrder$loadImages$3", f = "ReOrder.kt", l = {}, m = "invokeSuspend")
public final class ProgressDialogCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ReOrder reOrder;


   public ProgressDialogCoroutine(ReOrder reOrder,
                                  Continuation<? super ProgressDialogCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.reOrder = reOrder;
    }
    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        reOrder.progressDialog = new ProgressDialog(reOrder);
        ProgressDialog progressDialog = reOrder.progressDialog;
        // The field is read again and null-checked before each step, so a step is skipped if the
        // field is null at that moment.
        if (progressDialog != null) {
            progressDialog.setMessage(reOrder.getString(R.string.loading_pages_please_wait));
            // A bar, so the page-by-page progress shows.
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        }
        Dialog dialog = reOrder.progressDialog;
        if (dialog != null) {
            // Neither back nor an outside touch closes it; the dialog stays until code dismisses
            // it.
            dialog.setCancelable(false);
        }
        Dialog dialog2 = reOrder.progressDialog;
        Unit unit;
        // Returns null instead of Unit only when there was no dialog to show.
        if (dialog2 != null) {
            dialog2.show();
            unit = Unit.INSTANCE;
        } else {
            unit = null;
        }
        return unit;
    }
    @Override
    public final Continuation create(Object value, Continuation<?> continuation) {
        return new ProgressDialogCoroutine(
                this.reOrder,
                (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ProgressDialogCoroutine) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
