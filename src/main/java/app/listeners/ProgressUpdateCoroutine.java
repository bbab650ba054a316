/*
 * Coroutine body that moves the bar of the ReOrder screen's progress dialog to a value fixed at
 * creation. If no dialog is set yet, it does nothing and still returns Unit. create copies the
 * screen and the value into a fresh instance for a new continuation, and invoke runs that copy
 * straight through.
 */
package app.listeners;

import android.app.ProgressDialog;

import com.rensavex.pdf.utility.ReOrder;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.rensavex.pdf.utility.ReOrder$loadImages$4", f = "ReOrder.kt", l = {}, m = "invokeSuspend")
public final class ProgressUpdateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {


    // Fixed at creation, and a copy made by create() keeps the same value.
    public final int progress;

    public final ReOrder reOrder;

    public ProgressUpdateCoroutine(ReOrder reOrder, int progress,
                                   Continuation<? super ProgressUpdateCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.reOrder = reOrder;
        this.progress = progress;
    }
    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        ProgressDialog progressDialog = reOrder.progressDialog;
        if (progressDialog != null) {
            // The value is measured against the dialog's max, which defaults to 100, so progress
            // 40 fills 40% of the bar unless another max was set.
            progressDialog.setProgress(progress);
        }
        return Unit.INSTANCE;
    }
    @Override
    public final Continuation create(Object value, Continuation<?> continuation) {
        return new ProgressUpdateCoroutine(this.reOrder,this.progress,(Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ProgressUpdateCoroutine) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
