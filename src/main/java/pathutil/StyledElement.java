package pathutil;

import java.util.HashMap;

public class StyledElement extends BaseElement implements model.Identifiable {
    public FloatList transform;
    public common.Rectangle bounds;
    public Style style;

    public AttributeSet attributes;

    public Style fallbackStyle;
    public int level;

    public common.ObjectId identity;
    public HashMap<PropertyKey, Value> overrides;

    public PropertyKey key;
    public PropertyMap properties;

    public Document parent;
    public boolean enabled;

    @Override
    public final void setKey(PropertyKey key) {
        this.key = key;
    }

    @Override
    public final boolean isContainer() {
        return true;
    }

    @Override
    public final PropertyKey getKey() {
        return this.key;
    }

    @Override
    public final Style getBaseStyle() {
        // A set fallback style always wins; otherwise the result follows the context's current
        // style at call time.
        return (this.fallbackStyle != null) ? this.fallbackStyle : this.context.currentStyle();
    }

    public final Style resolveStyle() {
        // Created once on first call and reused after that; the no-argument constructor leaves it
        // null.
        if (this.style == null) {
            this.style = this.context.createStyle();
        }
        return this.style;
    }

    @Override
    public final AttributeSet getAttributes() {
        return this.attributes;
    }

    @Override
    public final common.ObjectId getId() {
        // The id is created lazily and then kept. Copies never receive it, so each copy gets its
        // own id.
        if (this.identity == null) {
            this.identity = new common.ObjectId();
        }
        return this.identity;
    }

    @Override
    public final Value getOverride(PropertyKey key) {
        // Null means either no override map yet or no entry for this key.
        return (this.overrides != null) ? this.overrides.get(key) : null;
    }

    @Override
    public final void putOverride(PropertyKey key, Value value) {
        if (this.overrides == null) {
            this.overrides = new HashMap<PropertyKey, Value>();
        }
        this.overrides.put(key, value);
    }

    @Override
    public final HashMap<PropertyKey, Value> getOverrides() {
        // Returns null until the first putOverride call.
        return this.overrides;
    }

    @Override
    public BaseElement copy() {
        final StyledElement e = new StyledElement();
        e.context = this.context;
        e.owner = this.owner;
        e.style = this.style;
        e.attributes = this.attributes;
        e.bounds = new common.Rectangle(this.bounds);
        e.parent = this.parent;
        if (this.transform != null) {
            e.transform = new FloatList(this.transform);
        }
        e.userData = this.userData;
        e.properties = this.properties;
        e.enabled = this.enabled;
        // remember the element this copy was made from
        e.source = this;
        return e;
    }

    public final void setTransform(float matrix00, float matrix01, float matrix10, float matrix11, float matrix20, float matrix21) {
        // Always replaces the list with six entries in the order 00, 01, 10, 11, 20, 21.
        this.transform = new FloatList();
        this.transform.add(new FloatValue(matrix00));
        this.transform.add(new FloatValue(matrix01));
        this.transform.add(new FloatValue(matrix10));
        this.transform.add(new FloatValue(matrix11));
        this.transform.add(new FloatValue(matrix20));
        this.transform.add(new FloatValue(matrix21));
    }

    public ChildCursor createChild(int index) {
        return new ChildCursorImpl(this, index);
    }

    public Value buildTable() {
        return this.attributes.buildTable();
    }

    @Override
    public final boolean isValid() {
        // Elements start with enabled false, so a new element is not valid until enabled is set.
        return super.isValid() && this.enabled;
    }

    public StyledElement() {
        // No context here, so attributes and style stay null.
        super(null);
        this.bounds = new common.Rectangle(0.0f, 0.0f, 0.0f, 0.0f);
        this.properties = null;
        this.enabled = false;
        this.key = PropertyKey.ELEMENT;
        this.overrides = null;
        this.identity = null;
        this.level = 1;
    }

    public StyledElement(final RenderContext renderContext) {
        super(renderContext);
        this.bounds = new common.Rectangle(0.0f, 0.0f, 0.0f, 0.0f);
        this.properties = null;
        this.enabled = false;
        this.key = PropertyKey.ELEMENT;
        this.overrides = null;
        this.identity = null;
        this.level = 1;
        (this.attributes = new AttributeSet()).colorProps.entries.putAll(renderContext.defaults.entries);
        this.style = this.context.createStyle();
    }
}
