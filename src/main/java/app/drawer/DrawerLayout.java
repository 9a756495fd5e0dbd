/*
 * Extends the androidx drawer layout so other code can look up the drawer docked on a given edge
 * and can track whether the children got a cancel during the current gesture. f turns both the
 * requested gravity and each child's gravity into an absolute left or right using the current
 * layout direction, so START and END match the physical side. The class only ever clears A: when a
 * touch gesture ends with UP or CANCEL, and when all drawers are closed. All three layout-params
 * factories return DrawerLayoutParams, so every child carries them whether it was inflated from
 * XML, added without params or moved in with params of another type.
 */
package app.drawer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.GravityCompat;

import drawer.DrawerLayoutParams;

/**
 * The androidx drawer layout with the two things its edge peek ({@code DelayedRunnable} kind 21)
 * reaches: finding the drawer on an edge ({@link #f(int)}) and the flag {@link #A} that the
 * children have been sent a cancel for the current gesture. Its children get
 * {@link DrawerLayoutParams}, which carry the peeking flag.
 */
public class DrawerLayout extends androidx.drawerlayout.widget.DrawerLayout {
    /** Whether the children were sent ACTION_CANCEL during the current gesture. */
    public boolean A;

    public DrawerLayout(Context context) {
        super(context);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The drawer child on the edge of this gravity (3 left, 5 right, or START/END), or null. */
    public View f(int gravity) {
        int layoutDirection = getLayoutDirection();
        // The & 7 keeps only the horizontal bits (LEFT 3, RIGHT 5), so START in a right-to-left
        // layout becomes 5 and any vertical part of the gravity is dropped; a gravity with no
        // horizontal part gives 0.
        int edge = GravityCompat.getAbsoluteGravity(gravity, layoutDirection) & 7;
        for (int i = 0, count = getChildCount(); i < count; i++) {
            View child = getChildAt(i);
            int childGravity = ((androidx.drawerlayout.widget.DrawerLayout.LayoutParams) child.getLayoutParams()).gravity;
            // The first child whose absolute edge matches is returned; when edge is 0, a child
            // with no horizontal gravity matches too.
            if ((GravityCompat.getAbsoluteGravity(childGravity, layoutDirection) & 7) == edge) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // UP or CANCEL ends the gesture, so the cancel flag is reset before the base class handles
        // the event and the next gesture starts unflagged.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            A = false;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void closeDrawers() {
        super.closeDrawers();
        // Cleared after the base close so no cancel mark carries over to the next gesture once the
        // drawers are shut.
        A = false;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new DrawerLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new DrawerLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // The most specific copy constructor is picked so that gravity or margins carried by p
        // survive; plain params get only their width and height copied.
        return p instanceof androidx.drawerlayout.widget.DrawerLayout.LayoutParams
                ? new DrawerLayoutParams((androidx.drawerlayout.widget.DrawerLayout.LayoutParams) p)
                : p instanceof ViewGroup.MarginLayoutParams
                ? new DrawerLayoutParams((ViewGroup.MarginLayoutParams) p)
                : new DrawerLayoutParams(p);
    }
}
