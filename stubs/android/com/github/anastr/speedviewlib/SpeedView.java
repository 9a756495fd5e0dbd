// Stand-in for an outside library that no registry serves: a speedometer/gauge view library
// (the plain speedometer: low/medium/high coloured arc with a needle).
package com.github.anastr.speedviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * A speedometer drawn as a 270 degree arc in three bands (green up to 60 %, yellow up to 87.5 %,
 * red above), a needle at the current speed and a centre hub.
 */
public class SpeedView extends Speedometer {

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint needlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint hubPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();

    public SpeedView(Context context) {
        this(context, null);
    }

    public SpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(12 * density);
        needlePaint.setColor(Color.parseColor("#2196F3"));
        needlePaint.setStrokeWidth(3 * density);
        needlePaint.setStrokeCap(Paint.Cap.ROUND);
        hubPaint.setColor(Color.parseColor("#4CAF50"));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.round(150 * getResources().getDisplayMetrics().density);
        int width = resolveSize(size, widthMeasureSpec);
        int height = resolveSize(size, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(width, height);
        if (size <= 0) {
            return;
        }
        float half = arcPaint.getStrokeWidth() / 2f;
        float left = getPaddingLeft() + (width - size) / 2f;
        float top = getPaddingTop() + (height - size) / 2f;
        arcBounds.set(left + half, top + half, left + size - half, top + size - half);

        float sweep = endDegree - startDegree;
        drawBand(canvas, 0f, 0.6f, sweep, Color.parseColor("#00FF00"));
        drawBand(canvas, 0.6f, 0.875f, sweep, Color.parseColor("#FFFF00"));
        drawBand(canvas, 0.875f, 1f, sweep, Color.parseColor("#FF0000"));

        float cx = arcBounds.centerX();
        float cy = arcBounds.centerY();
        double angle = Math.toRadians(getDegreeAtSpeed());
        float length = size / 2f - arcPaint.getStrokeWidth() * 1.5f;
        canvas.drawLine(cx, cy, cx + (float) (Math.cos(angle) * length),
                cy + (float) (Math.sin(angle) * length), needlePaint);
        canvas.drawCircle(cx, cy, arcPaint.getStrokeWidth(), hubPaint);
        // No tick labels, speed text or unit are drawn, unlike the library's SpeedView, which also
        // prints the current speed with its unit below the needle.
        drawNotes(canvas);
    }

    private void drawBand(Canvas canvas, float from, float to, float sweep, int color) {
        arcPaint.setColor(color);
        canvas.drawArc(arcBounds, startDegree + sweep * from, sweep * (to - from), false, arcPaint);
    }
}
