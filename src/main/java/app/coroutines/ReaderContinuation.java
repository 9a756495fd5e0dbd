/*
 * Resumption object for ReadHandler.read; it holds only result and label, and on resume re-enters
 * read with null as the first argument and itself as continuation.
 */
package app.coroutines;

import app.compose.host.ReadHandler;
import app.continuation.Continuation2;

import kotlin.coroutines.Continuation;

public final class ReaderContinuation extends Continuation2 {
        public Object result;
        public int label;
        public final ReadHandler owner;

        public ReaderContinuation(ReadHandler handler, Continuation continuation) {
            super(continuation);
            this.owner = handler;
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            this.result = obj;
            this.label |= Integer.MIN_VALUE;
            return this.owner.read(null, this);
        }
    }
