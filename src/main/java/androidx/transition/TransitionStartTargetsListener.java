/*
 * Strips the shared-element targets from the incoming and outgoing transitions when a transition
 * starts, then detaches itself when it ends.
 */
package androidx.transition;

import java.util.ArrayList;

public final class TransitionStartTargetsListener extends TransitionListenerAdapter {
    public final FragmentTransitionSupport fragmentImpl;
    public final Object inTransition;
    public final ArrayList inSharedElements;
    public final Object outTransition;
    public final ArrayList outSharedElements;

    public TransitionStartTargetsListener(FragmentTransitionSupport fragmentImpl, Object obj, ArrayList arrayList, Object obj2, ArrayList arrayList2) {
        this.fragmentImpl = fragmentImpl;
        this.inTransition = obj;
        this.inSharedElements = arrayList;
        this.outTransition = obj2;
        this.outSharedElements = arrayList2;
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
        // Removing itself means the listener reacts to a single run only.
        transition.removeListener(this);
    }

    @Override
    public final void onTransitionStart(Transition transition) {
        FragmentTransitionSupport fragmentTransitionImpl = this.fragmentImpl;
        Object obj = this.inTransition;
        // replaceTargets with a null replacement list only removes views, so each non-null
        // transition whose targets exactly match its saved list loses those targets; a null
        // transition is skipped.
        if (obj != null) {
            fragmentTransitionImpl.replaceTargets(obj, this.inSharedElements, null);
        }
        Object obj2 = this.outTransition;
        if (obj2 != null) {
            fragmentTransitionImpl.replaceTargets(obj2, this.outSharedElements, null);
        }
    }
}
