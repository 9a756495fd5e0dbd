// Stand-in for an outside library that no registry serves: an expandable layout library
// (a FrameLayout whose height animates between collapsed and its children's full height).
package net.cachapa.expandablelayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

/**
 * A frame that shows its children at full height when expanded and takes no room (and is GONE)
 * when collapsed. Changes can animate: the measured height is scaled by an expansion fraction
 * between 0 and 1.
 */
public class ExpandableLayout extends FrameLayout {

    private static final String RES_AUTO = "http://schemas.android.com/apk/res-auto";

    /** Animation length in milliseconds; the layout attribute el_duration overrides it. */
    private int duration = 300;

    /** 0 = fully collapsed, 1 = fully expanded. */
    private float expansion;

    /** The state asked for last; during an animation it is the state being animated to. */
    private boolean expanded;

    private ValueAnimator animator;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    /**
     * The expansion is not kept in the saved view state, so a recreated layout starts again from
     * el_expanded; the library's layout restores its saved expansion.
     */
    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            duration = attrs.getAttributeIntValue(RES_AUTO, "el_duration", duration);
            expanded = attrs.getAttributeBooleanValue(RES_AUTO, "el_expanded", false);
        }
        expansion = expanded ? 1f : 0f;
        if (!expanded) {
            setVisibility(View.GONE);
        }
    }

    /** True when the layout is expanded or is animating towards expanded. */
    public boolean isExpanded() {
        return expanded;
    }

    /** Collapses with an animation. */
    public void collapse() {
        setExpanded(false, true);
    }

    /**
     * Expands or collapses. With animate false the change is immediate; otherwise the height
     * animates from the current fraction to the target one.
     */
    public void setExpanded(boolean expand, boolean animate) {
        if (expand == expanded && animator == null && expansion == (expand ? 1f : 0f)) {
            return;
        }
        expanded = expand;
        float target = expand ? 1f : 0f;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (!animate || !isLaidOutOrAttached()) {
            setExpansion(target);
            return;
        }
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(expansion, target);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        // The duration scales with the distance left, so collapsing from 0.4 takes round(300 ×
        // 0.4) = 120 ms; the library's layout runs the full duration on every change.
        valueAnimator.setDuration(Math.round(duration * Math.abs(target - expansion)));
        valueAnimator.addUpdateListener(a -> setExpansion((Float) a.getAnimatedValue()));
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animator == animation) {
                    animator = null;
                }
                if (!canceled) {
                    setExpansion(target);
                }
            }
        });
        animator = valueAnimator;
        if (expand) {
            setVisibility(View.VISIBLE);
        }
        valueAnimator.start();
    }

    private boolean isLaidOutOrAttached() {
        return isAttachedToWindow() && getWindowToken() != null;
    }

    private void setExpansion(float fraction) {
        if (expansion == fraction && (fraction == 0f) == (getVisibility() == View.GONE)) {
            return;
        }
        expansion = fraction;
        setVisibility(fraction == 0f ? View.GONE : View.VISIBLE);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Children keep their full size; only this frame's height shrinks, so content is clipped.
        setMeasuredDimension(width, Math.round(height * expansion));
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            animator = null;
            setExpansion(expanded ? 1f : 0f);
        }
        super.onDetachedFromWindow();
    }
}
