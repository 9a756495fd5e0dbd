/*
 * VelocityTransform that returns its input unchanged, including NaN and infinities.
 */
package app.motion;

public final class IdentityVelocityTransform implements VelocityTransform {
    @Override
    public final float transform(float f) {
        return f;
    }
}
