/*
 * Coroutine block that adds one loaded page to the split screen. It appends the page bitmap to the
 * activity's bitmap list, appends an unselected flag to the shared selection list, and tells the
 * thumbnail adapter that a row was inserted at the page index. Each call grows both lists by one
 * entry, so a page's bitmap and its selection flag share an index.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavex.pdf.utility.SplitFiles2;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.rensavex.pdf.utility.SplitFiles2$loadImages$5$1", f = "SplitFiles2.kt", l = {}, m = "invokeSuspend")
public final class SplitAddPage extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SplitFiles2 splitFiles;
    public final Bitmap bitmap;
    public final int pageCount;
    public final int pageIndex;

    public SplitAddPage(SplitFiles2 splitFiles2, Bitmap bitmap, int pageCount, int pageIndex, Continuation continuation) {
        super(2, continuation);
        this.splitFiles = splitFiles2;
        this.bitmap = bitmap;
        this.pageCount = pageCount;
        this.pageIndex = pageIndex;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object value, Continuation<?> continuation) {
        // The copy carries the same bitmap and page numbers; the scope value is dropped.
        return new SplitAddPage(splitFiles, bitmap, pageCount, pageIndex, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        return ((SplitAddPage) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        splitFiles.pageBitmaps.add(bitmap);
        // pageCount is used only in this log line.
        Log.d("pages", "Total Number of Pages in pdf = "+pageCount+" Page Load: " + pageIndex);
        SplitFiles2.selectedPages.add(Boolean.FALSE);
        RecyclerView.Adapter adapter = splitFiles.thumbnailAdapter;
        if (adapter != null) {
            // pageIndex is used as the new row's position, which matches the list only if pages
            // are added in order starting from index 0.
            adapter.notifyItemInserted(pageIndex);
            return Unit.INSTANCE;
        }
        // With no adapter yet, the page is still stored but the block returns null instead of
        // Unit.
        return null;
    }
}
