/*
 * Removes a finished transition from the running list of its scene root and unregisters itself, so
 * each transition started from a ScenePreDrawListener leaves that list once it ends.
 */
package androidx.transition;

import android.view.ViewGroup;

import androidx.collection.ArrayMap;

import java.util.ArrayList;

public final class SceneTransitionEndListener extends TransitionListenerAdapter {
    public final ScenePreDrawListener scenePreDraw;
    public final ArrayMap runningTransitions;

    public SceneTransitionEndListener(ScenePreDrawListener scenePreDrawListener, ArrayMap entryMap) {
        this.scenePreDraw = scenePreDrawListener;
        this.runningTransitions = entryMap;
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
        ViewGroup viewGroup = this.scenePreDraw.sceneRoot;
        ((ArrayList) this.runningTransitions.get(viewGroup)).remove(transition);
        transition.removeListener(this);
    }
}
