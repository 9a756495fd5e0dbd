/*
 * Default RippleTheme singleton that reads Color.defaultValue for the ripple color and picks an
 * alpha set from that color's luminance. Each method wraps its work in one replaceable group on
 * the given composer and closes it before returning.
 */
package ripple;

import androidx.compose.runtime.Composer;

import graphics.Color;
import graphics.ColorUtils;

public final class DefaultRippleTheme implements RippleTheme {
    public static final DefaultRippleTheme instance = new DefaultRippleTheme();

    @Override
    public final long defaultColor(Composer composer) {
        composer.startReplaceableGroup(2042140174);
        long defaultValue = Color.defaultValue;
        ColorUtils.luminance(defaultValue);
        composer.endReplaceableGroup();
        return defaultValue;
    }

    /**
     * A luminance above 0.5 picks darkAlpha; 0.5 or below picks lightAlpha.
     */
    @Override
    public final RippleAlpha rippleAlpha(Composer composer) {
        composer.startReplaceableGroup(-1629816343);
        RippleAlpha alpha = ColorUtils.luminance(Color.defaultValue) > 0.5D ? RippleAlphaDefaults.darkAlpha : RippleAlphaDefaults.lightAlpha;
        composer.endReplaceableGroup();
        return alpha;
    }

    public DefaultRippleTheme() {
    }
}
