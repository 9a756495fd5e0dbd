/*
 * Holds a composition local defaulting to DecayFunctionFactory.instance, and the mode-1 fling
 * decay function.
 */
package app.motion;

import compose.CompositionLocal;

public abstract class DecayHolder {
    public static final CompositionLocal springDecay = new CompositionLocal(DecayFunctionFactory.instance);
    public static final FlingDecayFunction flingDecay = new FlingDecayFunction(1);
}
