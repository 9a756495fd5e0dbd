/*
 * Turns a packed colour, a style and a blend mode into a ready paint taken from the draw scope.
 */
package app.canvas;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import app.draw.DrawScope;

/**
 * Builds the paint for a solid colour in a draw scope.
 */
public final class PaintScope {
    private PaintScope() {
    }

    /**
     * A paint of the colour (an sRGB colour, ARGB in the high 32 bits), set to the style; blend
     * mode 3 draws over the destination, other modes replace it.
     */
    public static Paint resolve(DrawScope scope, long color, DrawStyle style, int blendMode) {
        Paint paint = scope.obtainPaint();
        // Only the high 32 bits are kept, so the long 0xFF33669900000000 becomes the int colour
        // 0xFF336699.
        paint.setColor((int) (color >>> 32));
        style.applyTo(paint);
        // A null xfermode gives normal source-over drawing, while SRC overwrites the destination
        // pixels.
        paint.setXfermode(blendMode == 3 ? null : new PorterDuffXfermode(PorterDuff.Mode.SRC));
        return paint;
    }
}
