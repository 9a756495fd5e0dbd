/*
 * Continuation frame for PropertyTypeFilter. On resume it records the result, sets the sign bit of
 * label and calls awaitElapsed again with both long arguments zero and itself as the continuation.
 */
package app.motion;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlingSuspendStepThree extends ContinuationImpl {
    public long startTime;
    public Object result;
    public int label;
    public final PropertyTypeFilter owner;

    public FlingSuspendStepThree(PropertyTypeFilter propertyTypeFilter, ContinuationImpl continuation) {
        super(continuation);
        this.owner = propertyTypeFilter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.awaitElapsed(0L, 0L, this);
    }
}
