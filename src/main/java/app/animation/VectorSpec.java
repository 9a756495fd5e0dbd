/*
 * Every method takes the same start values, end values and start velocities. The interpolating
 * ones also take a play time in nanoseconds, measured from the start of the animation.
 */
package app.animation;

import vectors.AnimVector;

/**
 * An animation of a vector of floats (Compose's VectorizedAnimationSpec): values, velocities and
 * duration from start values, end values and start velocities.
 */
public interface VectorSpec {
    /** Whether the animation can be interrupted and continued from its current velocity. */
    boolean isInteractive();

    /**
     * The values at playTimeNanos on the way from startValues to endValues.
     */
    AnimVector interpolateValues(long playTimeNanos, AnimVector startValues, AnimVector endValues, AnimVector startVelocities);

    /**
     * The velocities at the same play time.
     */
    AnimVector interpolateVelocity(long playTimeNanos, AnimVector startValues, AnimVector endValues, AnimVector startVelocities);

    /**
     * The velocities once the animation has finished, so no play time is needed.
     */
    AnimVector interpolateEndVelocity(AnimVector startValues, AnimVector endValues, AnimVector startVelocities);

    /** The duration in nanoseconds. */
    long getDuration(AnimVector startValues, AnimVector endValues, AnimVector startVelocities);
}
