/*
 * Coroutine block that asks for the password of a protected PDF on the split screen. It takes the
 * current path from the shared app state, builds a dialog from the password layout, and gives the
 * open button a handler holding the input, the screen, the path and the dialog, while the cancel
 * button gets the split screen's action handler. After showing the non-cancelable dialog, it sets
 * the shared flag that marks the encryption check as done and returns Unit without waiting for the
 * user.
 */
package app.listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.support.AppState;

import com.rensavex.pdf.utility.SplitFiles2;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "com.rensavex.pdf.utility.SplitFiles2$loadImages$2", f = "SplitFiles2.kt", l = {}, m = "invokeSuspend")
public final class SplitPasswordPrompt extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SplitFiles2 splitFiles;

    public SplitPasswordPrompt(SplitFiles2 splitFiles2, Continuation continuation) {
        super(2, continuation);
        this.splitFiles = splitFiles2;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object value, Continuation<?> continuation) {
        return new SplitPasswordPrompt(splitFiles, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        // Runs a fresh copy at once with Unit as its input.
        return ((SplitPasswordPrompt) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        String filePath = AppState.filePath;
        // Throws before any dialog is built if no path is stored.
        Intrinsics.checkNotNullExpressionValue(filePath, "filePath");

        final AlertDialog.Builder builder = new AlertDialog.Builder(splitFiles);
        final View dialogView = LayoutInflater.from(splitFiles).inflate(com.rensavex.pdf.utility.R.layout.show_password_dialog, null);
        builder.setView(dialogView);

        final EditText passwordInput = dialogView.findViewById(com.rensavex.pdf.utility.R.id.et_password);
        final Button openButton = dialogView.findViewById(com.rensavex.pdf.utility.R.id.btn_open);
        final Button cancelButton = dialogView.findViewById(com.rensavex.pdf.utility.R.id.btn_cancel);

        builder.setTitle(com.rensavex.pdf.utility.R.string.this_file_is_protected);
        final AlertDialog dialog = builder.create();

        openButton.setOnClickListener(new PasswordSubmitClickListener(passwordInput, splitFiles, filePath, dialog));
        cancelButton.setOnClickListener(new SplitFilesActionClickListener(splitFiles));

        // Back presses and outside taps can't close the dialog; the buttons' handlers decide what
        // happens next.
        dialog.setCancelable(false);
        dialog.show();

        // The flag is set as soon as the prompt is shown, before any password has been checked.
        SplitFiles2.encryptionChecked = true;
        return Unit.INSTANCE;
    }
}
