package app.listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.b_2;

import com.rensavex.pdf.utility.R;
import com.rensavex.pdf.utility.ReOrder;
import com.rensavex.pdf.utility.SplitFiles2;

import app.handlers.MultiActionClickListener;
import app.support.AppState;

/**
 * Coroutine body that builds and shows a password prompt for whichever file path is current when
 * it runs.
 */
@bc.e_2(c = "com.rensavex.pdf.utility.ReOrder$loadImages$2", f = "ReOrder.kt", l = {}, m = "invokeSuspend")
public final class PasswordPromptCoroutine extends bc.i_2 implements fc.p_2 {

    public final ReOrder reOrder;
    public PasswordPromptCoroutine(ReOrder reOrder, zb.d_2<? super PasswordPromptCoroutine> continuation) {
        super(continuation);
        this.reOrder = reOrder;
    }

    @Override
    public final Object g(Object obj) {
        b1.a_2.i(obj);
        // The path is read once here, so the open button keeps it even if AppState.filePath
        // changes while the prompt is up.
        String filePathTemp = AppState.filePath;
        b_2.a_2 builder = new b_2.a_2(reOrder);
        final View inflate = LayoutInflater.from(reOrder).inflate(R.layout.show_password_dialog, null);
        builder.e(inflate);
        final EditText editText = (EditText) inflate.findViewById(R.id.et_password);
        Button button = (Button) inflate.findViewById(R.id.btn_open);
        Button button2 = (Button) inflate.findViewById(R.id.btn_cancel);
        builder.d(R.string.this_file_is_protected);
        final b_2 dialog = builder.a();
        button.setOnClickListener(new PasswordConfirmListener(editText, reOrder, filePathTemp, dialog));
        button2.setOnClickListener(new MultiActionClickListener(1, reOrder));
        // Not cancelable, so the prompt can only be left through its open or cancel button.
        dialog.setCancelable(false);
        dialog.show();
        // Set as soon as the prompt shows, before any password is entered.
        SplitFiles2.encryptionChecked = true;
        return xb.g_2.a;
    }

    @Override
    public final zb.d_2<xb.g_2> a(Object obj, zb.d_2<?> continuation) {
        return (zb.d_2<xb.g_2>) (zb.d_2) new PasswordPromptCoroutine(this.reOrder, (zb.d_2) continuation);
    }

    @Override
    public final Object d(Object obj, Object obj2) {
        return ((PasswordPromptCoroutine) (Object) a((nc.v_2) obj, (zb.d_2) obj2)).g(xb.g_2.a);
    }
}
