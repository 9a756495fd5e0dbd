// Stand-in for an outside library that no registry serves: a loading indicator view library
// (animated dots shown while something loads, with fading show/hide).
package com.wang.avi;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A loading indicator: three pulsing dots that animate while the view is visible and attached.
 * {@link #smoothToShow()} fades it in, {@link #smoothToHide()} fades it out and then hides it.
 */
public class AVLoadingIndicatorView extends View {

    private static final String RES_AUTO = "http://schemas.android.com/apk/res-auto";
    private static final long FADE_MILLIS = 200;
    private static final long PULSE_MILLIS = 750;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator pulse;
    private float phase;

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int color = Color.WHITE;
        if (attrs != null) {
            // This stub reads only a literal "#" colour and ignores indicatorName, so it always
            // draws these pulsing dots; the library also resolves colour resources and draws the
            // indicator that indicatorName names.
            String value = attrs.getAttributeValue(RES_AUTO, "indicatorColor");
            if (value != null && value.startsWith("#")) {
                try {
                    color = Color.parseColor(value);
                } catch (IllegalArgumentException ignored) {
                    // a resource reference or bad value keeps the default colour
                }
            }
        }
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    /** Makes the view visible and fades it in. */
    public void smoothToShow() {
        animate().cancel();
        if (getVisibility() != View.VISIBLE) {
            setAlpha(0f);
        }
        setVisibility(View.VISIBLE);
        animate().alpha(1f).setDuration(FADE_MILLIS).withEndAction(null).start();
    }

    /** Fades the view out and then makes it GONE. */
    public void smoothToHide() {
        animate().cancel();
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        animate().alpha(0f).setDuration(FADE_MILLIS).withEndAction(() -> {
            setVisibility(View.GONE);
            setAlpha(1f);
        }).start();
    }

    @Override
    public void setVisibility(int visibility) {
        if (getVisibility() != visibility) {
            super.setVisibility(visibility);
            if (visibility == View.VISIBLE) {
                startPulse();
            } else {
                stopPulse();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getVisibility() == View.VISIBLE) {
            startPulse();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopPulse();
        super.onDetachedFromWindow();
    }

    private void startPulse() {
        if (pulse != null || !isAttachedToWindow()) {
            return;
        }
        pulse = ValueAnimator.ofFloat(0f, 1f);
        pulse.setDuration(PULSE_MILLIS);
        pulse.setRepeatCount(ValueAnimator.INFINITE);
        pulse.setInterpolator(new LinearInterpolator());
        pulse.addUpdateListener(a -> {
            phase = (Float) a.getAnimatedValue();
            invalidate();
        });
        pulse.start();
    }

    private void stopPulse() {
        if (pulse != null) {
            pulse.cancel();
            pulse = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.round(30 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float spacing = 4 * getResources().getDisplayMetrics().density;
        float radius = Math.max(0f, Math.min(width - 2 * spacing, height * 3) / 6f);
        float centerY = getPaddingTop() + height / 2f;
        float startX = getPaddingLeft() + width / 2f - 2 * radius - spacing;
        for (int i = 0; i < 3; i++) {
            // Each dot trails the previous one by a third of the cycle and scales between 0.3 and 1.
            float t = (phase + 1f - i / 3f) % 1f;
            float scale = 0.3f + 0.7f * Math.abs(1f - 2f * t);
            canvas.drawCircle(startX + i * (2 * radius + spacing), centerY, radius * scale, paint);
        }
    }
}
