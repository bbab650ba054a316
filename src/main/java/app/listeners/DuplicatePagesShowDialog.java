package app.listeners;

import android.app.Dialog;
import android.app.ProgressDialog;

import com.rensavex.pdf.utility.DuplicatePagesActivity;
import com.rensavex.pdf.utility.R;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Creates a loading dialog on the activity and shows it. The dialog cannot be cancelled, and the
 * progress and dismiss lambdas find it through the progressDialog field.
 */
@DebugMetadata(c = "com.rensavex.pdf.utility.DuplicatePagesActivity$loadImages$3", f = "DuplicatePagesActivity.kt", l = {}, m = "invokeSuspend")
public final class DuplicatePagesShowDialog extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DuplicatePagesActivity activity;

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // Each run builds a new dialog and stores it on the activity. The field is read again
        // after each step, so later steps see this dialog.
        activity.progressDialog = new ProgressDialog(activity);
        ProgressDialog progressDialog = activity.progressDialog;
        if (progressDialog != null) {
            progressDialog.setMessage(activity.getString(R.string.loading_pages_please_wait));
        }
        Dialog dialog = activity.progressDialog;
        if (dialog != null) {
            dialog.setCancelable(false);
        }
        // Returns Unit only when a dialog was shown, and null if the field is empty.
        Dialog it = activity.progressDialog;
        if (it != null) {
            it.show();
            return Unit.INSTANCE;
        }
        return null;
    }

    public DuplicatePagesShowDialog(DuplicatePagesActivity duplicatepagesactivity, Continuation continuation) {
        super(2, continuation);
        activity = duplicatepagesactivity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return (Continuation)(new DuplicatePagesShowDialog(activity, continuation));
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Each call builds a fresh instance through create, so calls share no state. The first
        // argument is ignored.
        return ((DuplicatePagesShowDialog)create(p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
    }
}
