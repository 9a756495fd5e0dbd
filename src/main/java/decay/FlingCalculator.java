/*
 * Computes a fling's duration and distance from the same spline deceleration value l, so both stay
 * consistent for one velocity. flingInfo bundles the two with the velocity.
 */
package decay;

import fling.FlingSpline;

/**
 * Works out how far and how long a fling of a given start velocity runs, under a friction scaled
 * to the screen density (the physics of Android's scroller).
 */
public class FlingCalculator {
    /**
     * The ratio ln 0.78 / ln 0.9 is about 2.358; minus one it is about 1.358, the divisor used in
     * both formulas.
     */
    private static final float DECELERATION_RATE = (float) (Math.log(0.78) / Math.log(0.9));
    private static final float GRAVITY_EARTH = 9.80665f;
    private static final float INCHES_PER_METER = 39.37f;

    /** Distance (pixels) and duration (milliseconds) of one fling. */
    public static final class FlingInfo {
        public final float initialVelocity;
        public final float distance;
        public final long duration;

        public FlingInfo(float initialVelocity, float distance, long duration) {
            this.initialVelocity = initialVelocity;
            this.distance = distance;
            this.duration = duration;
        }
    }

    public final float friction;
    public final float magicPhysicalCoefficient;

    public FlingCalculator(float friction, float density) {
        this.friction = friction;
        // At density 1 this is 9.80665 × 39.37 × 160 × 0.84 ≈ 51890; friction times this product
        // scales every distance.
        this.magicPhysicalCoefficient = GRAVITY_EARTH * INCHES_PER_METER * density * 160.0f * 0.84f;
    }

    private double splineDeceleration(float velocity) {
        return FlingSpline.deceleration(velocity, friction * magicPhysicalCoefficient);
    }

    public long flingDuration(float velocity) {
        double l = splineDeceleration(velocity);
        double decelMinusOne = DECELERATION_RATE - 1.0;
        // exp(l / 1.358) is in seconds, so it is scaled to ms; e.g. l = 0 gives 1000 ms and l =
        // 1.358 gives about 2718 ms.
        return (long) (Math.exp(l / decelMinusOne) * 1000.0);
    }

    public float flingDistance(float velocity) {
        double l = splineDeceleration(velocity);
        double decelMinusOne = DECELERATION_RATE - 1.0;
        // The exponent factor is 2.358 / 1.358 ≈ 1.736; e.g. friction 0.015 at density 1 with l =
        // 0 gives about 778 px.
        return (float) (friction * magicPhysicalCoefficient * Math.exp(DECELERATION_RATE / decelMinusOne * l));
    }

    public FlingInfo flingInfo(float velocity) {
        return new FlingInfo(velocity, flingDistance(velocity), flingDuration(velocity));
    }
}
