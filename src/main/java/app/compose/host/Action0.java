/*
 * Holds a Kotlin no-argument function to be invoked later; the block is fixed when the object is
 * constructed.
 */
package app.compose.host;

import kotlin.jvm.functions.Function0;

/** An action to run when an effect is disposed. */
public final class Action0 {
    public final Function0 block;

    public Action0(Function0 block) {
        this.block = block;
    }
}
