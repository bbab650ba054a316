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

/**
 * Records one loaded page in the rotate screen's lists, then calls the adapter with its index.
 */
@DebugMetadata(c = "com.rensavex.pdf.utility.RotateFile$loadImages$5$1", f = "RotateFile.kt", l = {}, m = "invokeSuspend")
public final class RotateFileAddPage extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RotateFile file;
    public final Bitmap bitmap;
    public final int pageCount;
    public final int pageIndex;

    public RotateFileAddPage(RotateFile rotatefile, Bitmap bitmap, int pageCount, int i2, Continuation continuation) {
        super(2, continuation);
        file = rotatefile;
        this.bitmap = bitmap;
        this.pageCount = pageCount;
        pageIndex = i2;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((RotateFileAddPage)create(p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return (Continuation)(new RotateFileAddPage(file, bitmap, pageCount, pageIndex, continuation));
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Log.d("dqibedwqe", "laoding baar try for notify 66 ");
        file.thumbnails.add(bitmap);
        // Each list gains one entry per page, which keeps the lists the same length and aligned by
        // page index.
        RotateFile.selectedPositions.add(0);

        Log.d("pages", "Total Number of Pages in pdf = " + pageCount + " Page Load: " + pageIndex);
        // get(pageIndex) needs pages to arrive in order from 0. An index past the end of the list
        // throws IndexOutOfBoundsException.
        Log.e("Angle", "" + ((Number) RotateFile.selectedPositions.get(pageIndex)).intValue());
        RotateFile.selectedPages.add(Boolean.FALSE);
        file.pageFlags.add(Boolean.FALSE);
        // When no adapter is attached this returns null instead of Unit. The page data has already
        // been recorded.
        RecyclerView.Adapter adapter = file.adapter;
        if (adapter != null) {
            adapter.notifyItemInserted(pageIndex);
            return Unit.INSTANCE;
        }
        return null;
    }
}
