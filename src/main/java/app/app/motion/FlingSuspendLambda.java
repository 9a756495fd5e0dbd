/*
 * Coroutine lambda that, run against a ScopeHolder, updates that holder's TimeSource from its
 * current value with the stored millisecond time and finishes without suspending.
 */
package app.motion;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class FlingSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final long timeMillis;

    public FlingSuspendLambda(long j, Continuation continuation) {
        super(2, continuation);
        this.timeMillis = j;
    }

    /**
     * Copies timeMillis into a fresh lambda and binds obj as scope; obj must be a ScopeHolder
     * because invokeSuspend casts it.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        FlingSuspendLambda flingSuspendLambda = new FlingSuspendLambda(this.timeMillis, continuation);
        flingSuspendLambda.scope = obj;
        return flingSuspendLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs the body at once on a new instance and always returns Unit, so callers never see a
        // suspension marker.
        FlingSuspendLambda flingSuspendLambda = (FlingSuspendLambda) create((ScopeHolder) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        flingSuspendLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when resumed with a failure result, before any update is made.
        ResultKt.throwOnFailure(obj);
        TimeSource timeSource = ((ScopeHolder) this.scope).source;
        TimeSource.update(timeSource, timeSource.current, this.timeMillis, 1);
        return Unit.INSTANCE;
    }
}
