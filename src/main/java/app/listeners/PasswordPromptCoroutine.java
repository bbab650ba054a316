/*
 * Coroutine body that puts a password prompt on the ReOrder screen. It builds an AlertDialog from
 * the show_password_dialog layout. The open button gets a PasswordConfirmListener holding the
 * password field, the screen, the current file path and the dialog. The cancel button gets a
 * MultiActionClickListener with action 1. After showing the prompt it sets the static
 * SplitFiles2.encryptionChecked flag. create makes a fresh copy bound to a new continuation, and
 * invoke runs it straight through.
 */
package app.listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.rensavex.pdf.utility.R;
import com.rensavex.pdf.utility.ReOrder;
import com.rensavex.pdf.utility.SplitFiles2;

import app.handlers.MultiActionClickListener;
import app.support.AppState;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.rensavex.pdf.utility.ReOrder$loadImages$2", f = "ReOrder.kt", l = {}, m = "invokeSuspend")
public final class PasswordPromptCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ReOrder reOrder;
    public PasswordPromptCoroutine(ReOrder reOrder, Continuation<? super PasswordPromptCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.reOrder = reOrder;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // The path is read once here, so the open openButton keeps it even if AppState.filePath
        // changes while the prompt is up.
        String filePath = AppState.filePath;
        AlertDialog.Builder builder = new AlertDialog.Builder(reOrder);
        // Inflated without a parent, since the builder takes this view as the dialog's whole
        // content.
        final View dialogView = LayoutInflater.from(reOrder).inflate(R.layout.show_password_dialog, null);
        builder.setView(dialogView);
        final EditText passwordInput = dialogView.findViewById(R.id.et_password);
        Button openButton = dialogView.findViewById(R.id.btn_open);
        Button cancelButton = dialogView.findViewById(R.id.btn_cancel);
        builder.setTitle(R.string.this_file_is_protected);
        // The dialog is created before the listeners are attached so that the same instance can be
        // passed to PasswordConfirmListener to close it.
        final AlertDialog dialog = builder.create();
        openButton.setOnClickListener(new PasswordConfirmListener(passwordInput, reOrder, filePath, dialog));
        cancelButton.setOnClickListener(new MultiActionClickListener(1, reOrder));
        // Not cancelable, so the prompt can only be left through its open or cancel openButton.
        dialog.setCancelable(false);
        dialog.show();
        // The flag is set as soon as the prompt is on screen, before any password has been entered
        // or checked.
        SplitFiles2.encryptionChecked = true;
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation<?> continuation) {
        return new PasswordPromptCoroutine(this.reOrder, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((PasswordPromptCoroutine) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
