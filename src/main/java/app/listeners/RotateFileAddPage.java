/*
 * Adds one rendered page to a RotateFile screen as a one-shot Kotlin coroutine lambda. It appends
 * the thumbnail and a default entry to each per-page list, then announces the insert to the
 * adapter. The lists thumbnails, selectedPositions, selectedPages and pageFlags grow together by
 * one entry per run. Runs must therefore happen in page order for index pageIndex to line up
 * across all four lists.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavex.pdf.utility.RotateFile;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.rensavex.pdf.utility.RotateFile$loadImages$5$1", f = "RotateFile.kt", l = {}, m = "invokeSuspend")
public final class RotateFileAddPage extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RotateFile activity;
    public final Bitmap bitmap;
    public final int pageCount;
    public final int pageIndex;

    public RotateFileAddPage(RotateFile rotateFile, Bitmap bitmap, int pageCount, int pageIndex, Continuation continuation) {
        super(2, continuation);
        activity = rotateFile;
        this.bitmap = bitmap;
        this.pageCount = pageCount;
        this.pageIndex = pageIndex;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((RotateFileAddPage)create(scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new RotateFileAddPage(activity, bitmap, pageCount, pageIndex, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Log.d("dqibedwqe", "laoding baar try for notify 66 ");
        activity.thumbnails.add(bitmap);
        // Each new page starts at 0 in selectedPositions, a static list shared by every RotateFile
        // instance.
        RotateFile.selectedPositions.add(0);

        Log.d("pages", "Total Number of Pages in pdf = " + pageCount + " Page Load: " + pageIndex);
        // get(pageIndex) reads the 0 just added only when the list held exactly pageIndex entries
        // before. For example, pageIndex 3 needs 3 earlier entries; a list out of step either logs
        // another page's value or throws IndexOutOfBoundsException.
        Log.e("Angle", "" + RotateFile.selectedPositions.get(pageIndex));
        RotateFile.selectedPages.add(Boolean.FALSE);
        activity.pageFlags.add(Boolean.FALSE);
        RecyclerView.Adapter adapter = activity.adapter;
        if (adapter != null) {
            // Inserting one item keeps earlier rows in place. With no adapter set yet, the lists
            // still grow and the step yields null.
            adapter.notifyItemInserted(pageIndex);
            return Unit.INSTANCE;
        }
        return null;
    }
}
