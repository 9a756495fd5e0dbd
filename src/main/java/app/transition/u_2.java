/*
 * Exposes androidx Transition's end() as a public override on an abstract base, so code holding
 * this type can end a running transition from outside.
 */
package app.transition;

import androidx.transition.Transition;

/**
 * A transition whose end can be reported from outside: the animator listener of
 * {@code swipe.animation.MultiAnimatorListener} (kind 2) calls {@link #end()} when the
 * transition's animator finishes. The work is done by the served androidx Transition.
 */
public abstract class u_2 extends Transition {

    /** Ends the running transition (androidx's end(): notifies listeners once all animators end). */
    @Override
    public void end() {
        super.end();
    }
}
