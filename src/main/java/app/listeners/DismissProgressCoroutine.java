/*
 * Coroutine body that dismisses the RotateFile activity's progress dialog, if there is one, and
 * then logs. invoke builds a fresh instance through create and runs invokeSuspend on it once with
 * Unit.
 */
package app.listeners;

import android.app.Dialog;
import android.util.Log;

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
@DebugMetadata(c = "com.rensavex.pdf.utility.RotateFile$loadImages$6", f = "RotateFile.kt", l = {}, m = "invokeSuspend")
public final class DismissProgressCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    private final RotateFile activity;

    public DismissProgressCoroutine(RotateFile activity, Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation<?> completion) {
        // The incoming value is ignored; each copy is bound to the same activity and gets its own
        // continuation.
        return new DismissProgressCoroutine(activity, completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // A fresh copy is created and run at once, with Unit as the resumed value.
        return ((DismissProgressCoroutine) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // If the resumed value carries a failure, it is rethrown here before any UI work.
        ResultKt.throwOnFailure(result);
        Dialog progressDialog = activity.progressDialog;
        // When progressDialog is null, nothing is dismissed and only the log runs.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Log.d returns an int, and that int becomes the coroutine's result.
        return Log.d("dqibedwqe", "laoding baar try for dismiss progress 77 ");
    }
}
