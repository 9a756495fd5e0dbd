/*
 * Starts delayed transitions on a scene root and tracks which transitions run on each root.
 * beginDelayedTransition records start values and hands a clone to a ScenePreDrawListener, which
 * plays it on the next frame and files it in the map from getRunningTransitions.
 */
package androidx.transition;

import android.view.ViewGroup;

import androidx.core.view.ViewHelper;

import collection.EntryMap;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

public abstract class TransitionManager {
    public static final AutoTransition DEFAULT_TRANSITION = new AutoTransition();
    public static final ThreadLocal runningTransitionsHolder = new ThreadLocal();
    public static final ArrayList pendingScenes = new ArrayList();

    public static void beginDelayedTransition(ViewGroup viewGroup, Transition transition) {
        ArrayList arrayList = pendingScenes;
        // A root already waiting for its next frame ignores further requests, so only the first
        // transition queued in a frame is played.
        if (arrayList.contains(viewGroup)) {
            return;
        }
        WeakHashMap weakHashMap = ViewHelper.viewGroupMap;
        // A root that is not yet laid out gets no transition at all.
        if (viewGroup.isLaidOut()) {
            arrayList.add(viewGroup);
            if (transition == null) {
                transition = DEFAULT_TRANSITION;
            }
            // The clone keeps the caller's transition, and the shared DEFAULT_TRANSITION, free of
            // captured state.
            Transition clone = transition.clone();
            ArrayList arrayList2 = (ArrayList) getRunningTransitions().get(viewGroup);
            if (arrayList2 != null && arrayList2.size() > 0) {
                int size = arrayList2.size();
                // Running transitions are paused while start values are taken;
                // ScenePreDrawListener resumes them later.
                for (int i = 0; i < size; i++) {
                    ((Transition) arrayList2.get(i)).pause(viewGroup);
                }
            }
            if (clone != null) {
                clone.captureValues(viewGroup, true);
            }
            if (viewGroup.getTag(2131363711) != null) {
                throw new ClassCastException();
            }
            viewGroup.setTag(2131363711, null);
            if (clone != null) {
                ScenePreDrawListener scenePreDrawListener = new ScenePreDrawListener();
                scenePreDrawListener.transition = clone;
                scenePreDrawListener.sceneRoot = viewGroup;
                viewGroup.addOnAttachStateChangeListener(scenePreDrawListener);
                viewGroup.getViewTreeObserver().addOnPreDrawListener(scenePreDrawListener);
            }
        }
    }

    public static EntryMap getRunningTransitions() {
        // The map is held weakly per thread, so it can be collected between calls and replaced by
        // a new empty map.
        ThreadLocal threadLocal = runningTransitionsHolder;
        WeakReference weakReference = (WeakReference) threadLocal.get();
        if (weakReference != null) {
            EntryMap entryMap = (EntryMap) weakReference.get();
            if (entryMap != null) {
                return entryMap;
            }
        }
        EntryMap entryMap2 = new EntryMap(0);
        threadLocal.set(new WeakReference(entryMap2));
        return entryMap2;
    }
}
