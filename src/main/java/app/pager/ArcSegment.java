/*
 * Precomputes one segment of an arc path from its endpoints and time span. The constructor decides
 * the start direction and whether the segment is a line, then fills the ellipse fields to match.
 * For a line those fields hold the deltas and the velocity per unit time; for a curve they hold
 * the signed semi-axes and the center, and arcDistance comes from a sampled quarter ellipse.
 */
package app.pager;

/**
 * One segment of an arc motion path between two time points (the Arc of an ArcSpline): a quarter
 * ellipse from (x1, y1) to (x2, y2), starting vertically or horizontally, or a straight line for
 * mode 3 and for segments that are flat in x or y.
 */
public final class ArcSegment {
    private static final float EPSILON = 0.001f;

    public final float time1;
    public final float time2;
    public final float oneOverDeltaTime;
    public final boolean vertical;
    public final boolean linear;
    public final float x1;
    public final float y1;
    public final float x2;
    public final float y2;
    public final float ellipseA;
    public final float ellipseB;
    public final float ellipseCenterX;
    public final float ellipseCenterY;
    /** Length of the path. */
    public final float arcDistance;

    /** mode: 1 starts vertically, 2 horizontally, 3 is a line, 4 and 5 arc up or down. */
    public ArcSegment(float time1, float time2, float x1, int mode, float y1, float x2, float y2) {
        this.time1 = time1;
        this.time2 = time2;
        // Equal times give an infinite value, as float division by zero does.
        this.oneOverDeltaTime = 1.0f / (time2 - time1);
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
        float dx = x2 - x1;
        float dy = y2 - y1;
        boolean isVertical;
        // Modes 2 and 3 and unknown modes start horizontally; 4 and 5 choose by the sign of dy, so
        // mode 4 from y 0 to y 10 starts vertically.
        switch (mode) {
            case 1:
                isVertical = true;
                break;
            case 4:
                isVertical = dy > 0;
                break;
            case 5:
                isVertical = dy < 0;
                break;
            default:
                isVertical = false;
                break;
        }
        this.vertical = isVertical;
        // A near-zero dx or dy cannot form an ellipse, so a dx of 0.0005 falls back to a line.
        this.linear = mode == 3 || Math.abs(dx) < EPSILON || Math.abs(dy) < EPSILON;
        if (linear) {
            ellipseA = dx;
            ellipseB = dy;
            // For example, dx 10 over the time span 0 to 2 stores 5 per unit time.
            ellipseCenterX = dx * oneOverDeltaTime;
            ellipseCenterY = dy * oneOverDeltaTime;
            arcDistance = (float) Math.hypot(dx, dy);
        } else {
            // A vertical start centers the ellipse at (x2, y1) and a horizontal start at (x1, y2),
            // with the axis signs flipped to match.
            ellipseA = dx * (isVertical ? -1 : 1);
            ellipseB = dy * (isVertical ? 1 : -1);
            ellipseCenterX = isVertical ? x2 : x1;
            ellipseCenterY = isVertical ? y1 : y2;
            arcDistance = quarterEllipseLength(Math.abs(dx), Math.abs(dy));
        }
    }

    /** Length of a quarter ellipse with semi-axes a and b, summed over 90 small steps. */
    private static float quarterEllipseLength(float a, float b) {
        // Sums the chords between 91 points 1° apart, from (a, 0) to (0, b); for a = b = 1 the sum
        // is about 1.57078, just under π/2.
        double length = 0;
        double lastX = a;
        double lastY = 0;
        for (int i = 1; i <= 90; i++) {
            double angle = Math.toRadians(i);
            double x = a * Math.cos(angle);
            double y = b * Math.sin(angle);
            length += Math.hypot(x - lastX, y - lastY);
            lastX = x;
            lastY = y;
        }
        return (float) length;
    }
}
