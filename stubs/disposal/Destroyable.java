package disposal;

/**
 * Stand-in for an unidentified library interface that SupportUtils uses: an object that can
 * release what it holds.
 */
public interface Destroyable {
    void destroy();
}
