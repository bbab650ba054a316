package pathutil;

public final class AttributeSet {
    public PropertyMap widthProps;
    public PropertyMap heightProps;
    public PropertyMap colorProps;
    public PropertyMap borderProps;
    public PropertyMap marginProps;
    public PropertyMap paddingProps;
    public PropertyMap fontProps;
    public int[] counter;

    /**
     * Every key is stored in colorProps only, whatever property it names.
     */
    public final PropertyKey putValue(PropertyKey propertyKey, final Style style) {
        // Normalizing returns the same key, so the caller gets back what it passed.
        propertyKey = this.normalizeKey(propertyKey);
        this.colorProps.setItem(propertyKey, style);
        return propertyKey;
    }

    public final ValueTable buildTable() {
        final ValueTable valueTable = new ValueTable();
        // Seven maps are added in a fixed order, each tagged with its matching key.
        valueTable.putMap(this.widthProps, PropertyKey.WIDTH);
        valueTable.putMap(this.heightProps, PropertyKey.HEIGHT);
        valueTable.putMap(this.colorProps, PropertyKey.COLOR);
        valueTable.putMap(this.borderProps, PropertyKey.BORDER);
        valueTable.putMap(this.marginProps, PropertyKey.MARGIN);
        valueTable.putMap(this.paddingProps, PropertyKey.PADDING);
        valueTable.putMap(this.fontProps, PropertyKey.FONT);
        return valueTable;
    }

    public final PropertyKey normalizeKey(final PropertyKey propertyKey) {
        return propertyKey;
    }

    public AttributeSet() {
        this.widthProps = new PropertyMap();
        this.heightProps = new PropertyMap();
        this.colorProps = new PropertyMap();
        this.borderProps = new PropertyMap();
        this.marginProps = new PropertyMap();
        this.paddingProps = new PropertyMap();
        this.fontProps = new PropertyMap();
        // A one-element array starting at zero.
        this.counter = new int[] { 0 };
    }
}
