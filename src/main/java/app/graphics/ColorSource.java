/*
 * A single-method source that callers read whenever they need the current color, checking it for
 * 16 first.
 */
package app.graphics;

/** Gives a color as a packed long (Compose's ColorProducer); 16 means no color is set. */
public interface ColorSource {
    long getSize();
}
