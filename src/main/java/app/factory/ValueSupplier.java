/*
 * Single-method source of an arbitrary object; CacheFactory.create hands one to ResultHandler.
 */
package app.factory;

public interface ValueSupplier {
    Object supply();
}
