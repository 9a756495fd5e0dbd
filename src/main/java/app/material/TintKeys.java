/*
 * One identity key for storing and finding the tint; lookups need this exact instance.
 */
package app.material;

/** The key of the tint colors local. */
public final class TintKeys {
    public static final Object TINT = new Object();

    private TintKeys() {
    }
}
