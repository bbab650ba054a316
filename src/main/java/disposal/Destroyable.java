package disposal;

/** An object that can release what it holds. */
public interface Destroyable {
    void destroy();
}
