/*
 * Dismisses the progress dialog stored on a SplitFiles2 screen, as a one-shot Kotlin coroutine
 * lambda. The field is read when the step runs, so it closes the dialog present at that moment.
 * invoke copies the lambda through create and runs invokeSuspend with Unit.
 */
package app.listeners;

import android.app.Dialog;

import com.rensavex.pdf.utility.SplitFiles2;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.rensavex.pdf.utility.SplitFiles2$loadImages$6", f = "SplitFiles2.kt", l = {}, m = "invokeSuspend")
public final class SplitFilesDismissDialog extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SplitFiles2 splitFiles;

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Dialog dialog = splitFiles.progressDialog;
        if (dialog != null) {
            dialog.dismiss();
            return Unit.INSTANCE;
        }
        // With no dialog set, nothing is dismissed and the step yields null instead of Unit.
        return null;
    }

    public SplitFilesDismissDialog(SplitFiles2 splitFiles2, Continuation continuation) {
        super(2, continuation);
        splitFiles = splitFiles2;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new SplitFilesDismissDialog(splitFiles, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SplitFilesDismissDialog)create(scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
