package pathutil;

/**
 * A holder whose key defaults to HOLDER; the copy constructor instead keeps the source's key.
 */
public final class PropertyHolder extends BaseNode {
    public int index;
    public String tag;

    @Override
    public final void setKey(PropertyKey key) {
        this.key = key;
    }

    @Override
    public final PropertyKey getKey() {
        return this.key;
    }

    public PropertyHolder() {
        this.index = 0;
        this.tag = null;
        this.key = PropertyKey.HOLDER;
    }

    public PropertyHolder(PropertyHolder p) {
        super(p);
        this.index = p.index;
        this.tag = p.tag;
        // Takes the source's key, so copying a re-keyed holder does not reset it to HOLDER.
        this.key = p.key;
    }
}
