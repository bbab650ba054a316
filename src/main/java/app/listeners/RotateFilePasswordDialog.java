/*
 * Asks for the password of a protected file on a RotateFile screen, as a one-shot Kotlin coroutine
 * lambda that builds and shows a non-cancelable dialog. The file path comes from the shared
 * AppState.filePath. It is handed to the open button's listener together with the password field
 * and the dialog, and the cancel button gets BackClickListener. After the dialog is shown, the
 * static flag SplitFiles2.encryptionChecked is set to true, outside this screen's own state.
 */
package app.listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.rensavex.pdf.utility.R;
import com.rensavex.pdf.utility.RotateFile;
import com.rensavex.pdf.utility.SplitFiles2;


import app.support.AppState;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "com.rensavex.pdf.utility.RotateFile$loadImages$2", f = "RotateFile.kt", l = {}, m = "invokeSuspend")
public final class RotateFilePasswordDialog extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RotateFile activity;

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        String filePath = AppState.filePath;
        // A null AppState.filePath fails here with NullPointerException before any dialog is
        // built.
        Intrinsics.checkNotNullExpressionValue(filePath, "filePath");
        // Ask for the password of the protected file
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.show_password_dialog, null);
        builder.setView(view);
        EditText passwordInput = view.findViewById(R.id.et_password);
        Button openButton = view.findViewById(R.id.btn_open);
        Button cancelButton = view.findViewById(R.id.btn_cancel);
        builder.setTitle(R.string.this_file_is_protected);
        // The dialog is created before the buttons are wired because the open listener needs this
        // dialog instance.
        androidx.appcompat.app.AlertDialog dialog = builder.create();
        openButton.setOnClickListener(new PasswordSubmitClickListener2(passwordInput, activity, filePath, dialog, 1));
        cancelButton.setOnClickListener(new BackClickListener(activity, 1));
        // Back presses and outside taps do not close the dialog, so its two buttons are the only
        // way out.
        dialog.setCancelable(false);
        dialog.show();
        SplitFiles2.encryptionChecked = true;
        return Unit.INSTANCE;
    }

    public RotateFilePasswordDialog(RotateFile rotateFile, Continuation continuation) {
        super(2, continuation);
        activity = rotateFile;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new RotateFilePasswordDialog(activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((RotateFilePasswordDialog)create(scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
