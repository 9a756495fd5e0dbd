/*
 * ScreenDensity where density and font scale are both 1, so dp, sp and px convert one to one.
 * Rounding and size conversions are delegated to DrawableLoader with this as the density.
 */
package app.motion;

import density.ScreenDensity;
import app.drawable.DrawableLoader;

public final class UnitDensity implements ScreenDensity {
    @Override
    public final float getFontScale() {
        return 1.0f;
    }

    @Override
    public final float dpToPx(float f) {
        return f * getDensity();
    }

    @Override
    public final int roundDpToPx(float f) {
        return DrawableLoader.roundDpToPx(this, f);
    }

    @Override
    public final long dpSizeToSize(long j) {
        return DrawableLoader.dpSizeToSize(j, this);
    }

    @Override
    public final float spToPx(long j) {
        return DrawableLoader.spToPx(j, this);
    }

    @Override
    public final float spToDp(long j) {
        return DrawableLoader.spToDp(j, this);
    }

    @Override
    public final long dpToSp(float f) {
        return DrawableLoader.dpToSp(this, f / getFontScale());
    }

    /**
     * Density is tied to the font scale, so changing getFontScale would also change every dp
     * conversion.
     */
    @Override
    public final float getDensity() {
        return getFontScale();
    }
}
