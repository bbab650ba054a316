/*
 * Sets a RotateFile screen's progress bar to a value captured at construction, as a one-shot
 * Kotlin coroutine lambda. Because progress is final, each update is a new instance, and create
 * copies both fields into the lambda that invoke runs.
 */
package app.listeners;

import android.app.ProgressDialog;
import android.util.Log;

import com.rensavex.pdf.utility.RotateFile;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.rensavex.pdf.utility.RotateFile$loadImages$4", f = "RotateFile.kt", l = {}, m = "invokeSuspend")
public final class RotateFileSetProgress extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int progress;
    public final RotateFile activity;

    public RotateFileSetProgress(RotateFile rotateFile, int progress, Continuation continuation) {
        super(2, continuation);
        activity = rotateFile;
        this.progress = progress;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new RotateFileSetProgress(activity, progress, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((RotateFileSetProgress)create(scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        ProgressDialog progressDialog = activity.progressDialog;
        // A missing dialog skips the update without error.
        if (progressDialog != null) {
            progressDialog.setProgress(progress);
        }
        // The lambda's result is the int that Log.d returns, not Unit.
        return Log.d("dqibedwqe", "laoding baar try for progress i 44 ");
    }
}
