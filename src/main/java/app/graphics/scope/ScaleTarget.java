/*
 * Pairs the canvas with a size that can be both read and replaced, so a transform can change the
 * drawing area together with the canvas.
 */
package app.graphics.scope;

import android.graphics.Canvas;

/**
 * What a draw transform acts on (Compose's DrawTransform): the canvas, and the drawing area's
 * size as a packed long (width in the high 32 bits, height in the low, both floats).
 */
public interface ScaleTarget {
    Canvas canvas();

    long size();

    void updateSize(long size);
}
