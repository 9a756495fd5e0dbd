/*
 * Extends appcompat's ActionBarOverlayLayout only by two public fields, the animator F and the
 * flag t, so code outside appcompat can set and clear the hide-offset animation state. Both
 * constructors just forward to the parent class.
 */
package app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewPropertyAnimator;

/**
 * The appcompat action-bar overlay layout with its hide-offset animation state in reach of the
 * app: {@link #F} is the running top (action bar) animator and {@link #t} whether it animates
 * for a fling; {@code swipe.animation.MultiAnimatorListener} (kind 1) clears both when that
 * animation ends or is cancelled. Layout and insets are the served appcompat class's.
 */
public class ActionBarOverlayLayout extends androidx.appcompat.widget.ActionBarOverlayLayout {
    public ViewPropertyAnimator F;
    public boolean t;

    public ActionBarOverlayLayout(Context context) {
        super(context);
    }

    public ActionBarOverlayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
