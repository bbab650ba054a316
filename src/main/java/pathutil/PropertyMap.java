package pathutil;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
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

    /** Writes the dictionary to out as Latin-1 bytes; a failing stream is reported unchecked. */
    public void writeTo(RenderContext renderContext, OutputStream out) {
        try {
            out.write(toString().getBytes(StandardCharsets.ISO_8859_1));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("<<");
        for (Map.Entry<PropertyKey, Value> entry : entries.entrySet()) {
            text.append(entry.getKey()).append(' ').append(entry.getValue());
        }
        return text.append(">>").toString();
    }
}
