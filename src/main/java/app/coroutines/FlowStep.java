/*
 * Resumption object for the static DrawerState.process, keeping a flow, a DrawerState and a
 * PendingResult across suspensions.
 */
package app.coroutines;

import app.async.PendingResult;
import app.continuation.Continuation2;

public final class FlowStep extends Continuation2 {
        public Object flow;
        public DrawerState stage;
        public PendingResult value;
        public Object result;
        public int label;
        public final DrawerState owner;

        public FlowStep(DrawerState drawerState, Continuation2 continuation) {
            super(continuation);
            this.owner = drawerState;
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            this.result = obj;
            this.label |= Integer.MIN_VALUE;
            // Because process is static, the owning DrawerState is passed as its first argument,
            // and null takes the place of the second.
            return DrawerState.process(this.owner, null, this);
        }
    }
