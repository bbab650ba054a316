package pathutil;

import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/** Properties by key, written as a dictionary "<</Key value ...>>" in the order they were put. */
public class PropertyMap extends Value {
    public final Map<PropertyKey, Value> entries = new LinkedHashMap<>();

    public PropertyMap() {
    }

    /** A map whose /Type is type. */
    public PropertyMap(PropertyKey type) {
        entries.put(PropertyKey.TYPE, type);
    }

    /** Sets key to style, replacing what the key held. */
    public void setItem(PropertyKey key, Style style) {
        entries.put(key, style);
    }

    @Override
    public void writeTo(RenderContext renderContext, OutputStream out) {
        writeText(out, "<<");
        for (Map.Entry<PropertyKey, Value> entry : entries.entrySet()) {
            entry.getKey().writeTo(renderContext, out);
            writeText(out, " ");
            entry.getValue().writeTo(renderContext, out);
        }
        writeText(out, ">>");
    }
}
