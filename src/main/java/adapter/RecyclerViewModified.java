/*
 * Each feature is driven by public fields and setters that only store state for the overridden
 * callbacks. dispatchTouchEvent reads the gesture lock and modifiedMode on every event before
 * normal dispatch, onMeasure reads the width cap, and onLayout reads the mode flags to attach a
 * snap helper once. Interception requests made while the list dispatches an event take effect from
 * the parents' next event of that gesture.
 */
package adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The app's RecyclerView for its horizontal card lists, with three additions:
 * <ul>
 * <li>carousel mode ({@link #modifiedMode} or {@link #carouselMode}, the same switch under the
 * two names the callers use): once laid out, the card nearest the middle snaps to the centre
 * after each scroll or fling;</li>
 * <li>{@link #setWidth(int)}: a fixed width in pixels (the tablet layouts use 400 dp), never more
 * than the parent allows;</li>
 * <li>{@link #setDisableStatus(boolean)}: while true, the parents (sliding panel, sheet) may not
 * take over a gesture that starts on the list, so a card swipe stays with the list.</li>
 * </ul>
 * In {@link #modifiedMode} (the similar row inside the details drawer) a sideways drag that starts
 * on the list stays with it both ways; one that turns out up or down goes back to the parents.
 */
public class RecyclerViewModified extends RecyclerView {

    /** Carousel mode: snap the middle card to the centre (set by the similar-listings panel). */
    public boolean modifiedMode;

    /** Carousel mode under the name the map card carousel uses; same effect as modifiedMode. */
    public boolean carouselMode;

    /**
     * Kept so that dispatchTouchEvent can renew the lock on every DOWN and MOVE while it stays
     * true.
     */
    private boolean disableStatus;
    /**
     * Read only by onMeasure; the default 0 leaves the width spec untouched.
     */
    private int fixedWidth;
    /**
     * Created at most once, in onLayout; non-null means a helper is already attached.
     */
    private LinearSnapHelper snapHelper;
    /**
     * Where the current gesture's DOWN landed, in this view's coordinates; used only in
     * modifiedMode to judge the drag direction on later MOVEs.
     */
    private float downX;
    private float downY;

    public RecyclerViewModified(Context context) {
        super(context);
    }

    public RecyclerViewModified(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * True keeps the parents from intercepting gestures on the list until it is set back to
     * false; false lets them intercept again.
     */
    public void setDisableStatus(boolean disabled) {
        this.disableStatus = disabled;
        // With no parent yet, nothing is sent now, and dispatchTouchEvent repeats the request once
        // touches arrive.
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disabled);
        }
    }

    /** Gives the list a fixed width in pixels; 0 or less goes back to the layout's width. */
    public void setWidth(int width) {
        this.fixedWidth = width;
        // Makes onMeasure run again with the new cap.
        requestLayout();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A parent clears the disallow flag at every ACTION_DOWN, so it is set again per gesture.
        if (disableStatus) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
            }
        }
        // The details drawer would take a drag towards its closing side before the list scrolls.
        ViewParent parent = getParent();
        if (modifiedMode && parent != null) {
            // Locking the parents out at DOWN keeps a drag that begins on the list with the list
            // until the rule below releases it.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = event.getX();
                downY = event.getY();
                parent.requestDisallowInterceptTouchEvent(true);
            } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && getScrollState() != SCROLL_STATE_DRAGGING
                    && Math.abs(event.getY() - downY) > Math.max(Math.abs(event.getX() - downX), ViewConfiguration.get(getContext()).getScaledTouchSlop())) {
                // Reached only when the list is not already dragging and the vertical travel beats
                // both the horizontal travel and the touch slop. With slop 24, dx 10 and dy 30, 30
                // > max(10, 24) releases the lock; dy 20 keeps it.
                parent.requestDisallowInterceptTouchEvent(false);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // With a cap, the width becomes EXACTLY min(cap, given size), or the cap itself when the
        // spec is UNSPECIFIED. A cap of 1100 in an AT_MOST 900 spec measures 900; in UNSPECIFIED
        // it measures 1100. The height spec is never changed.
        if (fixedWidth > 0) {
            int width = fixedWidth;
            if (MeasureSpec.getMode(widthSpec) != MeasureSpec.UNSPECIFIED) {
                width = Math.min(width, MeasureSpec.getSize(widthSpec));
            }
            widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The mode is a plain field set before the adapter, so the snapping starts at the first
        // layout that sees it (and only if nothing else already handles flings).
        if ((modifiedMode || carouselMode) && snapHelper == null && getOnFlingListener() == null) {
            // attachToRecyclerView fails when a fling listener is already set, hence the
            // getOnFlingListener check above.
            snapHelper = new LinearSnapHelper();
            snapHelper.attachToRecyclerView(this);
        }
    }
}
