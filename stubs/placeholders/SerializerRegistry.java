package placeholders;

/**
 * Stands for a library type, not identified, that SupportUtils keeps one shared instance of; it
 * holds nothing.
 */
public final class SerializerRegistry {
}
