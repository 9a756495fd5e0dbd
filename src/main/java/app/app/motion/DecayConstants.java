/*
 * Shared decay defaults: a spring spec with damping ratio 1.0 and stiffness 1500, and the mode-0
 * fling decay function that aligns to the nearer edge.
 */
package app.motion;

import androidx.compose.animation.core.AnimationSpec;
import androidx.compose.animation.core.AnimationSpecKt;

public final class DecayConstants {
    public static final DecayConstants instance = new DecayConstants();
    public static final AnimationSpec defaultSpring = AnimationSpecKt.spring(1.0f, 1500.0f, null);
    public static final FlingDecayFunction clampedDecay = new FlingDecayFunction(0);
}
