/*
 * Moves the progress dialog of a DuplicatePagesActivity to a fixed value captured at construction,
 * as a one-shot Kotlin coroutine lambda. Because progress is final, each progress update needs its
 * own instance. create carries both the activity and the value into the copy that invoke runs.
 */
package app.listeners;

import android.app.ProgressDialog;

import com.rensavex.pdf.utility.DuplicatePagesActivity;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.rensavex.pdf.utility.DuplicatePagesActivity$loadImages$4", f = "DuplicatePagesActivity.kt", l = {}, m = "invokeSuspend")
public final class DuplicatePagesSetProgress extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int progress;
    public final DuplicatePagesActivity activity;

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        ProgressDialog progressDialog = activity.progressDialog;
        // Before the dialog exists, or after the field is cleared, the update is dropped and the
        // step still completes with Unit.
        if (progressDialog != null) {
            progressDialog.setProgress(progress);
        }
        return Unit.INSTANCE;
    }

    public DuplicatePagesSetProgress(DuplicatePagesActivity duplicatePagesActivity, int progress, Continuation continuation) {
        super(2, continuation);
        activity = duplicatePagesActivity;
        // Passed to setProgress unchanged, so it is measured against the dialog's own maximum.
        this.progress = progress;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new DuplicatePagesSetProgress(activity, progress, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((DuplicatePagesSetProgress)create(scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
