/*
 * Keeps per-pointer start and last positions in arrays indexed by pointer id and grown on demand,
 * plus a bit mask of the pointers that are down. A gesture runs saveInitialMotion on down,
 * saveLastMotion on moves, tryCaptureViewForDrag once a child under the finger is chosen, and
 * releaseViewForPointerUp when the finger lifts, which asks the DraggingPanel to expand or
 * collapse. slideViewTo and placeViewAt move the view without a finger, animated through the
 * scroller or at once. Every state change goes through setState, which also drops a pending idle
 * post.
 */
package app.pricefilter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

import java.util.Arrays;

import app.maps.DelayedRunnable;
import app.ui.callback.CallbackAdapter;
import search.v1.DraggingPanel;

/**
 * Drag state of the search panel's handle (search.v1.DraggingPanel), after ViewDragHelper: the
 * panel runs the touch interception and the settle animation itself and keeps here the pointers
 * seen, the view being dragged and the settle scroller. States: 0 idle, 1 dragging, 2 settling.
 */
public final class DragHelper {
    public static final int STATE_IDLE = 0;
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    private static final int BASE_SETTLE_DURATION = 256;
    private static final int MAX_SETTLE_DURATION = 600;

    /**
     * Quintic ease-out: at half the time, (0.5 - 1)^5 + 1 = 0.96875, so most of the distance is
     * covered early.
     */
    private static final Interpolator QUINTIC = t -> {
        t -= 1.0f;
        return t * t * t * t * t + 1.0f;
    };

    public final ViewGroup parentView;
    public final CallbackAdapter callback;
    public final OverScroller scroller;
    /** Posted when a settle ends; it sets the state back to idle (DelayedRunnable kind 17). */
    public final Runnable idleRunnable;
    public int dragState;
    public int touchSlop;
    public final float maxVelocity;
    public View capturedView;
    public int activePointerId = -1;
    public VelocityTracker velocityTracker;
    public float[] initialMotionX;
    public float[] initialMotionY;
    public float[] lastMotionX;
    public float[] lastMotionY;
    public int[] pointerFlags;
    /** Bit (1 << pointerId) is set while that pointer is down. */
    public int pointersDown;

    public DragHelper(Context context, ViewGroup parentView, CallbackAdapter callback) {
        this.parentView = parentView;
        this.callback = callback;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.maxVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        this.scroller = new OverScroller(context, QUINTIC);
        this.idleRunnable = new DelayedRunnable(this, 17);
    }

    public void setState(int state) {
        // A pending idle post from an earlier settle is removed so it cannot reset a state set
        // now.
        parentView.removeCallbacks(idleRunnable);
        if (dragState != state) {
            dragState = state;
            if (state == STATE_IDLE) {
                // Idle releases the captured view.
                capturedView = null;
            }
        }
    }

    /** Animates view so that its top reaches finalTop; false when it is already there. */
    public boolean slideViewTo(int finalTop, View view) {
        capturedView = view;
        // No finger drives the settle, so no pointer is active.
        activePointerId = -1;
        int startLeft = view.getLeft();
        int startTop = view.getTop();
        int dy = finalTop - startTop;
        if (dy == 0) {
            scroller.abortAnimation();
            setState(STATE_IDLE);
            return false;
        }
        // At least 1 so a parent of height 0 does not make the ratio infinite.
        int range = Math.max(1, parentView.getHeight());
        // Longer moves take longer, up to 600 ms: with range 600, dy 300 gives 256 × 1.5 = 384 ms,
        // and dy 1200 gives 768, capped to 600.
        int duration = Math.min(MAX_SETTLE_DURATION,
                (int) (BASE_SETTLE_DURATION * (1.0f + Math.abs(dy) / (float) range)));
        scroller.startScroll(startLeft, startTop, 0, dy, duration);
        setState(STATE_SETTLING);
        // Asks the parent to redraw on the next frame so the settle can advance.
        parentView.postInvalidateOnAnimation();
        return true;
    }

