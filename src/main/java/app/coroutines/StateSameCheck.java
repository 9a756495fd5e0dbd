/*
 * Two-argument suspend lambda that reports whether a load result is the very object it was built
 * with; a ValueState or LoadingState state never matches, so only other results such as
 * EmptyState.EMPTY can.
 */
package app.coroutines;

import callbacks.Callback2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.layout.LayoutUtils;

import runtime.types.UnitValue;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class StateSameCheck extends SuspendLambda implements Callback2 {
        public Object value;
        public final LoadResult state;

        public StateSameCheck(LoadResult loadResult, Continuation continuation) {
            // Arity 2 matches invoke, which takes the compared value and the continuation.
            super(2, continuation);
            this.state = loadResult;
        }

        @Override
        public final Continuation create(Object obj, Continuation completion) {
            StateSameCheck sourceitem = new StateSameCheck(this.state, completion);
            sourceitem.value = obj;
            return sourceitem;
        }

        @Override
        public final Object invoke(Object obj, Object obj2) {
            // Each call builds a fresh instance carrying the compared value, leaving this one
            // unchanged.
            return ((StateSameCheck) create((LoadResult) obj, (Continuation) obj2)).invokeSuspend(UnitValue.instance);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            LayoutUtils.checkResult(obj);
            LoadResult loadType = (LoadResult) this.value;
            LoadResult loadResult = this.state;
            if (!(loadResult instanceof ValueState)) {
                if (loadResult instanceof LoadingState) {
                    return false;
                }
                // Reference comparison: EMPTY against EMPTY gives true, while two distinct
                // FailureState objects give false even with the same error.
                return loadType == loadResult;
            }
            return false;
        }
    }
