package common;

import java.util.concurrent.atomic.AtomicInteger;

/** An id unique in the process: each new one gets the next number. */
public final class ObjectId {
    private static final AtomicInteger lastValue = new AtomicInteger();

    public final int value;

    public ObjectId() {
        this.value = lastValue.incrementAndGet();
    }
}
