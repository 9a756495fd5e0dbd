/*
 * Adapts androidx Transition objects to the FragmentTransitionImpl contract, so each Object
 * parameter is cast to Transition or TransitionSet. Target handling recurses through TransitionSet
 * children and changes only leaf transitions that select no ids, names or types. addTargets fills
 * leaves that have no targets yet, while replaceTargets swaps one exact target list for another.
 * mergeTransitions and the wrap methods build TransitionSets, and the listener and epicenter
 * methods attach callbacks that act while a transition runs.
 */
package androidx.transition;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.transition.FragmentTransitionImpl;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransitionSupport extends FragmentTransitionImpl {
    // True when the transition targets ids, names or types rather than only views.
    public static boolean hasTargetFilters(Transition transition) {
        // Used by addTargets and replaceTargets to leave transitions that pick views by rule
        // untouched.
        return !FragmentTransitionImpl.isNullOrEmpty(transition.getTargetIds()) || !FragmentTransitionImpl.isNullOrEmpty(transition.getTargetNames()) || !FragmentTransitionImpl.isNullOrEmpty(transition.getTargetTypes());
    }

    @Override
    public final void addTarget(View view, Object obj) {
        ((Transition) obj).addTarget(view);
    }

    @Override
    public final void addTargets(Object obj, ArrayList arrayList) {
        Transition transition = (Transition) obj;
        // A null child ends that branch quietly, and so does the null the out-of-range guard below
        // produces.
        if (transition == null) {
            return;
        }
        if (transition instanceof TransitionSet) {
            TransitionSet transitionSet = (TransitionSet) transition;
            int size = transitionSet.mTransitions.size();
            for (int i = 0; i < size; i++) {
                addTargets(i >= 0 && i < transitionSet.mTransitions.size() ? (Transition) transitionSet.mTransitions.get(i) : null, arrayList);
            }
            return;
        }
        // A leaf that already has filters or explicit view targets keeps them; only a leaf with
        // neither receives every view in the list, e.g. a Fade with no targets given [A, B] ends
        // targeting A and B.
        if (hasTargetFilters(transition) || !FragmentTransitionImpl.isNullOrEmpty(transition.getTargets())) {
            return;
        }
        int size3 = arrayList.size();
        for (int i = 0; i < size3; i++) {
            transition.addTarget((View) arrayList.get(i));
        }
    }

    @Override
    public final void beginDelayedTransition(ViewGroup viewGroup, Object obj) {
        TransitionManager.beginDelayedTransition(viewGroup, (Transition) obj);
    }

    @Override
    public final boolean canHandle(Object obj) {
        // Only androidx Transition instances pass; framework android.transition.Transition objects
        // are a different class and give false.
        return obj instanceof Transition;
    }

    @Override
    public final Object cloneTransition(Object obj) {
        Transition transition = (Transition) obj;
        if (transition != null) {
            return transition.clone();
        }
        return null;
    }

    @Override
    public final Object mergeTransitions(Object obj, Object obj2, Object obj3) {
        Transition transition = (Transition) obj;
        Transition transition2 = (Transition) obj2;
        Transition transition3 = (Transition) obj3;
        // Exit and enter: both present become one set, one present is used alone, and neither
        // gives null.
        if (transition == null || transition2 == null) {
            if (transition != null) {
                transition2 = transition;
            } else if (transition2 == null) {
                transition2 = null;
            }
        } else {
            TransitionSet transitionSet = new TransitionSet();
            transitionSet.addTransition(transition);
            transitionSet.addTransition(transition2);
            // Ordering 1 is sequential, so the first transition finishes before the second starts;
            // the outer set below keeps the default together ordering, so the shared-element
            // transition runs alongside that pair.
            transitionSet.setOrdering(1);
            transition2 = transitionSet;
        }
        if (transition3 == null) {
            return transition2;
        }
        TransitionSet transitionSet2 = new TransitionSet();
        // With obj and obj2 both null, the result is a set holding only the third transition.
        if (transition2 != null) {
            transitionSet2.addTransition(transition2);
        }
        transitionSet2.addTransition(transition3);
        return transitionSet2;
    }

    @Override
    public final Object mergeTransitionsInSequence(Object obj, Object obj2) {
        TransitionSet transitionSet = new TransitionSet();
        // The first transition is optional; the second is always added.
        if (obj != null) {
            transitionSet.addTransition((Transition) obj);
        }
        transitionSet.addTransition((Transition) obj2);
        return transitionSet;
    }

    @Override
    public final void setSharedElementTargets(Object obj, View view, ArrayList arrayList) {
        TransitionSet transitionSet = (TransitionSet) obj;
        List targets = transitionSet.getTargets();
        // The set's own target list is rebuilt from scratch: first the views collected from each
        // shared element, then the extra view.
        targets.clear();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            FragmentTransitionImpl.addViewsRecursive((View) arrayList.get(i), targets);
        }
        targets.add(view);
        // The caller's list is changed here too, so the extra view also reaches the child
        // transitions through addTargets.
        arrayList.add(view);
        addTargets(transitionSet, arrayList);
    }

    @Override
    public final void setTargetsFrom(Object obj, ArrayList arrayList, ArrayList arrayList2) {
        TransitionSet transitionSet = (TransitionSet) obj;
        if (transitionSet != null) {
            // Null sets are ignored; otherwise the set's own targets become the new list, and its
            // children have the old list swapped for the new one.
            transitionSet.getTargets().clear();
            transitionSet.getTargets().addAll(arrayList2);
            replaceTargets(transitionSet, arrayList, arrayList2);
        }
    }

    @Override
    public final Object wrapTransitionInSet(Object obj) {
        if (obj == null) {
            return null;
        }
        TransitionSet transitionSet = new TransitionSet();
        transitionSet.addTransition((Transition) obj);
        return transitionSet;
    }

    @Override
    public final void addListenerForTransition(Object obj, View view, ArrayList arrayList) {
        ((Transition) obj).addListener(new ViewTargetListener(view, arrayList));
    }

    @Override
    public final void addStartTargetsListener(Object obj, Object obj2, ArrayList arrayList, Object obj3, ArrayList arrayList2) {
        ((Transition) obj).addListener(new TransitionStartTargetsListener(this, obj2, arrayList, obj3, arrayList2));
    }

    @Override
    public final void setEpicenterFromView(View view, Object obj) {
        // A null view leaves the epicenter as it was; otherwise the view's on-screen bounds fix
        // the epicenter rectangle once, at the time of this call.
        if (view != null) {
            Transition transition = (Transition) obj;
            Rect rect = new Rect();
            getBoundsOnScreen(rect, view);
            transition.setEpicenterCallback(new EpicenterRectCallback(rect, 0));
        }
    }

    @Override
    public final void setEpicenterRect(Object obj, Rect rect) {
        ((Transition) obj).setEpicenterCallback(new EpicenterRectCallback(rect, 1));
    }

    /**
     * Recurses like addTargets. A leaf changes only when its targets match arrayList as a set of
     * the same size, so [A, B] matches [B, A] but [A, B, C] does not. New views are added first
     * and the old ones removed after; with arrayList2 null, the old views are simply removed and
     * [A, B] ends with no targets.
     */
    public final void replaceTargets(Object obj, ArrayList arrayList, ArrayList arrayList2) {
        Transition transition = (Transition) obj;
        if (transition instanceof TransitionSet) {
            TransitionSet transitionSet = (TransitionSet) transition;
            int size = transitionSet.mTransitions.size();
            for (int i = 0; i < size; i++) {
                replaceTargets(i >= 0 && i < transitionSet.mTransitions.size() ? (Transition) transitionSet.mTransitions.get(i) : null, arrayList, arrayList2);
            }
            return;
        }
        if (hasTargetFilters(transition)) {
            return;
        }
        List targets = transition.getTargets();
        if (targets.size() == arrayList.size() && targets.containsAll(arrayList)) {
            if (arrayList2 != null) {
                int i2 = 0;
                while (i2 < arrayList2.size()) {
                    transition.addTarget((View) arrayList2.get(i2));
                    i2++;
                }
            }
            for (int size2 = arrayList.size() - 1; size2 >= 0; size2--) {
                transition.removeTarget((View) arrayList.get(size2));
            }
        }
    }
}
