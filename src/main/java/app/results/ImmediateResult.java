/*
 * Wraps a fixed boolean as a ResultFuture; getValue returns it boxed as a Boolean on every call.
 */
package app.results;

import app.future.ResultFuture;

/**
 * A result that is known at once and never changes.
 */
public final class ImmediateResult implements ResultFuture {
    public final boolean value;

    public ImmediateResult(boolean value) {
        this.value = value;
    }

    @Override
    public Object getValue() {
        return value;
    }
}
