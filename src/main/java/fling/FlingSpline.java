/*
 * Fills two 101-entry tables once in a static initializer by bisecting two cubic curves, then
 * answers lookups by linear interpolation between neighbouring samples. flingPosition returns the
 * interpolated distance fraction and the slope of that segment. deceleration is a separate
 * logarithmic formula. The tables are only read after class initialisation.
 */
package fling;

/**
 * The spline of Android's fling (as OverScroller uses it): for a fraction of the fling's duration,
 * the fraction of its distance covered and the velocity coefficient at that point.
 */
public final class FlingSpline {
    private static final int SAMPLES = 100;
    private static final float[] POSITIONS = new float[SAMPLES + 1];
    private static final float[] TIMES = new float[SAMPLES + 1];

    static {
        // xMin and yMin are not reset per sample: alpha only grows and the curves rise
        // monotonically, so the previous root stays a valid lower bound and shortens each
        // bisection.
        float xMin = 0.0f;
        float yMin = 0.0f;
        final float p1 = 0.175f;
        final float p2 = 0.35f;
        for (int i = 0; i < SAMPLES; i++) {
            float alpha = (float) i / SAMPLES;
            float xMax = 1.0f;
            float x;
            float tx;
            float coef;
            while (true) {
                // Bisects until the curve with control values p1 and p2 lies within 1e-5 of alpha;
                // the x found then evaluates the second curve for POSITIONS.
                x = xMin + (xMax - xMin) / 2.0f;
                coef = 3.0f * x * (1.0f - x);
                tx = coef * ((1.0f - x) * p1 + x * p2) + x * x * x;
                if (Math.abs(tx - alpha) < 1.0E-5) {
                    break;
                }
                if (tx > alpha) {
                    xMax = x;
                } else {
                    xMin = x;
                }
            }
            POSITIONS[i] = coef * ((1.0f - x) * 0.5f + x) + x * x * x;
            float yMax = 1.0f;
            float y;
            float dy;
            while (true) {
                y = yMin + (yMax - yMin) / 2.0f;
                coef = 3.0f * y * (1.0f - y);
                dy = coef * ((1.0f - y) * 0.5f + y) + y * y * y;
                if (Math.abs(dy - alpha) < 1.0E-5) {
                    break;
                }
                if (dy > alpha) {
                    yMax = y;
                } else {
                    yMin = y;
                }
            }
            TIMES[i] = coef * ((1.0f - y) * p1 + y * p2) + y * y * y;
        }
        // The loop stops before index 100, so the endpoints are set directly: at the full duration
        // the whole distance is covered.
        POSITIONS[SAMPLES] = 1.0f;
        TIMES[SAMPLES] = 1.0f;
    }

    /** Distance and velocity coefficients at one point of the fling. */
    public static final class FlingResult {
        public final float distanceCoefficient;
        public final float velocityCoefficient;

        public FlingResult(float distanceCoefficient, float velocityCoefficient) {
            this.distanceCoefficient = distanceCoefficient;
            this.velocityCoefficient = velocityCoefficient;
        }
    }

    private FlingSpline() {
    }

    /** The coefficients at time, a fraction of the fling's duration from 0 to 1. */
    public static FlingResult flingPosition(float time) {
        // Example: time 0.5 gives index 50 and the segment 0.50 to 0.51, so velocity is
        // (POSITIONS[51] - POSITIONS[50]) / 0.01; a time of 1 or more gives index 100 and keeps
        // distance 1, velocity 0.
        int index = (int) (SAMPLES * time);
        float distanceCoefficient = 1.0f;
        float velocityCoefficient = 0.0f;
        if (index < SAMPLES) {
            float tInf = (float) index / SAMPLES;
            float tSup = (float) (index + 1) / SAMPLES;
            float dInf = POSITIONS[index];
            float dSup = POSITIONS[index + 1];
            velocityCoefficient = (dSup - dInf) / (tSup - tInf);
            distanceCoefficient = dInf + (time - tInf) * velocityCoefficient;
        }
        return new FlingResult(distanceCoefficient, velocityCoefficient);
    }

    /** The log of the deceleration for velocity under the given friction. */
    public static double deceleration(float velocity, float friction) {
        // A velocity of 0 gives log(0), which is negative infinity.
        return Math.log(0.35f * Math.abs(velocity) / friction);
    }
}
