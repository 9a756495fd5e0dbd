/*
 * Records only which renderer type it is; the type is fixed when the object is constructed.
 */
package app.compose.host;

/** A renderer of custom views, by type. */
public final class BaseRenderer {
    public final int type;

    public BaseRenderer(int type) {
        this.type = type;
    }
}
