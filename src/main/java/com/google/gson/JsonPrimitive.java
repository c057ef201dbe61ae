package com.google.gson;

import java.math.BigInteger;

import com.google.gson.internal.LazilyParsedNumber;
import com.google.gson.internal.$Gson$Preconditions;

/**
 * A class representing a JSON primitive value.  A primitive value
 * is either a String, a Java primitive, or a Java primitive
 * wrapper type.
 *
 * @see JsonElement
 */
public final class JsonPrimitive extends JsonElement {

    private Object value;

    /**
     * Create a primitive containing a boolean value.
     *
     * @param bool the value to create the primitive with.
     */
    public JsonPrimitive(Boolean bool) {
        setValue(bool);
    }

    /**
     * Create a primitive containing a {@link Number}.
     *
     * @param number the value to create the primitive with.
     */
    public JsonPrimitive(Number number) {
        setValue(number);
    }

    /**
     * Create a primitive containing a String value.
     *
     * @param string the value to create the primitive with.
     */
    public JsonPrimitive(String string) {
        setValue(string);
    }

    /**
     * A Character is stored as a one-character String, so isString() is true for it afterwards and
     * it never reaches the type check below.
     */
    void setValue(Object primitive) {
        if (primitive instanceof Character) {
            char c = ((Character) primitive).charValue();
            this.value = String.valueOf(c);
        } else {
            // Any other value must be a Number, a String or a boxed primitive, or the precondition
            // fails. A null argument fails inside isPrimitiveOrString, which calls getClass on it.
            $Gson$Preconditions.checkArgument(primitive instanceof Number
                    || isPrimitiveOrString(primitive));
            this.value = primitive;
        }
    }

    /** Primitives are immutable, so the copy is this instance. */
    @Override
    public JsonPrimitive deepCopy() {
        return this;
    }

    /**
     * Check whether this primitive contains a boolean value.
     *
     * @return true if this primitive contains a boolean value, false otherwise.
     */
    public boolean isBoolean() {
        return value instanceof Boolean;
    }

    /**
     * convenience method to get this element as a {@link Boolean}.
     *
     * @return get this element as a {@link Boolean}.
     */
    @Override
    Boolean getAsBooleanWrapper() {
        return (Boolean) value;
    }

    @Override
    public boolean getAsBoolean() {
        // A non-boolean value is parsed from its string form, so only "true" in any letter case
        // gives true; the number 1 gives false.
        return isBoolean() ? getAsBooleanWrapper() : Boolean.parseBoolean(getAsString());
    }

    /**
     * Check whether this primitive contains a Number.
     *
     * @return true if this primitive contains a Number, false otherwise.
     */
    public boolean isNumber() {
        return value instanceof Number;
    }

    @Override
    public Number getAsNumber() {
        // A String value is returned as a LazilyParsedNumber over the same text.
        return value instanceof String ? new LazilyParsedNumber((String) value) : (Number) value;
    }

    /**
     * Check whether this primitive contains a String value.
     *
     * @return true if this primitive contains a String value, false otherwise.
     */
    public boolean isString() {
        return value instanceof String;
    }

    @Override
    public String getAsString() {
        if (isNumber()) {
            return getAsNumber().toString();
        } else if (isBoolean()) {
            return getAsBooleanWrapper().toString();
        } else {
            return (String) value;
        }
    }

    @Override
    public double getAsDouble() {
        // Numbers convert through the Number methods; other values are parsed from getAsString,
        // which throws NumberFormatException for text such as "abc".
        return isNumber() ? getAsNumber().doubleValue() : Double.parseDouble(getAsString());
    }

    @Override
    public long getAsLong() {
        return isNumber() ? getAsNumber().longValue() : Long.parseLong(getAsString());
    }

    @Override
    public int getAsInt() {
        // A stored Double 3.9 narrows to 3 here, while the String "3.9" fails Integer.parseInt.
        return isNumber() ? getAsNumber().intValue() : Integer.parseInt(getAsString());
    }

    private static boolean isPrimitiveOrString(Object target) {
        if (target instanceof String) {
            return true;
        }

        Class<?> classOfPrimitive = target.getClass();
        Class<?>[] standardPrimitives = primitiveTypes;
        for (Class<?> standardPrimitive : standardPrimitives) {
            if (standardPrimitive.isAssignableFrom(classOfPrimitive)) {
                return true;
            }
        }
        return false;
    }

    private static final Class<?>[] primitiveTypes = {
            int.class, long.class, short.class, float.class, double.class,
            byte.class, boolean.class, char.class, Integer.class, Long.class,
            Short.class, Float.class, Double.class, Byte.class, Boolean.class, Character.class
    };

    @Override
    public int hashCode() {
        if (value == null) {
            return 31;
        }

        // Integral values hash by folding the 64-bit long into an int, so Integer 5 and Long 5
        // hash alike, as equals treats them as equal.
        if (isIntegral(this)) {
            long value = getAsNumber().longValue();
            // For example, -1L folds to 0 because its high and low halves are both all ones.
            return (int) (value ^ (value >>> 32));
        }
        if (value instanceof Number) {
            // doubleToLongBits gives every NaN the same bits, so all NaNs hash alike, matching
            // equals, which treats two NaNs as equal.
            long value = Double.doubleToLongBits(getAsNumber().doubleValue());
            return (int) (value ^ (value >>> 32));
        }
        return value.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        JsonPrimitive other = (JsonPrimitive) obj;
        if (value == null) {
            return other.value == null;
        }

        // Integral pairs compare as longs, so Integer 7, Long 7 and BigInteger 7 are all equal.
        if (isIntegral(this) && isIntegral(other)) {
            return getAsNumber().longValue() == other.getAsNumber().longValue();
        }
        // Any other pair of numbers compares by double value, so Float 0.5 equals Double 0.5.
        if (value instanceof Number && other.value instanceof Number) {
            double a = getAsNumber().doubleValue();
            // Two NaN values count as equal
            double b = other.getAsNumber().doubleValue();
            return a == b || (Double.isNaN(a) && Double.isNaN(b));
        }
        // Strings and Booleans use their own equals, so the string "1" never equals the number 1.
        return value.equals(other.value);
    }

    /**
     * Returns true if the specified number is an integral type (BigInteger, Long, Integer, Short, Byte)
     */
    private static boolean isIntegral(JsonPrimitive primitive) {
        if (primitive.value instanceof Number) {
            Number num = (Number) primitive.value;
            return num instanceof BigInteger || num instanceof Long || num instanceof Integer
                    || num instanceof Short || num instanceof Byte;
        }
        return false;
    }
}
