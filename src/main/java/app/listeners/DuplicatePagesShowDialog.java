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
 * Creates a loading dialog on the activity and shows shownDialog. The dialog cannot be cancelled, and the
 * progress and dismiss lambdas find shownDialog through the progressDialog field.
 */
@DebugMetadata(c = "com.rensavex.pdf.utility.DuplicatePagesActivity$loadImages$3", f = "DuplicatePagesActivity.kt", l = {}, m = "invokeSuspend")
public final class DuplicatePagesShowDialog extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DuplicatePagesActivity activity;

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // Each run builds a new dialog and stores shownDialog on the activity. The field is read again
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
        Dialog shownDialog = activity.progressDialog;
        if (shownDialog != null) {
            shownDialog.show();
            return Unit.INSTANCE;
        }
        return null;
    }

    public DuplicatePagesShowDialog(DuplicatePagesActivity duplicatePagesActivity, Continuation continuation) {
        super(2, continuation);
        activity = duplicatePagesActivity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new DuplicatePagesShowDialog(activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each call builds a fresh instance through create, so calls share no state. The first
        // argument is ignored.
        return ((DuplicatePagesShowDialog)create(scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
