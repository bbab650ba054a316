package app.listeners;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavex.pdf.utility.RotateFile;

/**
 * Coroutine step that has no suspension points, so one call to g finishes it.
 */
@bc.e_2(c = "com.rensavex.pdf.utility.RotateFile$loadImages$7", f = "RotateFile.kt", l = {}, m = "invokeSuspend")
public final class RefreshCompressionCoroutine extends bc.i_2 implements fc.p_2 {

    private final RotateFile file;

    public RefreshCompressionCoroutine(RotateFile file, zb.d_2<? super RefreshCompressionCoroutine> completion) {
        super( completion);
        this.file = file;
    }

    @Override
    public final zb.d_2<xb.g_2> a(Object obj, zb.d_2<?> completion) {
        return (zb.d_2) new RefreshCompressionCoroutine(file, (zb.d_2) completion);
    }

    @Override
    public final Object d(Object coroutineScope, Object continuation) {
        return ((RefreshCompressionCoroutine) (Object) a(coroutineScope, (zb.d_2) continuation)).g(xb.g_2.a);
    }

    @Override
    public final Object g(Object obj) {
        b1.a_2.i(obj);
        // Neither activityInstance nor its adapter is null-checked, so both must be set before
        // this runs.
        RotateFile activityInstance = file.activityInstance;
        RecyclerView.e_2 adapter = activityInstance.adapter;
        adapter.d();
        return Log.d("dqibedwqe", "pdf compression 13");
    }
}
