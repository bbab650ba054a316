package pathutil;

/** A node with a key naming its role. */
public abstract class BaseNode {
    public PropertyKey key;

    public BaseNode() {
    }

    /** A copy of node: the subclass copies what it holds. */
    public BaseNode(BaseNode node) {
    }

    public abstract void setKey(PropertyKey key);

    public abstract PropertyKey getKey();
}
