package viewtree;

import android.view.View;

import androidx.core.view.ViewKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.sequences.SequenceScope;

/**
 * The sequence-builder block that yields a view and then all its descendants, depth first (the
 * block of androidx.core's View.allViews, which it hands on to).
 */
public final class DescendantViewsBlock implements Function2<SequenceScope<? super View>, Continuation<? super Unit>, Object> {
    private final View view;

    /** completion is not used: the coroutine's completion is given when it is created. */
    public DescendantViewsBlock(View view, Continuation<? super Unit> completion) {
        this.view = view;
    }

    @Override
    public Object invoke(SequenceScope<? super View> scope, Continuation<? super Unit> continuation) {
        return scope.yieldAll(ViewKt.getAllViews(view), continuation);
    }
}
