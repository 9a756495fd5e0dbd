/*
 * Mutable ramp state; interpolate turns a timestamp into a factor from 0 to 1 using the start,
 * finish and duration fields.
 */
package scrolling;

/**
 * The ramp of an auto-scroll (AutoScrollHelper's ClampedScroller): it ramps up from startTime over
 * rampUpDuration to half speed, and after finishTime ramps down over duration. scale is the target
 * speed in pixels per millisecond; lastTime the time of the last scroll step.
 */
public final class ScrollerState {
    public long startTime = Long.MIN_VALUE;
    /**
     * A negative finishTime means no finish has been set, so interpolate stays in the ramp-up
     * branch.
     */
    public long finishTime = -1L;
    public long lastTime;
    public float ratio;
    public int rampUpDuration = 500;
    public int duration = 500;
    public float scale;

    /** The ramp value at the given time, from 0 to 1. */
    public float interpolate(long currentTime) {
        if (currentTime < startTime) {
            return 0.0f;
        }
        if (finishTime < 0L || currentTime < finishTime) {
            // For example, start 1000, rampUpDuration 500 and time 1250 give 0.5 * 0.5 = 0.25;
            // from time 1500 on the value holds at 0.5.
            return 0.5f * constrain((currentTime - startTime) / (float) rampUpDuration);
        }
        // For example, ratio 0.25, finish 2000, duration 500 and time 2250 give 0.75 + 0.25 * 0.5
        // = 0.875.
        return (1.0f - ratio) + ratio * constrain((currentTime - finishTime) / (float) duration);
    }

    private static float constrain(float value) {
        return value < 0.0f ? 0.0f : Math.min(value, 1.0f);
    }
}
