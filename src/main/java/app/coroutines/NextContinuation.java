/*
 * Resumption object for DrawerState.readNext: on resume it stores the incoming value in result,
 * flags label and calls readNext again on its owner with itself as continuation.
 */
package app.coroutines;

import app.continuation.Continuation2;

public final class NextContinuation extends Continuation2 {
        public DrawerState stage;
        public Object result;
        public int label;
        public final DrawerState owner;

        public NextContinuation(DrawerState drawerState, Continuation2 continuation) {
            super(continuation);
            this.owner = drawerState;
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            this.result = obj;
            this.label |= Integer.MIN_VALUE;
            return this.owner.readNext(this);
        }
    }
