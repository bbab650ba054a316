/*
 * Kotlin suspend lambda that, when run, dismisses the ReOrder screen's progressDialog if one is
 * set. It holds only the screen reference and never suspends.
 */
package app.listeners;

import android.app.Dialog;

import com.rensavex.pdf.utility.ReOrder;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.rensavex.pdf.utility.ReOrder$loadImages$6", f = "ReOrder.kt", l = {}, m = "invokeSuspend")
public final class ReOrderDismissCoroutine
extends SuspendLambda
implements Function2<Object, Object, Object> {
    public final ReOrder reOrder;

    // Arity 2 matches Function2, which takes a scope and a continuation.
    public ReOrderDismissCoroutine(ReOrder reOrder, Continuation<? super ReOrderDismissCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.reOrder = reOrder;
    }

    // Each launch gets a fresh instance bound to the same screen, and the value argument is
    // ignored.
    @Override
    public final Continuation create(Object value, Continuation<?> continuation) {
        return new ReOrderDismissCoroutine(this.reOrder, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ReOrderDismissCoroutine) this.create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the incoming result carries a failure.
        ResultKt.throwOnFailure(result);
        Dialog dialog = this.reOrder.progressDialog;
        // Returns Unit after a dismiss and null when there is no dialog.
        Unit unit;
        if (dialog != null) {
            dialog.dismiss();
            unit = Unit.INSTANCE;
        } else {
            unit = null;
        }
        return unit;
    }
}
