/*
 * Acts only when an animation ends: the controls' second slot is dismissed if it holds a
 * PanelCallback, and any other value, null included, is ignored.
 */
package panel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.motion.MapControls;

import rating.PanelCallback;

/**
 * Listens to the fade animator of a {@link MapControls}: when the animation ends, the
 * {@link PanelCallback} held in the controls' {@code second} slot takes its view away.
 */
public class AnimatorListener extends AnimatorListenerAdapter {
    public final MapControls owner;
    public final int kind;

    public AnimatorListener(MapControls owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Read when the animation ends, not at construction, so the dismissed callback is
        // whichever one the controls hold at that moment.
        Object callback = owner.second;
        if (callback instanceof PanelCallback) {
            ((PanelCallback) callback).dismissView();
        }
    }
}
