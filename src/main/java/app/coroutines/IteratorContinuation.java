/*
 * Resumption object for NumberUtils.iterateAll, keeping a collection and its iterator across
 * suspensions; unlike the others it has no owner and wraps a plain Kotlin continuation.
 */
package app.coroutines;

import app.continuation.Continuation2;

import utils.NumberUtils;

import java.io.Serializable;
import java.util.Iterator;

public final class IteratorContinuation extends Continuation2 {
    public Serializable collection;
    public Iterator iterator;
    public Object result;
    public int label;

    public IteratorContinuation(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return NumberUtils.iterateAll(null, null, this);
    }
}
