/*
 * Mutable holder of two untyped references that callers read and replace.
 */
package holder;

/** Holds the current configuration and settings from which service instances are built. */
public final class DependencyHolder {
    public Object config;
    public Object settings;
}
