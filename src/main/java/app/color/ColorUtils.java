/*
 * Lets drawing code fill a paint without knowing which kind of source it holds; the alpha is
 * passed through to the implementation.
 */
package app.color;

import android.graphics.Paint;

/**
 * What a shape is filled or stroked with (a colour, a gradient ...): it sets itself on a paint.
 */
public interface ColorUtils {
    void applyTo(Paint paint, float alpha);
}
