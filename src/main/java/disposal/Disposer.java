package disposal;

/** Releases what an object holds. */
public interface Disposer {
    void destroyPrimitive(Object obj);
}
