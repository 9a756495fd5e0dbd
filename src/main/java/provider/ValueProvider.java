/*
 * Single-method supplier; callers obtain the value by calling get.
 */
package provider;

/** Supplies one value (a component instance) when asked. */
public interface ValueProvider {
    Object get();
}
