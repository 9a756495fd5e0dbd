/*
 * Draws two concentric filled circles of one colour at the view's centre: the ring made
 * translucent by ringAlpha, and the dot drawn over it in the colour as given.
 */
package app.pulse;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/**
 * A pulsing marker: a dot with a ring around it. An animation sets ringRadius, ringAlpha and
 * dotRadius from baseRadius and radiusDelta, then calls updateBounds and invalidates dirtyRect,
 * the square the ring and dot cover around the view's centre.
 */
public class EnergyFilter extends View {
    public float baseRadius;
    public float radiusDelta;
    public float ringRadius;
    public int ringAlpha = 255;
    public float dotRadius;
    public final Rect dirtyRect = new Rect();
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public EnergyFilter(Context context, int color, float baseRadius, float radiusDelta) {
        super(context);
        this.baseRadius = baseRadius;
        this.radiusDelta = radiusDelta;
        this.ringRadius = baseRadius;
        this.dotRadius = baseRadius;
        ringPaint.setColor(color);
        dotPaint.setColor(color);
    }

    /** Sets dirtyRect to the square around the centre that the larger circle covers. */
    public void updateBounds() {
        int cx = getWidth() / 2;
        int cy = getHeight() / 2;
        // One pixel beyond the rounded-up larger radius: ring 10.2 and dot 6 give r = 12, a
        // 24-pixel square.
        int r = (int) Math.ceil(Math.max(ringRadius, dotRadius)) + 1;
        dirtyRect.set(cx - r, cy - r, cx + r, cy + r);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Set on every draw, and only on the ring paint, so ringAlpha, from 0 to 255, affects the
        // ring alone.
        ringPaint.setAlpha(ringAlpha);
        canvas.drawCircle(cx, cy, ringRadius, ringPaint);
        // Drawn second, so the dot lies over the ring.
        canvas.drawCircle(cx, cy, dotRadius, dotPaint);
    }
}
