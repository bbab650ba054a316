package app.listeners;

import android.app.Dialog;
import android.util.Log;

import com.rensavex.pdf.utility.RotateFile;

/**
 * Coroutine step that has no suspension points, so one call to g finishes it.
 */
@bc.e_2(c = "com.rensavex.pdf.utility.RotateFile$loadImages$6", f = "RotateFile.kt", l = {}, m = "invokeSuspend")
public final class DismissProgressCoroutine extends bc.i_2 implements fc.p_2 {

    private final RotateFile file;

    public DismissProgressCoroutine(RotateFile file, zb.d_2<? super DismissProgressCoroutine> completion) {
        super(completion);
        this.file = file;
    }

    @Override
    public final zb.d_2<xb.g_2> a(Object obj, zb.d_2<?> completion) {
        return (zb.d_2) new DismissProgressCoroutine(file, (zb.d_2) completion);
    }

    @Override
    public final Object d(Object coroutineScope, Object continuation) {
        return ((DismissProgressCoroutine) (Object) a(coroutineScope, (zb.d_2) continuation)).g(xb.g_2.a);
    }

    @Override
    public final Object g(Object obj) {
        b1.a_2.i(obj);
        Dialog progressDialog = file.progressDialog;
        // No progress dialog may exist yet, so a null one is skipped.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        return Log.d("dqibedwqe", "laoding baar try for dismiss progress 77 ");
    }
}
