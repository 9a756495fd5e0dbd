/*
 * Holds a pool, a factory and a resetter as three final fields set once in the constructor; it
 * does no work itself, so whatever reads those fields drives creation and reset.
 */
package result;

import app.factory.ValueSupplier;

import com.bumptech.glide.util.pool.FactoryPools.Resetter;

import retry.RetryPolicy;

/**
 * A pool that makes its objects with a factory and resets them when they come back (Glide's
 * FactoryPools pool); the RetryPolicy's timeoutMs holds the pool's size.
 */
public final class ResultHandler {
    public final RetryPolicy pool;
    public final ValueSupplier factory;
    public final Resetter resetter;

    public ResultHandler(RetryPolicy pool, ValueSupplier factory, Resetter resetter) {
        this.pool = pool;
        this.factory = factory;
        this.resetter = resetter;
    }
}
