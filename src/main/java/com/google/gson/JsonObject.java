package com.google.gson;

import java.util.Map;
import java.util.Set;

import com.google.gson.internal.LinkedTreeMap;

/**
 * A class representing an object type in Json. An object consists of
 * name-value pairs where names are strings, and values are any other type of
 * {@link JsonElement}. This allows for a creating a tree of JsonElements.
 */
public final class JsonObject extends JsonElement {

    private final LinkedTreeMap<String, JsonElement> members = new LinkedTreeMap<>();

    /**
     * Adds a member, which is a name-value pair, to self. A null value is
     * stored as {@link JsonNull#INSTANCE}.
     *
     * @param property name of the member.
     * @param value the member object.
     */
    public void add(final String property, final JsonElement value) {
        // A null value becomes JsonNull.INSTANCE, so members never maps a name to null.
        final JsonElement valueToPut = (value == null ? JsonNull.INSTANCE : value);
        members.put(property, valueToPut);
    }

    @Override
    public JsonObject deepCopy() {
        JsonObject result = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : members.entrySet()) {
            result.add(entry.getKey(), entry.getValue().deepCopy());
        }
        return result;
    }

    /**
     * Returns a set of members of this object.
     *
     * @return a set of members of this object.
     */
    public Set<Map.Entry<String, JsonElement>> entrySet() {
        return members.entrySet();
    }

    @Override
    public boolean equals(final Object other) {
        // Two objects are equal when their member maps are equal; hashCode uses the same map, so
        // equal objects hash alike.
        return other == this ||
                other instanceof JsonObject && ((JsonObject) other).members.equals(members);
    }

    @Override
    public int hashCode() {
        return members.hashCode();
    }
}
