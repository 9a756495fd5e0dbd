/*
 * Keeps a transition's list of live animators in step with animator callbacks: a start adds the
 * animator to mCurrentAnimators, and an end removes it from that list and from the shared
 * running-animators map.
 */
package androidx.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.collection.ArrayMap;

public final class RunningAnimatorListener extends AnimatorListenerAdapter {
    public final Transition transition;
    public final ArrayMap runningAnimators;

    public RunningAnimatorListener(Transition transition, ArrayMap runningAnimators) {
        this.transition = transition;
        this.runningAnimators = runningAnimators;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.runningAnimators.remove(animator);
        this.transition.mCurrentAnimators.remove(animator);
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.transition.mCurrentAnimators.add(animator);
    }
}
