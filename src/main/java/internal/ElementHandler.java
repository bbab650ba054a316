package internal;

/** Marks a class whose instances handle elements; it declares no calls of its own. */
public interface ElementHandler {
}
