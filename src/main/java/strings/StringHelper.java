/*
 * Offers static string helpers; the class cannot be instantiated.
 */
package strings;

/** Small string-building helpers. */
public final class StringHelper {
    private StringHelper() {
    }

    /** Appends the number and the suffix and returns the whole text. */
    public static String appendAndBuild(StringBuilder builder, int value, String suffix) {
        // On an empty builder, appendAndBuild(sb, 5, "px") returns "5px" and leaves the builder
        // holding that text.
        return builder.append(value).append(suffix).toString();
    }
}
