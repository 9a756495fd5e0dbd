/*
 * Resumption object for DrawerState.initialize, with fields that keep a chunk, a collection, its
 * iterator, the current item and a value across suspensions.
 */
package app.coroutines;

import app.continuation.Continuation2;

import java.io.Serializable;
import java.util.Iterator;

public final class CollectContinuation extends Continuation2 {
        public DrawerState stage;
        public Object value;
        public ChunkState chunk;
        public Serializable collection;
        public Iterator iterator;
        public Object item;
        public Object result;
        public int label;
        public final DrawerState owner;

        public CollectContinuation(DrawerState drawerState, Continuation2 continuation) {
            super(continuation);
            this.owner = drawerState;
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            this.result = obj;
            this.label |= Integer.MIN_VALUE;
            // Re-enters initialize with this object as its continuation, after storing the resumed
            // value and flagging label.
            return this.owner.initialize(this);
        }
    }
