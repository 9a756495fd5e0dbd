/*
 * A read-only view of a changing value, so two getValue calls may return different values.
 */
package app.future;

/**
 * A value that may change later (such as whether the emoji font has loaded); readers take its
 * current value.
 */
public interface ResultFuture {
    Object getValue();
}
