/*
 * Bundles the four settings a JsonEncoderContext takes, and its fields match that constructor's
 * parameters one for one. The maps are stored as given, so later changes to them show through.
 */
package encoding;

import java.util.Map;
import java.util.function.Function;

/**
 * How objects are written as JSON: objectEncoders turn an object of a class into a map, list or
 * plain value to write; valueEncoders turn it into one string; fallbackEncoder serves other
 * classes; ignoreNullValues leaves out map entries whose value is null.
 */
public final class WriterConfig {
    /**
     * JsonEncoderContext matches these keys by exact class, so a subclass needs its own entry.
     */
    public final Map<Class<?>, Function<Object, Object>> objectEncoders;
    public final Map<Class<?>, Function<Object, String>> valueEncoders;
    public final Function<Object, Object> fallbackEncoder;
    public final boolean ignoreNullValues;

    public WriterConfig(Map<Class<?>, Function<Object, Object>> objectEncoders, Map<Class<?>, Function<Object, String>> valueEncoders,
            Function<Object, Object> fallbackEncoder, boolean ignoreNullValues) {
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }
}
