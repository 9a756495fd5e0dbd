/*
 * Wraps a raw millisecond count. difference subtracts two longs and clamps on overflow, and
 * toString appends "ms".
 */
package app.time;

/**
 * A span of time in milliseconds, kept as its raw count.
 */
public final class Duration {
    public final long raw;

    public Duration(long raw) {
        this.raw = raw;
    }

    /** The time from start to end, saturating at the long range instead of overflowing. */
    public static long difference(long start, long end) {
        // For example, start 100 and end 250 give 150. Start -1 and end Long.MAX_VALUE overflow to
        // Long.MIN_VALUE, which the check below catches, so the method returns Long.MAX_VALUE.
        long result = end - start;
        // Overflow when the operands have different signs and the result's sign differs from end's.
        if (((end ^ start) & (end ^ result)) < 0) {
            return end < 0 ? Long.MIN_VALUE : Long.MAX_VALUE;
        }
        return result;
    }

    @Override
    public String toString() {
        return raw + "ms";
    }
}
