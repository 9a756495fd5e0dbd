package app.motion;

import contexts.ElementDefaults;
import coroutines.ContextElement;
import coroutines.ContextKey;
import coroutines.ExecutionContext;
import functions.Function2;
import ui.DurationScale;
import ui.ElementKeys;

/**
 * A duration scale that never speeds up or slows down animations.
 */
public final class UnitDensityElement implements DurationScale {
    @Override
    public final ContextKey getKey() {
        return ElementKeys.motionDurationScale;
    }

    @Override
    public final float getScaleFactor() {
        // A factor of 1 keeps animation durations exactly as specified.
        return 1.0f;
    }

    @Override
    public final ExecutionContext minusKey(ContextKey key) {
        return ElementDefaults.minusKey(this, key);
    }

    @Override
    public final ExecutionContext plus(ExecutionContext context) {
        return ElementDefaults.plus(this, context);
    }

    @Override
    public final ContextElement get(ContextKey key) {
        return ElementDefaults.get(this, key);
    }

    @Override
    public final Object fold(Function2 operation, Object obj) {
        return operation.invoke(obj, this);
    }
}
