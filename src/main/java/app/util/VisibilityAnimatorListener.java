/*
 * Animator listener that sets a view to GONE when the animation ends, but only when the target
 * alpha given to it is exactly 0; any other target leaves the view's visibility unchanged.
 */
package app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class VisibilityAnimatorListener extends AnimatorListenerAdapter {
    public final View targetView;
    public final float targetAlpha;

    public VisibilityAnimatorListener(final float targetAlpha, final View targetView) {
        this.targetAlpha = targetAlpha;
        this.targetView = targetView;
    }

    @Override
    public void onAnimationEnd(final Animator animator) {
        if (targetAlpha == 0){
            targetView.setVisibility(View.GONE);
        }
    }
}
