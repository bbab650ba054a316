/*
 * Coroutine block that creates and shows the split screen's page-loading dialog. It stores a new
 * progress dialog on the activity, gives it the loading message and a horizontal bar, makes it
 * non-cancelable and shows it. Because the dialog is kept in the activity's field, later blocks
 * that update the progress find it there.
 */
package app.listeners;

import android.app.Dialog;
import android.app.ProgressDialog;

import com.rensavex.pdf.utility.SplitFiles2;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.rensavex.pdf.utility.SplitFiles2$loadImages$3", f = "SplitFiles2.kt", l = {}, m = "invokeSuspend")
public final class SplitShowProgress extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SplitFiles2 activity;

    public SplitShowProgress(SplitFiles2 splitFiles2, Continuation continuation) {
        super(2, continuation);
        this.activity = splitFiles2;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object value, Continuation<?> continuation) {
        return new SplitShowProgress(activity, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        return ((SplitShowProgress) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // The new dialog is written to the activity's field first, so the steps below and later
        // progress updates all act on this one.
        activity.progressDialog = new ProgressDialog(activity);
        ProgressDialog progressDialog = activity.progressDialog;
        if (progressDialog != null) {
            progressDialog.setMessage(activity.getString(com.rensavex.pdf.utility.R.string.loading_pages_please_wait));
            // A bar, so the page-by-page progress shows.
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        }
        Dialog dialog = activity.progressDialog;
        if (dialog != null) {
            // Not cancelable, so back presses and outside taps don't close it while pages load.
            dialog.setCancelable(false);
        }
        Dialog dialog2 = activity.progressDialog;
        if (dialog2 != null) {
            dialog2.show();
            return Unit.INSTANCE;
        }
        // The field was just set, so null here means something else cleared it in between; the
        // block then returns null rather than Unit.
        return null;
    }
}
