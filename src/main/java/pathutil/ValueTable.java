package pathutil;

/** A table of property maps, each under its own key. */
public final class ValueTable extends PropertyMap {

    /** Puts map under key; an empty map is left out, and one for a key already present is merged into it. */
    public void putMap(PropertyMap map, PropertyKey key) {
        if (map.entries.isEmpty()) {
            return;
        }
        Value present = entries.get(key);
        if (present instanceof PropertyMap) {
            ((PropertyMap) present).entries.putAll(map.entries);
        } else {
            entries.put(key, map);
        }
    }
}
