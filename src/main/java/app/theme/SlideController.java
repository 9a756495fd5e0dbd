/*
 * get ignores index and returns the constructor's spec, so every index, even a negative one, gets
 * the same spec.
 */
package app.theme;

import app.animation.FloatSpec;
import app.animation.SpecList;

/**
 * Uses one float animation for every component of a vector animation.
 */
public class SlideController implements SpecList {
    public final FloatSpec spec;

    public SlideController(FloatSpec spec) {
        this.spec = spec;
    }

    @Override
    public FloatSpec get(int index) {
        return spec;
    }
}
