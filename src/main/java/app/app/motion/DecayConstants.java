package app.motion;

import animation.AnimationSpec;
import animation.AnimationSpecs;

public final class DecayConstants {
    public static final DecayConstants instance = new DecayConstants();
    public static final AnimationSpec defaultSpring = AnimationSpecs.defaultSpec();
    /**
     * Mode 0 of FlingDecayFunction, the variant that returns the nearest-edge distance.
     */
    public static final FlingDecayFunction clampedDecay = new FlingDecayFunction(0);
}
