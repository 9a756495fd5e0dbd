/*
 * Concatenates any number of strings through a single StringBuilder.
 */
package text;

/** Joins strings end to end. */
public final class StringJoin {
    private StringJoin() {
    }

    /** The parts one after another, e.g. join("q=", "aar", "&x=1") gives "q=aar&x=1". */
    public static String join(String... parts) {
        StringBuilder builder = new StringBuilder();
        // With no parts the result is empty; a null part is appended as the text "null".
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
