package app.error;

/**
 * The class DefaultPool makes its shared instance of. What it stood for is not known: nothing in
 * the tree uses it beyond that one construction with a number.
 */
public final class Pool {
    public Pool(int id) {
    }
}
