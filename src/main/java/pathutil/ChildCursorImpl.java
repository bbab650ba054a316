package pathutil;

/** The child position index of element. */
public final class ChildCursorImpl implements ChildCursor {
    public final StyledElement element;
    public final int index;

    public ChildCursorImpl(StyledElement element, int index) {
        this.element = element;
        this.index = index;
    }
}
