/*
 * Resumption object for DrawerState.readPair, keeping first and second across suspensions;
 * invokeSuspend stores the resumed value and calls readPair on the owner again with itself.
 */
package app.coroutines;

import app.continuation.Continuation2;

public final class PairContinuation extends Continuation2 {
        public Object first;
        public Object second;
        public Object result;
        public int label;
        public final DrawerState owner;

        public PairContinuation(DrawerState drawerState, Continuation2 continuation) {
            super(continuation);
            this.owner = drawerState;
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            this.result = obj;
            this.label |= Integer.MIN_VALUE;
            return this.owner.readPair(this);
        }
    }
