package pathutil;

/** An element written for a RenderContext. */
public class BaseElement {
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
    public boolean isContainer() {
        return false;
    }

    /** The style of the part being written now. */
    public Style getBaseStyle() {
        return this.context.currentStyle();
    }

    /** The element's own attributes; a plain element has none. */
    public AttributeSet getAttributes() {
        return null;
    }

    /** A copy for the same context, remembering this element as its source. */
    public BaseElement copy() {
        BaseElement e = new BaseElement(this.context);
        e.owner = this.owner;
        e.userData = this.userData;
        e.source = this;
        return e;
    }

    /** An element is valid once it belongs to a context. */
    public boolean isValid() {
        return this.context != null;
    }
}
