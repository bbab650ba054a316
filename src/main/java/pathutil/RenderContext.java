package pathutil;

/**
 * What elements are written for: it numbers the objects (Style) it hands out and keeps the
 * default properties new elements start from.
 */
public class RenderContext {
    /** The properties every new StyledElement starts with. */
    public PropertyMap defaults = new PropertyMap();
    private int lastNumber;
    private Style current;

    /**
     * Runs before an object of the given kind is written. No output rules (such as a conformance
     * level) are defined here, so there is nothing to check yet.
     */
    public static void prepareObject(RenderContext renderContext, int kind, Object object) {
    }

    /** A reference with the next free object number. */
    public Style createStyle() {
        return new Style(++lastNumber);
    }

    /** The reference of the part being written now, made on first use. */
    public Style currentStyle() {
        if (current == null) {
            current = createStyle();
        }
        return current;
    }
}
