/*
 * Plain holder whose public fields tie a view, name, values, window id and transition together.
 */
package androidx.transition;

import android.view.View;
import android.view.WindowId;

public final class TransitionInfo {
    public View view;
    public String name;
    public TransitionValues callback;
    public WindowId token;
    public Transition transition;
}
