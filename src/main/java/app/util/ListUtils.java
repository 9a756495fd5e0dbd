/*
 * Static helper for counting list positions from the end.
 */
package app.util;

import java.util.List;

/** Index helpers for the filter sections' item lists. */
public final class ListUtils {
    private ListUtils() {
    }

    /**
     * The item n places from the end: 1 is the last item. Throws IndexOutOfBoundsException when
     * the list is shorter than n.
     */
    public static <T> T fromEnd(int n, List<T> list) {
        // Example: size 5, n = 1 gives index 4 (the last), n = 5 index 0; n = 0 or n above 5 falls
        // outside and throws.
        return list.get(list.size() - n);
    }
}
