// Stand-in for an outside library that no registry serves: an expandable relative layout library
// (a RelativeLayout whose height animates between 0 and its content's height).
package com.github.aakira.expandablelayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that is either expanded (its content's full height) or collapsed (no height,
 * still VISIBLE). {@link #expand()} and {@link #collapse()} animate the height between the two;
 * the layout attributes ael_expanded and ael_duration set the start state and the duration.
 */
public class ExpandableRelativeLayout extends RelativeLayout {

    private static final String RES_AUTO = "http://schemas.android.com/apk/res-auto";

    private int duration = 300;
    private boolean expanded;
    /** 0 = collapsed, 1 = expanded. */
    private float fraction;
    private ValueAnimator animator;

    public ExpandableRelativeLayout(Context context) {
        this(context, null);
    }

    public ExpandableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // Only ael_duration and ael_expanded are read; the library's ael_orientation and
            // ael_interpolator are ignored, so only the height animates, always with the same
            // easing.
            duration = attrs.getAttributeIntValue(RES_AUTO, "ael_duration", duration);
            expanded = attrs.getAttributeBooleanValue(RES_AUTO, "ael_expanded", false);
        }
        fraction = expanded ? 1f : 0f;
    }

    /** True when expanded or animating towards expanded. */
    public boolean isExpanded() {
        return expanded;
    }

    /** Animates to the content's full height. */
    public void expand() {
        animateTo(true);
    }

    /** Animates to no height. */
    public void collapse() {
        animateTo(false);
    }

    private void animateTo(boolean expand) {
        expanded = expand;
        float target = expand ? 1f : 0f;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (!isAttachedToWindow() || fraction == target) {
            fraction = target;
            requestLayout();
            return;
        }
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(fraction, target);
        valueAnimator.setDuration(Math.round(duration * Math.abs(target - fraction)));
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(a -> {
            fraction = (Float) a.getAnimatedValue();
            requestLayout();
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (animator == animation) {
                    animator = null;
                    fraction = target;
                    requestLayout();
                }
            }
        });
        animator = valueAnimator;
        valueAnimator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), Math.round(getMeasuredHeight() * fraction));
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            animator = null;
            fraction = expanded ? 1f : 0f;
        }
        super.onDetachedFromWindow();
    }
}
