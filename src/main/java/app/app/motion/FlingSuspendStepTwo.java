/*
 * Continuation frame for FlingStateMachine. On resume it stores the result, sets the sign bit of
 * label and re-enters owner.settle with itself; state and label are open for the owner.
 */
package app.motion;

import continuations.BaseContinuation;

public final class FlingSuspendStepTwo extends BaseContinuation {
    public FlingStateMachine state;
    public Object result;
    public int label;
    public final FlingStateMachine owner;

    public FlingSuspendStepTwo(FlingStateMachine flingStateMachine, BaseContinuation continuation) {
        super(continuation);
        this.owner = flingStateMachine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.settle(this);
    }
}
