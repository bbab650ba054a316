package app.listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.support.AppState;

import com.rensavex.pdf.utility.SplitFiles2;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that asks for the password of a protected file. Each run builds a new dialog from
 * the current AppState.filePath.
 */
@DebugMetadata(c = "com.rensavex.pdf.utility.SplitFiles2$loadImages$2", f = "SplitFiles2.kt", l = {}, m = "invokeSuspend")
public final class SplitPasswordPrompt extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SplitFiles2 files;

    public SplitPasswordPrompt(SplitFiles2 splitFiles2, Continuation continuation) {
        super(2, continuation);
        this.files = splitFiles2;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // create copies only the activity reference into a new instance, so every invocation
        // starts from a clean state.
        return (Continuation<Unit>) (Continuation) new SplitPasswordPrompt(files, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((SplitPasswordPrompt) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        SplitFiles2 files = this.files;
        String filePath = AppState.filePath;
        Intrinsics.checkNotNullExpressionValue(filePath, "filePath");
        ArrayList<Boolean> selectedPages = SplitFiles2.selectedPages;

        files.getClass();

        final AlertDialog.Builder builder = new AlertDialog.Builder(files);
        final View inflate = LayoutInflater.from(files).inflate(com.rensavex.pdf.utility.R.layout.show_password_dialog, null);
        builder.setView(inflate);

        final EditText editText = (EditText) inflate.findViewById(com.rensavex.pdf.utility.R.id.et_password);
        final Button button = (Button) inflate.findViewById(com.rensavex.pdf.utility.R.id.btn_open);
        final Button button2 = (Button) inflate.findViewById(com.rensavex.pdf.utility.R.id.btn_cancel);

        builder.setTitle(com.rensavex.pdf.utility.R.string.this_file_is_protected);
        final AlertDialog dialog = builder.create();

        // The submit listener receives the path read at the start of this run, together with the
        // dialog built here.
        button.setOnClickListener(new PasswordSubmitClickListener(editText, files, filePath, dialog));
        button2.setOnClickListener(new SplitFilesActionClickListener(files));

        // Not cancelable: back presses and outside touches cannot close it, so the open and cancel
        // buttons are the only way out.
        dialog.setCancelable(false);
        dialog.show();

        // The flag is set as soon as the prompt is shown, before any password has been entered.
        SplitFiles2.encryptionChecked = true;
        return Unit.INSTANCE;
    }
}
