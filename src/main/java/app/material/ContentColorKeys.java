/*
 * One identity key for storing and finding the content color; a plain Object equals only itself,
 * so lookups need this exact instance.
 */
package app.material;

/** The key of the content color local. */
public final class ContentColorKeys {
    public static final Object CONTENT_COLOR = new Object();

    private ContentColorKeys() {
    }
}
