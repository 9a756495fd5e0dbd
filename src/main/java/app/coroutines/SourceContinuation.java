/*
 * Resumption object for DrawerState.update, keeping an input, an output and a source across
 * suspensions; its step counter is named state rather than label and gets the sign bit on resume.
 */
package app.coroutines;

import app.continuation.Continuation2;

public final class SourceContinuation extends Continuation2 {
    public DrawerState source;
    public Object input;
    public Object output;
    public Object result;
    public int state;
    public final DrawerState owner;

    public SourceContinuation(DrawerState sourceItem, Continuation2 completion) {
        super(completion);
        this.owner = sourceItem;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.update(null, null, this);
    }
}
