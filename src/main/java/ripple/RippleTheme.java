/*
 * Supplies a ripple's default color and alpha set within a composition.
 */
package ripple;

import androidx.compose.runtime.Composer;

public interface RippleTheme {
    long defaultColor(Composer parent);

    RippleAlpha rippleAlpha(Composer parent);
}
