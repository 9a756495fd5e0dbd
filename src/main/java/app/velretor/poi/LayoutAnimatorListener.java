/*
 * Applies each value of an integer ValueAnimator to a view's layout params, with mode choosing the
 * target. Modes 0 and 1, used by MapScreen's hide and show animations, write the value as the
 * right margin of the floating buttons; any other mode writes it as the height of a
 * SwipeToDeleteTouchListener's view.
 */
package app.velretor.poi;

import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import swipe.animation.SwipeToDeleteTouchListener;

public final class LayoutAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final Object target;
    public final ViewGroup.LayoutParams params;
    public final int mode;

    public LayoutAnimatorListener(Object target, ViewGroup.LayoutParams params, int mode) {
        this.mode = mode;
        this.target = target;
        this.params = params;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        switch (mode) {
            case 0: {
                // The animator must come from ValueAnimator.ofInt, since the value is unboxed from
                // Integer. The params are changed in place and only requestLayout is called, so
                // they must be the object floatingButtons already uses.
                int margin = (Integer) animator.getAnimatedValue();
                ((RelativeLayout.LayoutParams) this.params).rightMargin = margin;
                ((MapScreen) this.target).floatingButtons.requestLayout();
                return;
            }
            case 1: {
                int margin = (Integer) animator.getAnimatedValue();
                ((RelativeLayout.LayoutParams) this.params).rightMargin = margin;
                ((MapScreen) this.target).floatingButtons.requestLayout();
                return;
            }
            default: {
                int height = (Integer) animator.getAnimatedValue();
                ViewGroup.LayoutParams params = this.params;
                // Here setLayoutParams is called after the change, so these params need not
                // already belong to the view.
                params.height = height;
                ((SwipeToDeleteTouchListener) this.target).view.setLayoutParams(params);
                return;
            }
        }
    }
}
