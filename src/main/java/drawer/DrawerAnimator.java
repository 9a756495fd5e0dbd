/*
 * Schedules the drawer peek on the layout's message queue after an edge touch and removes it when
 * the gesture leaves, so a touch that leaves within 160 ms never peeks.
 */
package drawer;

import app.drawer.DrawerLayout;
import app.maps.DelayedRunnable;

/**
 * The edge of a drawer layout that peeks its drawer: after a touch rests on the edge band, the
 * drawer slides out by the band's width ({@code DelayedRunnable} kind 21).
 */
public class DrawerAnimator {
    /** Delay in ms between an edge touch and the peek. */
    public static final int PEEK_DELAY = 160;

    public final DrawerLayout drawerLayout;
    /** Gravity of this edge: 3 left, otherwise right. */
    public final int gravity;
    public EdgeDragger dragger;
    /**
     * One runnable is reused for every post, so cancelPeek removes exactly what onEdgeTouched
     * posted.
     */
    public final Runnable peekRunnable = new DelayedRunnable(this, 21);

    public DrawerAnimator(DrawerLayout drawerLayout, int gravity) {
        this.drawerLayout = drawerLayout;
        this.gravity = gravity;
    }

    public void setDragger(EdgeDragger dragger) {
        this.dragger = dragger;
    }

    /** A touch reached the edge band: peek the drawer after a short delay. */
    public void onEdgeTouched() {
        drawerLayout.postDelayed(peekRunnable, PEEK_DELAY);
    }

    /** The gesture left the edge or a drag began: no peek. */
    public void cancelPeek() {
        // removeCallbacks drops every pending post of this runnable at once.
        drawerLayout.removeCallbacks(peekRunnable);
    }
}
