/*
 * Plays a transition queued by TransitionManager.beginDelayedTransition on the frame after the
 * scene changes. It listens both for the next pre-draw and for the scene root leaving its window.
 * Whichever fires first unregisters both callbacks, and the root's entry in the pending list
 * decides whether the transition still plays.
 */
package androidx.transition;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.collection.ArrayMap;

import java.util.ArrayList;

public final class ScenePreDrawListener implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {
    public Transition transition;
    public ViewGroup sceneRoot;

    @Override
    public final void onViewAttachedToWindow(View view) {
    }

    @Override
    public final boolean onPreDraw() {
        ViewGroup viewGroup = this.sceneRoot;
        // Removing itself first makes this a one-shot callback for the next frame only.
        viewGroup.getViewTreeObserver().removeOnPreDrawListener(this);
        viewGroup.removeOnAttachStateChangeListener(this);
        ArrayList arrayList = TransitionManager.sPendingTransitions;
        ViewGroup viewGroup2 = this.sceneRoot;
        // A root already dropped from the pending list has nothing to play; returning true lets
        // the frame draw as usual.
        if (!arrayList.remove(viewGroup2)) {
            return true;
        }
        ArrayMap runningTransitions = TransitionManager.getRunningTransitions();
        ArrayList arrayList2 = (ArrayList) runningTransitions.get(viewGroup2);
        ArrayList arrayList3 = null;
        if (arrayList2 == null) {
            arrayList2 = new ArrayList();
            runningTransitions.put(viewGroup2, arrayList2);
        } else if (arrayList2.size() > 0) {
            arrayList3 = new ArrayList(arrayList2);
        }
        Transition transition = this.transition;
        arrayList2.add(transition);
        transition.addListener(new SceneTransitionEndListener(this, runningTransitions));
        // With false, values are captured after the change, to pair with the capture made with
        // true when the transition was queued.
        transition.captureValues(viewGroup2, false);
        if (arrayList3 != null) {
            int size = arrayList3.size();
            for (int i = 0; i < size; i++) {
                ((Transition) arrayList3.get(i)).resume(viewGroup2);
            }
        }
        transition.playTransition(viewGroup2);
        return true;
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        ViewGroup viewGroup = this.sceneRoot;
        viewGroup.getViewTreeObserver().removeOnPreDrawListener(this);
        viewGroup.removeOnAttachStateChangeListener(this);
        ArrayList arrayList = TransitionManager.sPendingTransitions;
        ViewGroup viewGroup2 = this.sceneRoot;
        // Detached before drawing: the pending entry is cancelled, the transitions paused at queue
        // time are resumed, and this transition's captured values are cleared without it ever
        // playing.
        arrayList.remove(viewGroup2);
        ArrayList arrayList2 = (ArrayList) TransitionManager.getRunningTransitions().get(viewGroup2);
        if (arrayList2 != null && arrayList2.size() > 0) {
            int size = arrayList2.size();
            for (int i = 0; i < size; i++) {
                ((Transition) arrayList2.get(i)).resume(viewGroup2);
            }
        }
        this.transition.clearValues(true);
    }
}
