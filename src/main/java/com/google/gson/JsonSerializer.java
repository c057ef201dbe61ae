package com.google.gson;

import java.lang.reflect.Type;

/**
 * Interface representing a custom serializer for Json.
 *
 * @param <T> type for which this serializer is being registered.
 */
public interface JsonSerializer<T> {

    /**
     * Converts {@code src} into a JSON tree.
     *
     * @param src the object that needs to be converted to Json.
     * @param typeOfSrc the actual type (fully genericized version) of the source object.
     * @param context The context of this method
     * @return a JsonElement corresponding to the specified object.
     */
    public JsonElement serialize(T src, Type typeOfSrc, JsonSerializationContext context);
}
