package pathutil;

/** A table of property maps, each under its own key. */
public final class ValueTable extends PropertyMap {

    /** Puts map under key; an empty map is left out. */
    public void putMap(PropertyMap map, PropertyKey key) {
        if (!map.entries.isEmpty()) {
            entries.put(key, map);
        }
    }
}
