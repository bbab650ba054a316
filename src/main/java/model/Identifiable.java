package model;

import java.util.HashMap;

import pathutil.PropertyKey;
import pathutil.Value;

/** Something with an id, a key naming its role, and values set over its own by key. */
public interface Identifiable {
    void setKey(PropertyKey key);

    PropertyKey getKey();

    common.ObjectId getId();

    Value getOverride(PropertyKey key);

    void putOverride(PropertyKey key, Value value);

    HashMap<PropertyKey, Value> getOverrides();
}
