package app.animation;

/**
 * An animation of one float value over time, in nanoseconds (Compose's FloatAnimationSpec).
 */
public interface FloatSpec {
    /** The value at playTimeNanos, going from initialValue to targetValue. */
    float valueAt(long playTimeNanos, float initialValue, float targetValue, float initialVelocity);

    /** The velocity at playTimeNanos. */
    float velocityAt(long playTimeNanos, float initialValue, float targetValue, float initialVelocity);

    /** The velocity when the animation ends. */
    float endVelocity(float initialValue, float targetValue, float initialVelocity);

    /** How long the animation runs, in nanoseconds. */
    long durationNanos(float initialValue, float targetValue, float initialVelocity);
}
