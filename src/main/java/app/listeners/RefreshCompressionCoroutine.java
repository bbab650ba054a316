/*
 * Coroutine body that refreshes the adapter of the RotateFile held in activity.activityInstance
 * and then logs. invoke builds a fresh copy through create and runs invokeSuspend on it once with
 * Unit.
 */
package app.listeners;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavex.pdf.utility.RotateFile;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine step that has no suspension points, so one call to invokeSuspend finishes it.
 */
@DebugMetadata(c = "com.rensavex.pdf.utility.RotateFile$loadImages$7", f = "RotateFile.kt", l = {}, m = "invokeSuspend")
public final class RefreshCompressionCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    private final RotateFile activity;

    public RefreshCompressionCoroutine(RotateFile activity, Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation<?> completion) {
        // The incoming value is ignored; the copy keeps the same activity.
        return new RefreshCompressionCoroutine(activity, completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((RefreshCompressionCoroutine) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failure carried in result is rethrown before the adapter is touched.
        ResultKt.throwOnFailure(result);
        // The adapter notified belongs to activityInstance, not necessarily to activity itself; a
        // null activityInstance or adapter throws NullPointerException.
        RotateFile activityInstance = activity.activityInstance;
        RecyclerView.Adapter adapter = activityInstance.adapter;
        adapter.notifyDataSetChanged();
        // Log.d returns an int, and that int becomes the coroutine's result.
        return Log.d("dqibedwqe", "pdf compression 13");
    }
}
