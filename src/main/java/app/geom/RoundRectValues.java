/*
 * Mutable holder of a rectangle's bounds and four corner radii, with the corners taken clockwise
 * from top-left as the constructor lists them. Nothing checks the values, so left need not be
 * below right nor top below bottom.
 */
package app.geom;

/**
 * A rounded rectangle: its edges, and the x and y radius of each corner packed into one long (x
 * in the high 32 bits, y in the low 32 bits).
 */
public class RoundRectValues {
    public float left;
    public float top;
    public float right;
    public float bottom;
    public long topLeft;
    public long topRight;
    public long bottomRight;
    public long bottomLeft;

    public RoundRectValues(float left, float top, float right, float bottom, long topLeft, long topRight, long bottomRight, long bottomLeft) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        this.bottomLeft = bottomLeft;
    }
}
