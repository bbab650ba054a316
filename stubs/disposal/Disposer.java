package disposal;

/**
 * Stand-in for an unidentified library interface that SupportUtils uses: it releases what an
 * object holds.
 */
public interface Disposer {
    void destroyPrimitive(Object obj);
}
