/*
 * Offers one helper for request code that puts a prefix in front of any value.
 */
package textutil;

/**
 * String helpers of the request code.
 */
public final class Strings {
    private Strings() {
    }

    /** prefix followed by value: concat(7, "...?id=") gives "...?id=7". */
    public static String concat(Object value, String prefix) {
        // A null value gives the prefix followed by "null".
        return prefix + value;
    }
}
