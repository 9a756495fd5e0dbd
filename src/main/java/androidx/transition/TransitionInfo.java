package androidx.transition;

import android.view.View;

/**
 * Mutable holder with no logic; every field starts null.
 */
public final class TransitionInfo {
    public View view;
    public String name;
    public TransitionCallback callback;
    public TransitionToken token;
    public Transition transition;
}
