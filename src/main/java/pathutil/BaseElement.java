package pathutil;

/** An element written for a RenderContext. */
public abstract class BaseElement {
    public RenderContext context;
    /** The document the element belongs to. */
    public Document owner;
    public Object userData;
    /** The element this one was copied from, if any. */
    public BaseElement source;

    public BaseElement(RenderContext context) {
        this.context = context;
    }

    /** Whether other elements can be placed inside this one. */
    public abstract boolean isContainer();

    /** The style of the part being written now. */
    public abstract Style getBaseStyle();

    public abstract AttributeSet getAttributes();

    /** A copy for the same context, remembering this element as its source. */
    public abstract BaseElement copy();

    /** An element is valid once it belongs to a context. */
    public boolean isValid() {
        return this.context != null;
    }
}
