package pathutil;

import java.io.OutputStream;
import java.util.ArrayList;

/** A list of numbers, written as "[a b ...]". */
public final class FloatList extends Value {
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

    @Override
    public void writeTo(RenderContext renderContext, OutputStream out) {
        writeText(out, "[");
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) {
                writeText(out, " ");
            }
            items.get(i).writeTo(renderContext, out);
        }
        writeText(out, "]");
    }
}
