package pathutil;

import java.util.ArrayList;

/** A list of numbers. */
public final class FloatList {
    public final ArrayList<FloatValue> items;

    public FloatList() {
        this.items = new ArrayList<>();
    }

    /** A copy holding the same numbers. */
    public FloatList(FloatList list) {
        this.items = new ArrayList<>(list.items);
    }

    public void add(FloatValue value) {
        items.add(value);
    }
}
