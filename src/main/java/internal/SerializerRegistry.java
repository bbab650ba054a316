package internal;

/** One of the shared registries SupportUtils keeps; it has no state of its own. */
public final class SerializerRegistry {
}
