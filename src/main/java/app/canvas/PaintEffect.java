/*
 * Has the same single method as DrawStyle; implementers set the paint in place.
 */
package app.canvas;

import android.graphics.Paint;

/**
 * The effect a path is drawn with (fill, or a stroke of some width): it sets the paint's style.
 */
public interface PaintEffect {
    void applyTo(Paint paint);
}
