/*
 * Holds the composition local that supplies the RippleTheme, defaulting to
 * RippleThemeFactory.instance, plus two alpha sets; each dark value is double its light value.
 */
package ripple;

import compose.CompositionLocal;

public abstract class RippleAlphaDefaults {
    public static final CompositionLocal defaultColor = new CompositionLocal(RippleThemeFactory.instance);
    public static final RippleAlpha darkAlpha = new RippleAlpha(0.16F, 0.24F, 0.08F, 0.24F);
    public static final RippleAlpha lightAlpha = new RippleAlpha(0.08F, 0.12F, 0.04F, 0.12F);
}
