/*
 * The same contract as ColorUtils: one method that applies a colour source to a paint.
 */
package app.color;

import android.graphics.Paint;

/**
 * The source of a paint's colour: it sets itself on the paint at the given alpha.
 */
public interface PaintSource {
    void applyTo(Paint paint, float alpha);
}
