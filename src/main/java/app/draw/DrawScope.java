/*
 * Wraps one canvas in a State and CanvasFilter pair and keeps a single anti-aliased Paint that
 * every shape reuses. paint sets up that shared Paint from a source, style, alpha, colour filter
 * and blend mode. CanvasFilter then draws with whichever Paint it is given. Sizes stay packed
 * until a draw call unpacks them into float bounds.
 */
package app.draw;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import app.canvas.DrawStyle;
import app.color.PaintSource;

/**
 * The state of one draw pass: the canvas being drawn on (through {@link #state}), the size of the
 * area, and a paint that is reused for each shape. Sizes are two floats packed into one long (width
 * in the high 32 bits, height in the low 32 bits).
 */
public class DrawScope {
    /** Draws on the pass's canvas. */
    public static final class CanvasFilter {
        public Canvas canvas;

        public CanvasFilter(Canvas canvas) {
            this.canvas = canvas;
        }

        /** Covers an area of the packed size from the origin with the paint, at the given alpha. */
        public void applyAlpha(float alpha, long size, Paint paint) {
            // Alpha is clamped to 0..1 before scaling, so 0.5 gives 128 (Math.round of 127.5) and
            // 1.4 gives 255.
            paint.setAlpha(Math.round(Math.max(0f, Math.min(1f, alpha)) * 255));
            // Width comes from the high 32 bits and height from the low 32 bits; a size packing
            // 100f and 50f fills from 0,0 to 100,50.
            canvas.drawRect(0f, 0f, Float.intBitsToFloat((int) (size >> 32)), Float.intBitsToFloat((int) (size & 0xFFFFFFFFL)), paint);
        }

        /** A rectangle with corners rounded by radiusX and radiusY. */
        public void setRectPoints(float left, float top, float right, float bottom, float radiusX, float radiusY, Paint paint) {
            canvas.drawRoundRect(left, top, right, bottom, radiusX, radiusY, paint);
        }
    }

    /** The canvas side of the pass. */
    public static final class State {
        public CanvasFilter filter;

        public State(CanvasFilter filter) {
            this.filter = filter;
        }
    }

    public final State state;
    public long size;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DrawScope(Canvas canvas, long size) {
        this.state = new State(new CanvasFilter(canvas));
        this.size = size;
    }

    public long size() {
        return size;
    }

    /** The scope's paint, reset for the next shape. */
    public Paint obtainPaint() {
        // The reset wipes the previous shape's settings, so a Paint returned earlier changes under
        // any caller still holding it.
        paint.reset();
        paint.setAntiAlias(true);
        return paint;
    }

    /**
     * The paint for a shape: coloured by source at alpha, with the style, colour filter and blend
     * mode (3 draws over the destination); filterQuality above 0 turns bitmap filtering on.
     */
    public Paint paint(PaintSource source, DrawStyle style, float alpha, ColorFilter colorFilter, int blendMode, int filterQuality) {
        Paint p = obtainPaint();
        if (source != null) {
            source.applyTo(p, alpha);
        } else {
            // Without a source, alpha is scaled without clamping, so 1.0 gives 255.
            p.setAlpha(Math.round(alpha * 255));
        }
        style.applyTo(p);
        p.setColorFilter(colorFilter);
        // Blend mode 3 clears the xfermode, which leaves the default source-over; every other
        // value draws with SRC.
        p.setXfermode(blendMode == 3 ? null : new PorterDuffXfermode(PorterDuff.Mode.SRC));
        p.setFilterBitmap(filterQuality > 0);
        return p;
    }
}
