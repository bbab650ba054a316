package placeholders;

/**
 * Stands for a library interface SupportUtils implements, not identified: it declares no calls of
 * its own here.
 */
public interface ElementHandler {
}
