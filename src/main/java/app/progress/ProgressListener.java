/*
 * A single callback receiving a float progress value.
 */
package app.progress;

/** Told the progress of an animation or task, from 0 to 1. */
public interface ProgressListener {
    void onProgress(float progress);
}
