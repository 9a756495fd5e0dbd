/*
 * Cannot be instantiated; it only holds the long constant frameTime.
 */
package app.text;

/** The empty text range at 0, packed as a long. */
public final class FrameTiming {
    public static final long frameTime = 0L;

    private FrameTiming() {
    }
}
