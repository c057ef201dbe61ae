package com.google.gson;

/**
 * This enum is used to configure the serialization policy for {@code Long} and {@code long} types.
 */
public enum LongSerializationPolicy {

    /**
     * Each constant has an empty body, which makes it an anonymous subclass of this enum.
     */
    DEFAULT() {},

    STRING() {}
}
