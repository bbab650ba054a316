/*
 * Coroutine block that asks for the password of a protected PDF on the duplicate-pages screen. It
 * reads the current path from the shared app state, inflates the password layout into a dialog,
 * and hands the input field, path and dialog to the open-button handler, while the cancel button
 * gets a back handler bound to the activity. The dialog is shown as non-cancelable, and the block
 * returns Unit at once without waiting for the user's answer.
 */
package app.listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.support.AppState;

import com.rensavex.pdf.utility.DuplicatePagesActivity;
import com.rensavex.pdf.utility.R;


import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "com.rensavex.pdf.utility.DuplicatePagesActivity$loadImages$2", f = "DuplicatePagesActivity.kt", l = {}, m = "invokeSuspend")
public final class DuplicatePasswordPrompt extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DuplicatePagesActivity activity;

    public DuplicatePasswordPrompt(DuplicatePagesActivity duplicatePagesActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = duplicatePagesActivity;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object value, Continuation<?> continuation) {
        // Each run gets a fresh copy bound to the same activity; the scope value is not kept.
        return new DuplicatePasswordPrompt(activity, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        // Runs the new copy straight away with Unit as its input.
        return ((DuplicatePasswordPrompt) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        // Rethrows if the block was resumed with a failure instead of a value.
        ResultKt.throwOnFailure(result);
        String filePath = AppState.filePath;
        // Throws if no path is stored, before any view is built.
        Intrinsics.checkNotNullExpressionValue(filePath, "filePath");
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.show_password_dialog, null);
        builder.setView(dialogView);
        EditText passwordInput = dialogView.findViewById(R.id.et_password);
        Button openButton = dialogView.findViewById(R.id.btn_open);
        Button cancelButton = dialogView.findViewById(R.id.btn_cancel);
        builder.setTitle(R.string.this_file_is_protected);
        final AlertDialog dialog = builder.create();
        openButton.setOnClickListener(new PasswordSubmitClickListener2(passwordInput, activity, filePath, dialog, 0));
        cancelButton.setOnClickListener(new BackClickListener(activity, 0));
        // Back presses and outside taps can't close the dialog, which leaves the two buttons as
        // the way out.
        dialog.setCancelable(false);
        dialog.show();
        return Unit.INSTANCE;
    }
}
