/*
 * Contract mapping three floats to one decay value; defaults exposes the shared DecayConstants
 * instance.
 */
package app.motion;

public interface DecayFunction {
    DecayConstants defaults = DecayConstants.instance;

    float decay(float f, float f2, float f3);
}
