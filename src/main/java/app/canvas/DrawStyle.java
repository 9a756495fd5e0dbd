/*
 * Implementers change the passed paint directly; nothing is returned.
 */
package app.canvas;

import android.graphics.Paint;

/**
 * Whether a shape is filled or stroked: it sets the paint's style.
 */
public interface DrawStyle {
    void applyTo(Paint paint);
}
