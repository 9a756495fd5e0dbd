/*
 * Keeps the last 20 samples in a ring buffer, where next is the slot to write and count is how
 * many slots are filled. calculateVelocity reads back from the newest sample, and reset empties
 * the buffer by zeroing both counters, leaving the old entries to be overwritten.
 */
package velocity;

/**
 * Tracks a pointer's positions to compute its velocity when it is lifted (Compose's
 * VelocityTracker, by the first and last sample of the last 100 ms).
 */
public final class MotionTracker {
    private static final long HORIZON_MILLIS = 100;
    private final long[] times = new long[20];
    private final float[] xs = new float[20];
    private final float[] ys = new float[20];
    private int count;
    private int next;

    public void addPosition(long uptimeMillis, float x, float y) {
        times[next] = uptimeMillis;
        xs[next] = x;
        ys[next] = y;
        next = (next + 1) % times.length;
        count = Math.min(count + 1, times.length);
    }

    /** The velocity in pixels per second, x and y; 0, 0 with fewer than two recent samples. */
    public float[] calculateVelocity() {
        if (count < 2) {
            return new float[] {0f, 0f};
        }
        // The walk goes back from the newest sample while each sample is at most 100 ms older;
        // first ends at the oldest sample inside that window.
        int last = (next - 1 + times.length) % times.length;
        int first = last;
        for (int i = 1; i < count; i++) {
            int index = (last - i + times.length) % times.length;
            if (times[last] - times[index] > HORIZON_MILLIS) {
                break;
            }
            first = index;
        }
        long elapsed = times[last] - times[first];
        // Samples that share one time would divide by zero, so they give 0, 0.
        if (elapsed <= 0) {
            return new float[] {0f, 0f};
        }
        // For example, x going from 0 to 10 over 50 ms gives 10 × 1000 / 50 = 200 px/s.
        return new float[] {(xs[last] - xs[first]) * 1000f / elapsed, (ys[last] - ys[first]) * 1000f / elapsed};
    }

    public void reset() {
        count = 0;
        next = 0;
    }
}
