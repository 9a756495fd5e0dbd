// Stand-in for an outside library that no registry serves: a chart library
// (the bar chart view: axes, bars, labels, legend and tap selection).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Draws the bars of a {@link BarData} over a y range from the axis minimum (or the data minimum)
 * to the data maximum, with x labels from the x axis formatter (rotated as set), optional grid
 * lines, value labels when there are fewer bars than the visible-value limit, and a legend. A tap
 * on a bar reports it to the value-selected listener. Zoom gestures are not offered; the zoom and
 * scale switches are kept only as settings.
 */
public class BarChart extends View {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();
    private final GestureDetector tapDetector;
    private final float density;

    private BarData data;
    private OnChartValueSelectedListener selectionListener;
    private int maxVisibleValueCount = 100;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private boolean pinchZoom;
    private boolean doubleTapToZoom = true;
    private boolean fitBars;
    private boolean drawBarShadow;
    private float barWidth = 0.85f;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        textPaint.setTextSize(10 * density);
        textPaint.setColor(Color.BLACK);
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(Math.max(1f, density / 2f));
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                selectAt(e.getX(), e.getY());
                return true;
            }
        });
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public BarData getData() {
        return data;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        // The description is kept but never drawn here; the library draws its text in the chart's
        // bottom-right corner.
        return description;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    /** Value labels are drawn only while the chart holds fewer bars than this. */
    public void setMaxVisibleValueCount(int count) {
        maxVisibleValueCount = count;
        invalidate();
    }

    public void setScaleXEnabled(boolean enabled) {
        // These zoom and scale flags are only stored, since this chart handles taps alone; the
        // library also zooms and drags by pinch and double tap when they are on.
        scaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleXEnabled = enabled;
        scaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoom = enabled;
    }

    /** With fit bars the x range is widened by half a bar at each end so no bar is cut. */
    public void setFitBars(boolean enabled) {
        fitBars = enabled;
        invalidate();
    }

    /** Draws a grey column behind each bar up to the top of the range. */
    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (selectionListener == null || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        return tapDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    // ---- layout of the plot ----

    private float[] xRange() {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (BarDataSet set : data.getDataSets()) {
            for (BarEntry entry : set.getEntries()) {
                min = Math.min(min, entry.getX());
                max = Math.max(max, entry.getX());
            }
        }
        if (min > max) {
            return new float[]{0f, 1f};
        }
        float pad = fitBars ? barWidth / 2f : 0f;
        if (max - min + 2 * pad == 0f) {
            pad = 0.5f;
        }
        return new float[]{min - pad, max + pad};
    }

    private float[] yRange() {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (BarDataSet set : data.getDataSets()) {
            for (BarEntry entry : set.getEntries()) {
                min = Math.min(min, Math.min(0f, entry.getY()));
                max = Math.max(max, entry.getY());
            }
        }
        if (min > max) {
            min = 0f;
            max = 1f;
        }
        YAxis axis = axisLeft;
        if (axis.isEnabled()) {
            min = axisMinimumOr(axis, min);
        } else {
            min = axisMinimumOr(axisRight, min);
        }
        if (max <= min) {
            max = min + 1f;
        }
        // A little headroom above the tallest bar.
        max += (max - min) * 0.1f;
        return new float[]{min, max};
    }

    private static float axisMinimumOr(YAxis axis, float fallback) {
        return axis.isAxisMinCustom() ? axis.getAxisMinimum() : fallback;
    }

    private void computeContent() {
        float labelSpace = 0f;
        if (xAxis.isEnabled()) {
            float angle = (float) Math.toRadians(Math.abs(labelRotationAngle()));
            float longest = longestXLabelWidth();
            labelSpace = textPaint.getTextSize() + (float) Math.sin(angle) * longest + 4 * density;
        }
        float legendSpace = legend.isEnabled() ? textPaint.getTextSize() * 2f : 0f;
        float left = getPaddingLeft() + (axisLeft.isEnabled() ? textPaint.measureText("0000") : 0f) + 4 * density;
        float right = getWidth() - getPaddingRight() - (axisRight.isEnabled() ? textPaint.measureText("0000") : 0f) - 4 * density;
        float top = getPaddingTop() + 4 * density;
        float bottom = getHeight() - getPaddingBottom() - labelSpace - legendSpace;
        content.set(left, top, Math.max(left + 1, right), Math.max(top + 1, bottom));
    }

    private float labelRotationAngle() {
        return xAxis.getLabelRotationAngle();
    }

    private float longestXLabelWidth() {
        float longest = 0f;
        float[] range = xRange();
        for (float x : xLabelPositions(range)) {
            longest = Math.max(longest, textPaint.measureText(xAxis.getFormattedLabel(x)));
        }
        return longest;
    }

    private float[] xLabelPositions(float[] range) {
        int count = xAxis.getLabelCount();
        boolean force = xAxis.isForceLabelsEnabled();
        float granularity = xAxis.isGranularityEnabled() ? xAxis.getGranularity() : 0f;
        float span = range[1] - range[0];
        if (force) {
            float[] positions = new float[count];
            float step = span / (count - 1);
            for (int i = 0; i < count; i++) {
                positions[i] = range[0] + step * i;
            }
            return positions;
        }
        float step = span / Math.max(1, count - 1);
        if (granularity > 0f && step < granularity) {
            step = granularity;
        }
        int n = (int) Math.floor(span / step) + 1;
        float[] positions = new float[Math.max(1, n)];
        float first = (float) Math.ceil(range[0] / step) * step;
        for (int i = 0; i < positions.length; i++) {
            positions[i] = first + step * i;
        }
        return positions;
    }

    private float xToPixel(float x, float[] range) {
        return content.left + (x - range[0]) / (range[1] - range[0]) * content.width();
    }

    private float yToPixel(float y, float[] range) {
        return content.bottom - (y - range[0]) / (range[1] - range[0]) * content.height();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || data.getEntryCount() == 0) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        computeContent();
        float[] xr = xRange();
        float[] yr = yRange();
        float barPixels = barWidth / (xr[1] - xr[0]) * content.width();

        if (axisLeft.isEnabled() || axisRight.isEnabled()) {
            // Only one axis gets labels and grid lines, the left one when enabled; the library
            // draws each enabled axis.
            YAxis axis = axisLeft.isEnabled() ? axisLeft : axisRight;
            int count = axis.getLabelCount();
            textPaint.setTextAlign(axis == axisLeft ? Paint.Align.RIGHT : Paint.Align.LEFT);
            for (int i = 0; i < count; i++) {
                float value = yr[0] + (yr[1] - yr[0]) * i / (count - 1);
                float y = yToPixel(value, yr);
                if (axis.isDrawGridLinesEnabled()) {
                    canvas.drawLine(content.left, y, content.right, y, linePaint);
                }
                float x = axis == axisLeft ? content.left - 2 * density : content.right + 2 * density;
                canvas.drawText(axis.getFormattedLabel(Math.round(value * 10f) / 10f), x, y + textPaint.getTextSize() / 3f, textPaint);
            }
        }

        boolean drawValues = data.getEntryCount() < maxVisibleValueCount;
        for (BarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntries().size(); i++) {
                BarEntry entry = set.getEntries().get(i);
                float cx = xToPixel(entry.getX(), xr);
                float left = cx - barPixels / 2f;
                float right = cx + barPixels / 2f;
                if (drawBarShadow) {
                    // The shadow colour is fixed here; the library takes it from each data set's
                    // bar shadow colour.
                    barPaint.setColor(Color.argb(40, 0, 0, 0));
                    canvas.drawRect(left, content.top, right, content.bottom, barPaint);
                }
                float base = yToPixel(Math.max(yr[0], 0f), yr);
                float top = yToPixel(entry.getY(), yr);
                barPaint.setColor(set.getColor(i));
                canvas.drawRect(left, Math.min(top, base), right, Math.max(top, base), barPaint);
                if (drawValues) {
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    // Values print through String.valueOf, so 5 shows as 5.0; the library formats
                    // them with its value formatter.
                    canvas.drawText(String.valueOf(entry.getY()), cx, Math.min(top, base) - 2 * density, textPaint);
                }
            }
        }
        canvas.drawLine(content.left, content.bottom, content.right, content.bottom, linePaint);

        if (xAxis.isEnabled()) {
            float angle = labelRotationAngle();
            boolean atTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
            float baseY = atTop ? content.top - 2 * density : content.bottom + textPaint.getTextSize() + 2 * density;
            textPaint.setTextAlign(angle == 0f ? Paint.Align.CENTER : (angle < 0f ? Paint.Align.RIGHT : Paint.Align.LEFT));
            for (float x : xLabelPositions(xr)) {
                String label = xAxis.getFormattedLabel(x);
                if (label == null || label.isEmpty()) {
                    continue;
                }
                float px = xToPixel(x, xr);
                canvas.save();
                canvas.rotate(angle, px, baseY);
                canvas.drawText(label, px, baseY, textPaint);
                canvas.restore();
            }
        }

        if (legend.isEnabled()) {
            float y = getHeight() - getPaddingBottom() - textPaint.getTextSize() / 2f;
            float x = content.left;
            float box = textPaint.getTextSize();
            textPaint.setTextAlign(Paint.Align.LEFT);
            for (BarDataSet set : data.getDataSets()) {
                barPaint.setColor(set.getColor(0));
                canvas.drawRect(x, y - box, x + box, y, barPaint);
                x += box + 4 * density;
                String label = set.getLabel() == null ? "" : set.getLabel();
                canvas.drawText(label, x, y, textPaint);
                x += textPaint.measureText(label) + 12 * density;
            }
        }
    }

    private void selectAt(float px, float py) {
        if (data == null || selectionListener == null) {
            return;
        }
        computeContent();
        float[] xr = xRange();
        float barPixels = barWidth / (xr[1] - xr[0]) * content.width();
        for (int s = 0; s < data.getDataSets().size(); s++) {
            for (BarEntry entry : data.getDataSets().get(s).getEntries()) {
                float cx = xToPixel(entry.getX(), xr);
                if (Math.abs(px - cx) <= barPixels / 2f && content.contains(px, py)) {
                    // The tapped bar is only reported, not drawn highlighted; the library also
                    // shades the selected bar.
                    selectionListener.onValueSelected(entry, new Highlight(entry.getX(), entry.getY(), s));
                    return;
                }
            }
        }
        selectionListener.onNothingSelected();
    }
}
