/*
 * Platform RippleDrawable whose mask depends on the bounded flag: a ColorDrawable mask when
 * bounded, no mask when unbounded. It also reports itself as projected only while the superclass
 * computes dirty bounds for an unbounded ripple.
 */
package ripple;

import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.RippleDrawable;

import graphics.Color;

public final class BoundedRippleDrawable extends RippleDrawable {
    public final boolean bounded;
    public Color color;
    public Integer rippleColorOverride;
    public boolean projected;

    /**
     * projected is set just around super.getDirtyBounds and reset right after, so isProjected
     * returns false at every other time.
     */
    @Override
    public final Rect getDirtyBounds() {
        if (!bounded) {
            projected = true;
        }

        Rect dirtyBounds = super.getDirtyBounds();
        projected = false;
        return dirtyBounds;
    }


    @Override
    public boolean isProjected() {
        return projected;
    }

    /**
     * Passing a null mask when unbounded is what lets the ripple draw past its bounds.
     */
    public BoundedRippleDrawable(boolean bounded) {
        super(ColorStateList.valueOf(-16777216),
                null,
                bounded ? new ColorDrawable(-1) : null);
        this.bounded = bounded;
    }
}
