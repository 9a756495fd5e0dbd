/*
 * Declares the draw calls a drawing surface offers. Positions, sizes and the line colour travel
 * packed in longs, so callers pack them before calling.
 */
package app.canvas;

import app.color.ColorUtils;
import app.color.ImageSource;
import app.color.ImageOptions;
import app.color.PathHolder;

/**
 * Something shapes and images are drawn on. Offsets and sizes are two floats packed into one long
 * (x in the high 32 bits, y in the low 32 bits); blendMode 3 draws over what is there.
 */
public interface CanvasTarget {
    /** The drawing area's width and height, packed. */
    long size();

    /**
     * srcOffset picks where in the image to read, while dstOffset and dstSize place the image on
     * the target; all three are packed.
     */
    void drawImage(ImageSource image, long srcOffset, long dstOffset, long dstSize, float alpha, ImageOptions options, int blendMode);

    void drawPath(PathHolder path, ColorUtils brush, float alpha, PaintEffect style, int blendMode);

    /** A line from start to end with the given brush colour, packed. */
    void drawPath(long start, long end, long color, PaintEffect style, int blendMode);
}
