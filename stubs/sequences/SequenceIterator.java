package sequences;

import java.util.Collections;
import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.sequences.SequenceScope;

/**
 * The iterator of a sequence builder (Kotlin's own, SequenceBuilderIterator, is private): the
 * builder's coroutine runs, as nextStep, only until it yields the next values. It is the scope the
 * block yields to and the completion of its coroutine.
 */
public final class SequenceIterator<T> extends SequenceScope<T> implements Iterator<T>, Continuation<Unit> {
    /** The values yielded and not yet taken. */
    private Iterator<? extends T> values = Collections.emptyIterator();
    /** Runs the block on to its next yield; null once it has finished. */
    public Continuation<Unit> nextStep;

    @Override
    public boolean hasNext() {
        while (!values.hasNext()) {
            Continuation<Unit> step = nextStep;
            if (step == null) {
                return false;
            }
            nextStep = null;
            step.resumeWith(Unit.INSTANCE);
        }
        return true;
    }

    @Override
    public T next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return values.next();
    }

    @Override
    public Object yield(T value, Continuation<? super Unit> continuation) {
        return yieldAll(Collections.singletonList(value).iterator(), continuation);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object yieldAll(Iterator<? extends T> iterator, Continuation<? super Unit> continuation) {
        values = iterator;
        nextStep = (Continuation<Unit>) continuation;
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }

    /** The block has finished: its failure is rethrown. */
    @Override
    public void resumeWith(Object result) {
        ResultKt.throwOnFailure(result);
    }

    @Override
    public CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }
}
