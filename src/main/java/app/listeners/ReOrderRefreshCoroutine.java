/*
 * Kotlin suspend lambda that refreshes the page list by calling notifyDataSetChanged on the
 * adapter of the screen's activeInstance. That instance may be a different ReOrder object from the
 * one captured.
 */
package app.listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavex.pdf.utility.ReOrder;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "com.rensavex.pdf.utility.ReOrder$loadImages$7", f = "ReOrder.kt", l = {}, m = "invokeSuspend")
public final class ReOrderRefreshCoroutine
extends SuspendLambda
implements Function2<Object, Object, Object> {
    public final ReOrder reOrder;

    public ReOrderRefreshCoroutine(ReOrder reOrder, Continuation<? super ReOrderRefreshCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.reOrder = reOrder;
    }

    @Override
    public final Continuation create(Object value, Continuation<?> continuation) {
        return new ReOrderRefreshCoroutine(this.reOrder, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ReOrderRefreshCoroutine) this.create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failure carried in the result before touching the screen.
        ResultKt.throwOnFailure(result);
        // A null instance throws UninitializedPropertyAccessException with the property name as
        // written.
        ReOrder instance = this.reOrder.activeInstance;
        if (instance == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPDFCompressedInterface");
            // This line is never reached, because the call above always throws.
            throw null;
        }
        RecyclerView.Adapter adapter = instance.pageAdapter;
        // Throws NullPointerException if that instance's adapter is unset.
        Intrinsics.checkNotNull(adapter);
        adapter.notifyDataSetChanged();
        return Unit.INSTANCE;
    }
}
