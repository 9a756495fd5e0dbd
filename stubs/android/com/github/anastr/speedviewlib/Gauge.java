// Stand-in for an outside library that no registry serves: a speedometer/gauge view library
// (the base gauge: a value between a minimum and a maximum, moved with an animation).
package com.github.anastr.speedviewlib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * A view that shows a speed between {@code minSpeed} (0) and {@code maxSpeed} (100); moving to a
 * new speed animates the shown value.
 */
public abstract class Gauge extends View {

    private static final long MOVE_MILLIS = 2000;

    protected float minSpeed = 0f;
    protected float maxSpeed = 100f;
    /** The speed currently drawn; it follows the animation. */
    protected float currentSpeed;
    private ValueAnimator speedAnimator;

    protected Gauge(Context context, AttributeSet attrs) {
        // Attributes are not read here, so the range stays 0 to 100 whatever sv_minSpeed or
        // sv_maxSpeed the layout sets, and the needle never trembles after moving; the library
        // reads both attributes and trembles by default.
        super(context, attrs);
    }

    /**
     * Moves the gauge to the given percentage of its range (clamped to 0..100), with an
     * animation when the view is attached and at once otherwise.
     */
    public void speedPercentTo(int percent) {
        int clamped = Math.max(0, Math.min(100, percent));
        float target = minSpeed + (maxSpeed - minSpeed) * clamped / 100f;
        if (speedAnimator != null) {
            speedAnimator.cancel();
            speedAnimator = null;
        }
        if (!isAttachedToWindow() || target == currentSpeed) {
            currentSpeed = target;
            invalidate();
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(currentSpeed, target);
        animator.setDuration(MOVE_MILLIS);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(a -> {
            currentSpeed = (Float) a.getAnimatedValue();
            invalidate();
        });
        speedAnimator = animator;
        animator.start();
    }

    /** Fraction of the range the drawn speed stands at, 0..1. */
    protected float getSpeedFraction() {
        return maxSpeed == minSpeed ? 0f : (currentSpeed - minSpeed) / (maxSpeed - minSpeed);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (speedAnimator != null) {
            // Jump to the end value so the gauge shows the last value asked for.
            speedAnimator.end();
            speedAnimator = null;
        }
        super.onDetachedFromWindow();
    }
}
