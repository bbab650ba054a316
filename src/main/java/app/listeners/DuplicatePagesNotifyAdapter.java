/*
 * Refreshes the page list of a DuplicatePagesActivity as a one-shot Kotlin coroutine lambda. The
 * adapter is reached through activity.currentActivity rather than through activity itself. The
 * list that redraws therefore belongs to whatever instance currentActivity points at when the step
 * runs. invoke copies the lambda through create and runs invokeSuspend directly, with Unit as the
 * resumed value.
 */
package app.listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavex.pdf.utility.DuplicatePagesActivity;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Calls notifyDataSetChanged() on the pageAdapter of currentActivity. Both must be set by the time
 * this runs.
 */
@DebugMetadata(c = "com.rensavex.pdf.utility.DuplicatePagesActivity$loadImages$7", f = "DuplicatePagesActivity.kt", l = {}, m = "invokeSuspend")
public final class DuplicatePagesNotifyAdapter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DuplicatePagesActivity activity;

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        DuplicatePagesActivity instance = activity.currentActivity;
        // An unset currentActivity throws UninitializedPropertyAccessException named
        // mPDFCompressedInterface before the adapter is touched.
        if (instance == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPDFCompressedInterface");
        }
        RecyclerView.Adapter adapter = instance.pageAdapter;
        // A null pageAdapter fails here with NullPointerException, so the adapter must be set
        // before this step is launched.
        Intrinsics.checkNotNull(adapter);
        // A full refresh rebinds every row at once, rather than announcing single inserted items.
        adapter.notifyDataSetChanged();
        return Unit.INSTANCE;
    }

    public DuplicatePagesNotifyAdapter(DuplicatePagesActivity duplicatePagesActivity, Continuation continuation) {
        super(2, continuation);
        // The activity is captured once, and create reuses it for each copy.
        activity = duplicatePagesActivity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new DuplicatePagesNotifyAdapter(activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((DuplicatePagesNotifyAdapter)create(scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
