/*
 * Coroutine context element that fixes the motion duration scale at 1, so animations reading it
 * run at normal speed.
 */
package app.motion;

import androidx.compose.ui.MotionDurationScale;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class UnitDensityElement implements MotionDurationScale {
    @Override
    public final CoroutineContext.Key getKey() {
        return MotionDurationScale.Key;
    }

    @Override
    public final float getScaleFactor() {
        return 1.0f;
    }

    /**
     * Key lookup, removal and combining use the interface's default implementations under
     * MotionDurationScale.Key.
     */
    @Override
    public final CoroutineContext minusKey(CoroutineContext.Key key) {
        return MotionDurationScale.DefaultImpls.minusKey(this, key);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return MotionDurationScale.DefaultImpls.plus(this, context);
    }

    @Override
    public final CoroutineContext.Element get(CoroutineContext.Key key) {
        return MotionDurationScale.DefaultImpls.get(this, key);
    }

    /**
     * Folding visits only this element: the operation is applied once, to the initial value and
     * this.
     */
    @Override
    public final Object fold(Object obj, Function2 operation) {
        return operation.invoke(obj, this);
    }
}
