/*
 * Groups a reusable Path with its scratch data; rect and radii start null and are set by callers.
 */
package app.color;

import android.graphics.Path;
import android.graphics.RectF;

/**
 * A path with the scratch rectangle and corner radii that are reused while shapes are added to it.
 */
public class PathHolder {
    public final Path path = new Path();
    public RectF rect;
    public float[] radii;
}
