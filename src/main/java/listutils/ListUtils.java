/*
 * Static list helpers. The private constructor keeps the class from being instantiated.
 */
package listutils;

import java.util.List;

/** Small list helpers. */
public final class ListUtils {
    private ListUtils() {
    }

    /** The first item, or null for an empty list. */
    public static Object firstItem(List<?> list) {
        return list.isEmpty() ? null : list.get(0);
    }
}
