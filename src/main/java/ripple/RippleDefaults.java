/*
 * Shared animation spec: a 15 ms tween with no delay and linear easing.
 */
package ripple;

import androidx.compose.animation.core.EasingKt;
import androidx.compose.animation.core.TweenSpec;

public abstract class RippleDefaults {
    public static final TweenSpec defaultSpec = new TweenSpec(15, 0, EasingKt.getLinearEasing());
}
