/*
 * A compile-time constant, so readers get 0 inlined into their own code.
 */
package app.core;

/** The initial count that a ViewState reads: 0. */
public final class ModelHolder {
    public static final int count = 0;

    private ModelHolder() {
    }
}
