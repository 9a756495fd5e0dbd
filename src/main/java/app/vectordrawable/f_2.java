/*
 * Drawable wrapper that implements Animatable by driving one Animator: start(), stop() and
 * isRunning() map straight onto the animator, and the callback list e is read by the
 * MultiAnimatorListener added in the constructor.
 */
package app.vectordrawable;

import android.animation.Animator;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

import java.util.ArrayList;

import swipe.animation.MultiAnimatorListener;

/**
 * An animated drawable: draws the wrapped drawable and runs an {@link Animator} over it. The
 * animator's start and end are reported to the registered callbacks {@link #e} through
 * {@link MultiAnimatorListener} (kind 3), as AnimatedVectorDrawableCompat does with its own
 * animator set.
 */
public class f_2 extends DrawableWrapper implements Animatable {
    /** The registered callbacks, in order of registration. */
    public final ArrayList<c_2> e = new ArrayList<c_2>();
    public final Animator animator;

    public f_2(Drawable drawable, Animator animator) {
        super(drawable);
        this.animator = animator;
        // Added once here, so every start and end of this animator, however triggered, reaches
        // that listener.
        animator.addListener(new MultiAnimatorListener(this, 3));
    }

    public void registerAnimationCallback(c_2 callback) {
        // Null and duplicate callbacks are ignored, so each callback is held at most once.
        if (callback != null && !e.contains(callback)) {
            e.add(callback);
        }
    }

    public boolean unregisterAnimationCallback(c_2 callback) {
        // Returns false when the callback was not registered.
        return e.remove(callback);
    }

    public void clearAnimationCallbacks() {
        e.clear();
    }

    @Override
    public void start() {
        // A second start() while the animator is started does nothing; it does not restart.
        if (!animator.isStarted()) {
            animator.start();
            // Asks the host to redraw so the first frame appears.
            invalidateSelf();
        }
    }

    @Override
    public void stop() {
        // end() jumps the animator to its end values instead of stopping midway, as cancel()
        // would.
        animator.end();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }
}
