/*
 * Dismisses the progress dialog stored on a DuplicatePagesActivity, as a one-shot Kotlin coroutine
 * lambda. invoke builds a fresh copy through create and runs invokeSuspend at once with Unit. The
 * activity's progressDialog field is read only when the step runs, so it closes whichever dialog
 * is stored there at that moment.
 */
package app.listeners;

import android.app.Dialog;

import com.rensavex.pdf.utility.DuplicatePagesActivity;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.rensavex.pdf.utility.DuplicatePagesActivity$loadImages$6", f = "DuplicatePagesActivity.kt", l = {}, m = "invokeSuspend")
public final class DuplicatePagesDismissDialog extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DuplicatePagesActivity activity;

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows the failure if the coroutine was resumed with one, before any UI is touched.
        ResultKt.throwOnFailure(result);
        Dialog dialog = activity.progressDialog;
        if (dialog != null) {
            dialog.dismiss();
            return Unit.INSTANCE;
        }
        // With no dialog set, nothing is dismissed and the lambda yields null instead of Unit.
        return null;
    }

    public DuplicatePagesDismissDialog(DuplicatePagesActivity duplicatePagesActivity, Continuation continuation) {
        // Arity 2 matches the scope and continuation pair that invoke receives.
        super(2, continuation);
        activity = duplicatePagesActivity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new DuplicatePagesDismissDialog(activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((DuplicatePagesDismissDialog)create(scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
