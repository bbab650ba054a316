/*
 * Coroutine body that appends one rendered page to a ReOrder screen. It adds the bitmap to the
 * screen's page list and pushes default entries onto the shared static lists: 0 for the rotation
 * list and false for both selection lists. It then tells the adapter that a row was inserted at
 * pageIndex. The per-page lists are filled in step, one entry per page, so an index into one
 * matches the others. The log of selectedPositions.get(pageIndex) relies on that. create copies
 * the four captured values into a fresh instance for a new continuation, and invoke runs that copy
 * straight through.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavex.pdf.utility.ReOrder;
import com.rensavex.pdf.utility.RotateFile;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.rensavex.pdf.utility.ReOrder$loadImages$5$1", f = "ReOrder.kt", l = {}, m = "invokeSuspend")
public final class AddPageCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Bitmap bitmap;

    public final int totalPages;

    public final ReOrder reOrder;

    public final int pageIndex;

    public AddPageCoroutine(ReOrder reOrder, Bitmap bitmap, int totalPages, int pageIndex,
                            Continuation<? super AddPageCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.reOrder = reOrder;
        this.bitmap = bitmap;
        this.totalPages = totalPages;
        this.pageIndex = pageIndex;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        reOrder.pageBitmaps.add(bitmap);
        RotateFile.selectedPositions.add(0);
        Log.d("pagesreorder",
                "Total Number of Pages in pdf = " + totalPages + " Page Load: " + pageIndex);
        Log.e("Angle",
                ""+RotateFile.selectedPositions.get(pageIndex));
        RotateFile.selectedPages.add(Boolean.FALSE);
        ReOrder.selectedPages.add(Boolean.FALSE);
        RecyclerView.Adapter adapter = reOrder.pageAdapter;
        Unit unit;
        // With no adapter yet, the insert is not announced and the body returns null rather than
        // Unit.
        if (adapter != null) {
            adapter.notifyItemInserted(pageIndex);
            unit = Unit.INSTANCE;
        } else {
            unit = null;
        }
        return unit;
    }
    @Override
    public final Continuation create(Object value, Continuation<?> continuation) {
        return new AddPageCoroutine(this.reOrder,this.bitmap,this.totalPages,this.pageIndex,
                (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((AddPageCoroutine) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
