/*
 * Adds a peeking flag to the androidx drawer layout params; each constructor passes straight to
 * the matching super constructor and leaves isPeeking false.
 */
package drawer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Layout params of a child of {@code app.drawer.DrawerLayout}: the androidx drawer params plus
 * whether the drawer is peeking out from its edge.
 */
public class DrawerLayoutParams extends DrawerLayout.LayoutParams {
    /** Whether the drawer shows only its edge (set by the peek, cleared when it closes). */
    public boolean isPeeking;

    public DrawerLayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    public DrawerLayoutParams(int width, int height) {
        super(width, height);
    }

    /**
     * Copying from other drawer params keeps their gravity and size through super, but isPeeking
     * starts false even when the source is itself a DrawerLayoutParams.
     */
    public DrawerLayoutParams(DrawerLayout.LayoutParams source) {
        super(source);
    }

    public DrawerLayoutParams(ViewGroup.MarginLayoutParams source) {
        super(source);
    }

    public DrawerLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }
}
