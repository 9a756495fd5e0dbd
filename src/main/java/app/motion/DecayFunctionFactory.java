/*
 * Stateless supplier used through the shared instance; each invoke returns the same
 * DecayConstants.clampedDecay object rather than a new one.
 */
package app.motion;

import kotlin.jvm.functions.Function0;

/** The default of DecayHolder.springDecay: the clamped decay, which scrolls the least. */
public final class DecayFunctionFactory implements Function0 {
    public static final DecayFunctionFactory instance = new DecayFunctionFactory();

    @Override
    public Object invoke() {
        return DecayConstants.clampedDecay;
    }
}
