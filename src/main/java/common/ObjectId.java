package common;

/** An id that equals only itself. */
public final class ObjectId {
}
