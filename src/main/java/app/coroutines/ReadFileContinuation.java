/*
 * Resumption object for DrawerState.readFromFile, keeping the open FileInputStream and a
 * DrawerState across suspensions; invokeSuspend stores the resumed value and re-enters
 * readFromFile with itself.
 */
package app.coroutines;

import app.continuation.Continuation2;

import java.io.FileInputStream;

public final class ReadFileContinuation extends Continuation2 {
        public DrawerState stage;
        public FileInputStream stream;
        public Object result;
        public int label;
        public final DrawerState owner;

        public ReadFileContinuation(DrawerState drawerState, Continuation2 continuation) {
            super(continuation);
            this.owner = drawerState;
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            this.result = obj;
            this.label |= Integer.MIN_VALUE;
            return this.owner.readFromFile(this);
        }
    }
