package placeholders;

/**
 * Stands for a library type, not identified, that SupportUtils keeps one shared instance of, made
 * for a kind number.
 */
public final class KeysetFactory {
    public KeysetFactory(int kind) {
    }
}
