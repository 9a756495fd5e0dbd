/*
 * Static helpers with no state; the private constructor keeps the class from being instantiated.
 */
package app.common;

import java.util.List;

/**
 * Small list and string helpers used by the search filters.
 */
public final class CommonUtils {
    private CommonUtils() {
    }

    /**
     * The element n places from the end: 1 gives the last one. An empty list throws
     * IndexOutOfBoundsException.
     */
    public static Object elementFromEnd(int n, List<?> list) {
        // An n of 0 or above the size also throws; for example, n 2 on [a, b, c] reads index 1,
        // which is b.
        return list.get(list.size() - n);
    }

    /** The two texts joined, for example "3" and " dage" give "3 dage". */
    public static String concat(String first, String second) {
        return first + second;
    }
}
