package pathutil;

/** A node with a key naming its role. */
public class BaseNode {
    public PropertyKey key;

    public BaseNode() {
    }

    /** A copy with the same key. */
    public BaseNode(BaseNode node) {
        this.key = node.key;
    }

    public void setKey(PropertyKey key) {
        this.key = key;
    }

    public PropertyKey getKey() {
        return this.key;
    }
}
