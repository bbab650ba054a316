/*
 * Coroutine block that moves the split screen's progress dialog to a given value. It reads the
 * dialog from the activity each time it runs and does nothing if none exists yet, so it only has
 * an effect after a dialog has been stored there, for example by the block that shows the loading
 * progress.
 */
package app.listeners;

import android.app.ProgressDialog;

import com.rensavex.pdf.utility.SplitFiles2;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.rensavex.pdf.utility.SplitFiles2$loadImages$4", f = "SplitFiles2.kt", l = {}, m = "invokeSuspend")
public final class SplitSetProgress extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SplitFiles2 splitFiles;
    public final int progress;

    public SplitSetProgress(SplitFiles2 splitFiles2, int progress, Continuation continuation) {
        super(2, continuation);
        this.splitFiles = splitFiles2;
        this.progress = progress;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object value, Continuation<?> continuation) {
        // A fresh copy keeps the same screen and progress value, so each update carries its own
        // value.
        return new SplitSetProgress(splitFiles, progress, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        return ((SplitSetProgress) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        ProgressDialog progressDialog = splitFiles.progressDialog;
        if (progressDialog != null) {
            // The value is measured against the dialog's current maximum, so callers must pass it
            // in those same units.
            progressDialog.setProgress(progress);
        }
        return Unit.INSTANCE;
    }
}
