/*
 * Makes every read of an unprovided composition local fail, reporting the local's kind number.
 */
package source;

import kotlin.jvm.functions.Function0;

/** The default of a composition local that must be provided: reading it unprovided fails. */
public final class Source implements Function0 {
    public final int kind;

    public Source(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // Thrown on every invoke; for kind 3 the message reads "CompositionLocal 3 not present".
        throw new IllegalStateException("CompositionLocal " + kind + " not present");
    }
}
