package app.motion;

import base.UnitValue;
import continuations.SuspendLambdaBase;
import coroutines.Continuation;
import functions.Function2;
import intrinsics.CoroutineSingletons;
import util.LayoutUtils;

/**
 * Suspend lambda that moves the scope's time source forward by timeMillis. It finishes without
 * ever suspending.
 */
public final class FlingSuspendLambda extends SuspendLambdaBase implements Function2 {
    public Object scope;
    public final long timeMillis;

    public FlingSuspendLambda(long j, Continuation continuation) {
        super(2, continuation);
        this.timeMillis = j;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        FlingSuspendLambda flingSuspendLambda = new FlingSuspendLambda(this.timeMillis, continuation);
        flingSuspendLambda.scope = obj;
        return flingSuspendLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Calls the body directly and returns Unit, without waiting for a suspension result.
        FlingSuspendLambda flingSuspendLambda = (FlingSuspendLambda) create((ScopeHolder) obj, (Continuation) obj2);
        UnitValue unit = UnitValue.INSTANCE;
        flingSuspendLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when the resumed value carries a failure.
        LayoutUtils.throwOnFailure(obj);
        TimeSource timeSource = ((ScopeHolder) this.scope).source;
        TimeSource.update(timeSource, timeSource.current, this.timeMillis, 1);
        return UnitValue.INSTANCE;
    }
}
