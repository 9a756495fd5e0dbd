package app.vectordrawable;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

/**
 * A start/end callback of an animated drawable ({@link f_2}); the same contract as the served
 * {@link Animatable2Compat.AnimationCallback}, so one callback can also be registered on an
 * androidx AnimatedVectorDrawableCompat.
 */
public abstract class c_2 extends Animatable2Compat.AnimationCallback {
}
