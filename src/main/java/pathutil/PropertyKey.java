package pathutil;

/** The name of a property, written as /Name. */
public final class PropertyKey extends Value {
    public static final PropertyKey TYPE = new PropertyKey("Type");
    public static final PropertyKey WIDTH = new PropertyKey("Width");
    public static final PropertyKey HEIGHT = new PropertyKey("Height");
    public static final PropertyKey COLOR = new PropertyKey("Color");
    public static final PropertyKey BORDER = new PropertyKey("Border");
    public static final PropertyKey MARGIN = new PropertyKey("Margin");
    public static final PropertyKey PADDING = new PropertyKey("Padding");
    public static final PropertyKey FONT = new PropertyKey("Font");
    public static final PropertyKey SECTION = new PropertyKey("Section");
    public static final PropertyKey HOLDER = new PropertyKey("Holder");
    public static final PropertyKey ELEMENT = new PropertyKey("Element");

    private final String name;

    private PropertyKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "/" + name;
    }
}
