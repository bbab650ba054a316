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

/**
 * Creates and shows a loading dialog on the rotate screen that cannot be cancelled. It is stored
 * in progressDialog, where the progress lambda updates it.
 */
@DebugMetadata(c = "com.rensavex.pdf.utility.RotateFile$loadImages$3", f = "RotateFile.kt", l = {}, m = "invokeSuspend")
public final class RotateFileShowDialog extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RotateFile file;

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        RotateFile rotateFile = file;
        // Each run builds a new dialog and replaces the stored one. Later steps read the field
        // again.
        rotateFile.progressDialog = new ProgressDialog(rotateFile);
        ProgressDialog progressDialog = file.progressDialog;
        if (progressDialog != null) {
            progressDialog.setMessage(file.getString(R.string.loading_pages_please_wait));
            // A bar, so the page-by-page progress shows.
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        }
        Dialog dialog = file.progressDialog;
        if (dialog != null) {
            dialog.setCancelable(false);
        }
        Dialog view = file.progressDialog;
        if (view != null) {
            view.show();
        }
        // The result is the int returned by Log.d, boxed, so callers get an Integer rather than
        // Unit.
        int i = Log.d("dqibedwqe", "laoding baar 11 ");
        return Integer.valueOf(i);
    }

    public RotateFileShowDialog(RotateFile rotatefile, Continuation continuation) {
        super(2, continuation);
        file = rotatefile;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return (Continuation)(new RotateFileShowDialog(file, continuation));
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((RotateFileShowDialog)create(p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
    }
}
