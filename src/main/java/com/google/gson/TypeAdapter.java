package com.google.gson;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import com.google.gson.internal.bind.JsonTreeWriter;

/**
 * Converts Java objects to and from JSON.
 *
 * @param <T> the Java type that this adapter uses to process or convert
 */
public abstract class TypeAdapter<T> {

    /**
     * Writes one JSON value (an array, object, string, number, boolean or null) for {@code value}.
     *
     * @param writer the stream to write the JSON to.
     * @param value the Java object to write.
     */
    public abstract void write(JsonWriter writer, T value) throws IOException;

    /**
     * Reads one JSON value (an array, object, string, number, boolean or null) and converts it to a Java object. Returns
     * the converted object.
     *
     * @param reader the stream to read the JSON from.
     *
     * @return the converted Java object.
     */
    public abstract T read(JsonReader reader) throws IOException;

    /**
     * Returns a type adapter that writes a null value as JSON null and reads JSON null as null,
     * handing all other values to this adapter.
     */
    public final TypeAdapter<T> nullSafe() {
        // The wrapper handles null in both directions and passes everything else on, so the
        // wrapped adapter never sees a null value or a NULL token.
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter writer, T value) throws IOException {
                if (value == null) {
                    writer.nullValue();
                } else {
                    TypeAdapter.this.write(writer, value);
                }
            }

            @Override
            public T read(JsonReader reader) throws IOException {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token must be consumed before returning, or the next read would
                    // start on that same token.
                    reader.nextNull();
                    return null;
                }
                return TypeAdapter.this.read(reader);
            }
        };
    }

    /**
     * Converts {@code value} to a JSON tree.
     *
     * @return the converted JSON tree.
     */
    public final JsonElement toJsonTree(T value) {
        try {
            // The tree writer builds the result in memory, and get() is called only after write
            // has produced the value.
            JsonTreeWriter jsonWriter = new JsonTreeWriter();
            write(jsonWriter, value);
            return jsonWriter.get();
        } catch (IOException e) {
            // write declares IOException; it is rethrown wrapped in JsonIOException, so this
            // method declares no checked exception.
            throw new JsonIOException(e);
        }
    }
}
