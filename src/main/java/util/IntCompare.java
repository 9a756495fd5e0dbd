/*
 * Orders boxed ints without unboxing a null, which would throw.
 */
package util;

/**
 * Null-safe comparison of boxed ints, as Kotlin's compareValues does: null sorts before any value.
 */
public final class IntCompare {
    private IntCompare() {
    }

    public static int compare(Integer a, Integer b) {
        // This reference check gives 0 for two nulls or one shared box; distinct boxes of equal
        // value go on to Integer.compare, which also gives 0.
        if (a == b) {
            return 0;
        }
        if (a == null) {
            return -1;
        }
        if (b == null) {
            return 1;
        }
        return Integer.compare(a, b);
    }
}
