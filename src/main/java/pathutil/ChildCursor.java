package pathutil;

/** A position inside an element, where a child goes. */
public interface ChildCursor {
}
