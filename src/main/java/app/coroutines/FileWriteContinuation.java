/*
 * Resumption object for DrawerState.writeToFile; its fields keep the target file, an output
 * stream, a second stream and a DrawerState source across suspensions.
 */
package app.coroutines;

import app.continuation.Continuation2;

import java.io.File;
import java.io.FileOutputStream;

public final class FileWriteContinuation extends Continuation2 {
        public DrawerState source;
        public FileOutputStream backupStream;
        public File file;
        public FileOutputStream stream;
        public Object result;
        public int label;
        public final DrawerState owner;

        public FileWriteContinuation(DrawerState drawerState, Continuation2 continuation) {
            super(continuation);
            this.owner = drawerState;
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            // Stores the value the coroutine was resumed with before re-entering writeToFile with
            // this object.
            this.result = obj;
            this.label |= Integer.MIN_VALUE;
            return this.owner.writeToFile(null, this);
        }
    }
