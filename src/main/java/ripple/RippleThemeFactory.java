/*
 * A shared, stateless function object: every invoke returns DefaultRippleTheme.instance, so all
 * callers receive the same theme object.
 */
package ripple;

import kotlin.jvm.functions.Function0;

/** The default ripple theme where none is provided. */
public final class RippleThemeFactory implements Function0 {
    public static final RippleThemeFactory instance = new RippleThemeFactory();

    @Override
    public Object invoke() {
        return DefaultRippleTheme.instance;
    }
}
