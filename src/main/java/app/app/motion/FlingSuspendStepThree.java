package app.motion;

import continuations.BaseContinuation;

public final class FlingSuspendStepThree extends BaseContinuation {
    public long startTime;
    public Object result;
    public int label;
    public final PropertyTypeFilter owner;

    public FlingSuspendStepThree(PropertyTypeFilter propertyTypeFilter, BaseContinuation continuation) {
        super(continuation);
        this.owner = propertyTypeFilter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the step as resumed; awaitElapsed then carries on with both times passed as zero.
        this.label |= Integer.MIN_VALUE;
        return this.owner.awaitElapsed(0L, 0L, this);
    }
}
