/*
 * A single callback receiving an animation's progress value as a float.
 */
package app.pulse;

/** Applies an animation's progress, from 0 to 1, to what it animates. */
public interface ProgressListener {
    void applyAnimationProgress(float progress);
}
