/*
 * Single animator listener that acts differently by kind, which is set at construction. kind
 * selects the cast of target, so a mismatched target and kind fails with ClassCastException. The
 * swipe kind chains a second animation that collapses the row and hands off to
 * SwipeDeleteListener. The action-bar kind resets its target's state on both end and cancel. The
 * transition kind ends its target and detaches itself. The drawable kind relays start and end to
 * the target's callbacks.
 */
package swipe.animation;

import app.velretor.poi.LayoutAnimatorListener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import app.widget.ActionBarOverlayLayout;
import app.transition.u_2;
import app.vectordrawable.c_2;
import app.vectordrawable.f_2;

import java.util.ArrayList;

public final class MultiAnimatorListener extends AnimatorListenerAdapter {
    public final Object target;
    public final int kind; // 0=SwipeToDelete,1=ActionBarOverlay,2=Transition,3=VectorDrawable

    public MultiAnimatorListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Any kind other than 0, 1 or 2 falls to default here, whereas onAnimationStart relays
        // only for exactly 3.
        switch (kind) {
            case 0: {
                SwipeToDeleteTouchListener swipe = (SwipeToDeleteTouchListener) target;
                ViewGroup.LayoutParams lp = swipe.view.getLayoutParams();
                final int originalHeight = swipe.view.getHeight();
                // Animates the row height from its current value down to 1 px over the swipe's
                // duration. LayoutAnimatorListener applies each frame, and SwipeDeleteListener
                // receives originalHeight so it can restore the height at the end.
                ValueAnimator animator = ValueAnimator.ofInt(
                        new int[]{originalHeight, 1}).setDuration(swipe.animationDuration);
                animator.addListener(new SwipeDeleteListener(swipe, lp, originalHeight));
                animator.addUpdateListener(new LayoutAnimatorListener(swipe, lp, 2));
                animator.start();
                break;
            }
            case 1: {
                ActionBarOverlayLayout bar = (ActionBarOverlayLayout) target;
                bar.F = null;
                bar.t = false;
                break;
            }
            case 2: {
                ((u_2) target).end();
                // Removing itself keeps the target from being ended again if the same animator
                // runs later.
                animation.removeListener(this);
                break;
            }
            default: {
                // VectorDrawable AnimationCallback
                f_2 dr = (f_2) target;
                // Callbacks run over a copy of the list, so a callback that edits the target's
                // list does not upset the loop.
                ArrayList<c_2> callbacks =
                        new ArrayList<c_2>(dr.e);
                for (int i = 0, count = callbacks.size(); i < count; i++) {
                    callbacks.get(i).onAnimationEnd(dr);
                }
                break;
            }
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        switch (kind) {
            case 3: {
                // VectorDrawable AnimationCallback
                f_2 dr = (f_2) target;
                ArrayList<c_2> callbacks =
                        new ArrayList<c_2>(dr.e);
                for (int i = 0, count = callbacks.size(); i < count; i++) {
                    callbacks.get(i).onAnimationStart(dr);
                }
                break;
            }
            default:
                super.onAnimationStart(animation);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Only kind 1 reacts to cancel; a cancelled swipe slide starts no collapse and deletes
        // nothing.
        switch (kind) {
            case 1: {
                ActionBarOverlayLayout bar = (ActionBarOverlayLayout) target;
                bar.F = null;
                bar.t = false;
                break;
            }
            default:
                super.onAnimationCancel(animation);
        }
    }
}
