package s1;

/**
 * The class DefaultPool makes its shared instance of. What it stood for is not known: nothing in
 * the tree uses it beyond that one construction, so it only keeps the number it was made with.
 */
public final class a_2 {
    public final int id;

    public a_2(int id) {
        this.id = id;
    }
}
