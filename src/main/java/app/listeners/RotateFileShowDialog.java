/*
 * Creates, styles and shows the progress dialog for a RotateFile screen as a one-shot Kotlin
 * coroutine lambda. The new dialog is stored in the activity's progressDialog field, where
 * RotateFileSetProgress later reads it to advance the bar. Each run replaces whatever dialog was
 * stored before. The dialog is made non-cancelable, so it closes only when code dismisses it.
 */
package app.listeners;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.util.Log;

import com.rensavex.pdf.utility.R;
import com.rensavex.pdf.utility.RotateFile;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.rensavex.pdf.utility.RotateFile$loadImages$3", f = "RotateFile.kt", l = {}, m = "invokeSuspend")
public final class RotateFileShowDialog extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RotateFile activity;

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // The dialog is stored on the activity before it is configured, so each later step reads
        // this same instance through the field.
        activity.progressDialog = new ProgressDialog(activity);
        ProgressDialog progressDialog = activity.progressDialog;
        if (progressDialog != null) {
            progressDialog.setMessage(activity.getString(R.string.loading_pages_please_wait));
            // A bar, so the page-by-page progress shows.
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        }
        Dialog dialog = activity.progressDialog;
        if (dialog != null) {
            dialog.setCancelable(false);
        }
        Dialog shownDialog = activity.progressDialog;
        if (shownDialog != null) {
            shownDialog.show();
        }
        // The lambda's result is the int that Log.d returns, not Unit.
        return Log.d("dqibedwqe", "laoding baar 11 ");
    }

    public RotateFileShowDialog(RotateFile rotateFile, Continuation continuation) {
        super(2, continuation);
        activity = rotateFile;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new RotateFileShowDialog(activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((RotateFileShowDialog)create(scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
