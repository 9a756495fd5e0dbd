/*
 * Serialises a value tree to JSON through Android's JsonWriter by recursing in add. Scalars are
 * written at once, maps become objects, and collections or arrays become arrays with each element
 * added in turn. Anything else is converted by an encoder looked up by its exact class, and the
 * result is added again. The writer's state carries across calls, so callers must add values in an
 * order JsonWriter accepts and then call finish, which flushes the underlying writer.
 */
package encoding;

import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;
import java.util.function.Function;

/**
 * Writes values as JSON to a writer (Firebase's JSON encoder context): nulls, numbers, booleans,
 * strings, maps, collections and arrays directly, other objects through the encoders of their
 * class or, failing that, the fallback encoder. finish closes any open structure.
 */
public final class JsonEncoderContext {
    public final JsonWriter jsonWriter;
    private final Map<Class<?>, Function<Object, Object>> objectEncoders;
    private final Map<Class<?>, Function<Object, String>> valueEncoders;
    private final Function<Object, Object> fallbackEncoder;
    private final boolean ignoreNullValues;

    public JsonEncoderContext(Writer writer, Map<Class<?>, Function<Object, Object>> objectEncoders,
            Map<Class<?>, Function<Object, String>> valueEncoders, Function<Object, Object> fallbackEncoder, boolean ignoreNullValues) {
        this.jsonWriter = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    public JsonEncoderContext add(Object value) throws IOException {
        if (value == null) {
            // Top-level values and list elements that are null are always written as JSON null;
            // ignoreNullValues affects only map entries.
            jsonWriter.nullValue();
        } else if (value instanceof Number) {
            // JsonWriter rejects NaN and infinite numbers unless it is lenient, and it is not set
            // lenient here.
            jsonWriter.value((Number) value);
        } else if (value instanceof Boolean) {
            jsonWriter.value((Boolean) value);
        } else if (value instanceof CharSequence || value instanceof Character) {
            jsonWriter.value(value.toString());
        } else if (value instanceof Enum) {
            // Enums are written by name(), not by toString or ordinal, so renaming a constant
            // changes the output.
            jsonWriter.value(((Enum<?>) value).name());
        } else if (value instanceof Map) {
            jsonWriter.beginObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                // With ignoreNullValues, e.g. {a=1, b=null} writes {"a":1}; without it, the same
                // map writes {"a":1,"b":null}.
                if (entry.getValue() == null && ignoreNullValues) {
                    continue;
                }
                // Keys go through String.valueOf, so a null key becomes "null" and other keys use
                // their toString.
                jsonWriter.name(String.valueOf(entry.getKey()));
                add(entry.getValue());
            }
            jsonWriter.endObject();
        } else if (value instanceof Collection) {
            jsonWriter.beginArray();
            for (Object item : (Collection<?>) value) {
                add(item);
            }
            jsonWriter.endArray();
        } else if (value.getClass().isArray()) {
            jsonWriter.beginArray();
            for (int i = 0; i < Array.getLength(value); i++) {
                add(Array.get(value, i));
            }
            jsonWriter.endArray();
        } else {
            // A value encoder wins over an object encoder for the same class, and its string is
            // written as a JSON string.
            Function<Object, String> valueEncoder = valueEncoders.get(value.getClass());
            if (valueEncoder != null) {
                jsonWriter.value(valueEncoder.apply(value));
                return this;
            }
            Function<Object, Object> encoder = objectEncoders.get(value.getClass());
            if (encoder == null) {
                // The fallback serves any class without an exact-class entry; subclasses of a
                // registered class also land here.
                encoder = fallbackEncoder;
            }
            if (encoder == null) {
                throw new IOException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
            }
            // The encoder's result is added recursively, so it may be a map, a list or another
            // object that needs an encoder. It must not be an object of the same class, or the
            // recursion never ends.
            add(encoder.apply(value));
        }
        return this;
    }

    public void finish() throws IOException {
        jsonWriter.flush();
    }
}