    /** Forgets the gesture: pointers, velocity and any drag in progress. */
    public void cancel() {
        activePointerId = -1;
        if (initialMotionX != null) {
            // Arrays are zeroed, not dropped, so their size is kept for the next gesture.
            Arrays.fill(initialMotionX, 0);
            Arrays.fill(initialMotionY, 0);
            Arrays.fill(lastMotionX, 0);
            Arrays.fill(lastMotionY, 0);
            Arrays.fill(pointerFlags, 0);
        }
        pointersDown = 0;
        if (velocityTracker != null) {
            // The tracker is recycled and must not be used again; the field is nulled so nothing
            // does.
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    public void clearMotionHistory(int pointerId) {
        // Ids beyond the arrays have no history to clear.
        if (initialMotionX == null || pointerId >= initialMotionX.length) {
            return;
        }
        initialMotionX[pointerId] = 0;
        initialMotionY[pointerId] = 0;
        lastMotionX[pointerId] = 0;
        lastMotionY[pointerId] = 0;
        pointerFlags[pointerId] = 0;
        pointersDown &= ~(1 << pointerId);
    }

    private void ensureMotionHistorySizeForId(int pointerId) {
        if (initialMotionX == null || initialMotionX.length <= pointerId) {
            // Grown to exactly pointerId + 1; copyOf keeps the values of pointers already tracked.
            int size = pointerId + 1;
            initialMotionX = initialMotionX == null ? new float[size] : Arrays.copyOf(initialMotionX, size);
            initialMotionY = initialMotionY == null ? new float[size] : Arrays.copyOf(initialMotionY, size);
            lastMotionX = lastMotionX == null ? new float[size] : Arrays.copyOf(lastMotionX, size);
            lastMotionY = lastMotionY == null ? new float[size] : Arrays.copyOf(lastMotionY, size);
            pointerFlags = pointerFlags == null ? new int[size] : Arrays.copyOf(pointerFlags, size);
        }
    }

    public void saveInitialMotion(float x, float y, int pointerId) {
        ensureMotionHistorySizeForId(pointerId);
        initialMotionX[pointerId] = lastMotionX[pointerId] = x;
        initialMotionY[pointerId] = lastMotionY[pointerId] = y;
        // The down bit set here lets saveLastMotion update this pointer; flags left from an
        // earlier gesture are cleared.
        pointerFlags[pointerId] = 0;
        pointersDown |= 1 << pointerId;
    }

    public void saveLastMotion(MotionEvent event) {
        int count = event.getPointerCount();
        for (int i = 0; i < count; i++) {
            int pointerId = event.getPointerId(i);
            // Only pointers registered through saveInitialMotion are updated; their arrays are
            // known to be large enough.
            if ((pointersDown & (1 << pointerId)) != 0) {
                lastMotionX[pointerId] = event.getX(i);
                lastMotionY[pointerId] = event.getY(i);
            }
        }
    }

    /** The topmost child of the parent under (x, y), or null. */
    public View findTopChildUnder(int x, int y) {
        // Children are scanned from last to first, the order in which later children are drawn
        // over earlier ones.
        for (int i = parentView.getChildCount() - 1; i >= 0; i--) {
            View child = parentView.getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return child;
            }
        }
        return null;
    }

    /** Starts dragging view with that pointer. */
    public boolean tryCaptureViewForDrag(int pointerId, View view) {
        if (view == null) {
            return false;
        }
        // Capturing the same view with the same pointer again keeps the state unchanged.
        if (view == capturedView && activePointerId == pointerId) {
            return true;
        }
        capturedView = view;
        activePointerId = pointerId;
        setState(STATE_DRAGGING);
        return true;
    }

    /** The dragging finger went up: the view is released with the finger's vertical speed. */
    public void releaseViewForPointerUp() {
        float yVelocity = 0;
        if (velocityTracker != null) {
            // Velocity in pixels per second, capped by the system's maximum fling velocity.
            velocityTracker.computeCurrentVelocity(1000, maxVelocity);
            yVelocity = velocityTracker.getYVelocity(activePointerId);
        }
        releaseView(yVelocity);
    }

    /**
     * Ends a drag: the panel settles open when the view was flung down or left below half its
     * range, closed otherwise.
     */
    public void releaseView(float yVelocity) {
        View view = capturedView;
        if (view != null && parentView instanceof DraggingPanel) {
            DraggingPanel panel = (DraggingPanel) parentView;
            // Positive y velocity is downward. With verticalRange 800 and no velocity, a top of
            // 450 expands and 350 collapses; any upward fling collapses wherever the view is.
            boolean open = yVelocity > 0 || (yVelocity == 0 && view.getTop() > panel.verticalRange / 2);
            if (open) {
                panel.expand();
            } else {
                panel.collapse();
            }
        }
        // Only a drag is ended here; a state other than dragging, such as one set by expand or
        // collapse, is kept.
        if (dragState == STATE_DRAGGING) {
            setState(STATE_IDLE);
        }
    }

    /** Puts view's top at top at once, without animating. */
    public void placeViewAt(int top, View view) {
        // A running settle is stopped first so it does not move the view again afterward.
        scroller.abortAnimation();
        int dy = top - view.getTop();
        if (dy != 0) {
            view.offsetTopAndBottom(dy);
            // The callback hears the new top only when the view actually moved.
            callback.setPanelHeight(top);
        }
        setState(STATE_IDLE);
    }
}
