/*
 * Single method that returns a component value each time it is called.
 */
package components;

/** Supplies a component of the app's component container each time it is asked. */
public interface ComponentSource {
    Object supply();
}
