/*
 * Holds a single shared Pool instance, created once when this class is first loaded.
 */
package app.error;

public final class DefaultPool {
    public static final Pool pool = new Pool(9);
}
