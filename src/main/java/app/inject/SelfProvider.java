/*
 * An implementer answers getSelf with itself, so callers can reach it through this interface
 * alone.
 */
package app.inject;

/** Gives the object itself (for a component that provides itself). */
public interface SelfProvider {
    Object getSelf();
}
