// Stand-in for an outside library that no registry serves: a swipe-back layout library
// (a frame whose content the user drags off one edge to close the activity).
package swipeBackLibrary;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

import swipeback.DragEdge;
import swipeback.SwipeBackListener;

/**
 * Holds one content view that can be dragged away from {@link #dragEdge}. A release past a
 * quarter of the layout, or a fling towards the far side, slides the content out and finishes
 * the activity that owns the layout; otherwise it slides back. A drag only starts when the
 * finger moves mostly along the edge's axis and no scrollable view under the finger can still
 * scroll that way ({@link #setEnablePullToBack}). The drag itself is done by ViewDragHelper.
 */
public class SwipeBackLayout extends FrameLayout {

    /** Share of the drag range past which a release closes the screen. */
    private static final float FINISH_FRACTION = 0.25f;

    /** The edge the content is pulled away from. */
    public DragEdge dragEdge = DragEdge.LEFT;

    /** Raw y of the previous touch event. */
    public float lastY;

    /** Raw x of the previous touch event. */
    public float lastX;

    /** Raw y of the current touch event. */
    public float newY;

    /** Vertical travel between the previous and the current event, never negative. */
    public float offsetY;

    /** Horizontal travel between the previous and the current event, never negative. */
    public float offsetX;

    private final ViewDragHelper dragHelper;
    private final int minFlingVelocity;
    private boolean enablePullToBack = true;
    private SwipeBackListener listener;
    private View content;
    private int contentLeft;
    private int contentTop;
    private boolean closing;

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    /** Sets the edge the content is pulled away from. */
    public void setDragEdge(DragEdge edge) {
        this.dragEdge = edge;
    }

    /** Sets the listener told about each step of a drag. */
    public void setOnSwipeBackListener(SwipeBackListener listener) {
        this.listener = listener;
    }

    /** Allows (true) or blocks (false) starting a drag with the current gesture. */
    public void setEnablePullToBack(boolean enable) {
        this.enablePullToBack = enable;
    }

    private boolean isHorizontal() {
        return dragEdge == DragEdge.LEFT || dragEdge == DragEdge.RIGHT;
    }

    private int dragRange() {
        return isHorizontal() ? getWidth() : getHeight();
    }

    private View content() {
        if (content == null || content.getParent() != this) {
            content = getChildCount() > 0 ? getChildAt(0) : null;
        }
        return content;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        View target = content();
        if (target == null || closing) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            lastX = event.getRawX();
            lastY = event.getRawY();
            newY = lastY;
            offsetX = 0f;
            offsetY = 0f;
            enablePullToBack = true;
        } else if (action == MotionEvent.ACTION_MOVE) {
            float newX = event.getRawX();
            newY = event.getRawY();
            offsetX = Math.abs(newX - lastX);
            offsetY = Math.abs(newY - lastY);
            lastX = newX;
            lastY = newY;
            boolean alongAxis = isHorizontal() ? offsetX > offsetY : offsetY > offsetX;
            setEnablePullToBack(alongAxis
                    && !canScrollUnder(target, event.getX(), event.getY(), scrollDirection()));
        }
        if (!enablePullToBack) {
            dragHelper.cancel();
            return false;
        }
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (content() == null || closing) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    /**
     * The scroll direction a child must still have for the gesture to belong to it: dragging
     * from the left edge moves right, which a child that can scroll back (-1) takes first.
     */
    private int scrollDirection() {
        return (dragEdge == DragEdge.LEFT || dragEdge == DragEdge.TOP) ? -1 : 1;
    }

    /** Whether view, or a descendant under (x, y) in view's parent's coordinates, can scroll. */
    private boolean canScrollUnder(View view, float x, float y, int direction) {
        if (view.getVisibility() != VISIBLE
                || x < view.getLeft() || x >= view.getRight()
                || y < view.getTop() || y >= view.getBottom()) {
            return false;
        }
        boolean canScroll = isHorizontal()
                ? view.canScrollHorizontally(direction)
                : view.canScrollVertically(direction);
        if (canScroll) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            float localX = x - view.getLeft() + view.getScrollX();
            float localY = y - view.getTop() + view.getScrollY();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                if (canScrollUnder(group.getChildAt(i), localX, localY, direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A new layout puts the content back at 0; keep it where the drag left it.
        View target = content();
        if (target != null && (contentLeft != 0 || contentTop != 0)) {
            target.offsetLeftAndRight(contentLeft - target.getLeft());
            target.offsetTopAndBottom(contentTop - target.getTop());
        }
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        } else if (closing) {
            Activity activity = findActivity(getContext());
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private final class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == content() && enablePullToBack && !closing;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return isHorizontal() ? getWidth() : 0;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return isHorizontal() ? 0 : getHeight();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            if (dragEdge == DragEdge.LEFT) {
                return Math.max(0, Math.min(left, getWidth()));
            }
            if (dragEdge == DragEdge.RIGHT) {
                return Math.max(-getWidth(), Math.min(left, 0));
            }
            return 0;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            if (dragEdge == DragEdge.TOP) {
                return Math.max(0, Math.min(top, getHeight()));
            }
            if (dragEdge == DragEdge.BOTTOM) {
                return Math.max(-getHeight(), Math.min(top, 0));
            }
            return 0;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            contentLeft = left;
            contentTop = top;
            int range = dragRange();
            if (range <= 0) {
                return;
            }
            float offset = Math.abs(isHorizontal() ? left : top);
            float fractionScreen = Math.min(1f, offset / range);
            float fractionAnchor = Math.min(1f, offset / (range * FINISH_FRACTION));
            if (listener != null) {
                listener.onViewPositionChanged(fractionAnchor, fractionScreen);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int range = dragRange();
            float offset = Math.abs(isHorizontal() ? contentLeft : contentTop);
            // Velocity towards the far side: positive for LEFT/TOP, negative for RIGHT/BOTTOM.
            float velocity = isHorizontal() ? xvel : yvel;
            if (dragEdge == DragEdge.RIGHT || dragEdge == DragEdge.BOTTOM) {
                velocity = -velocity;
            }
            boolean close = offset > range * FINISH_FRACTION
                    ? velocity > -minFlingVelocity
                    : velocity > minFlingVelocity;
            int finalLeft = 0;
            int finalTop = 0;
            if (close) {
                switch (dragEdge) {
                    case LEFT:
                        finalLeft = getWidth();
                        break;
                    case RIGHT:
                        finalLeft = -getWidth();
                        break;
                    case TOP:
                        finalTop = getHeight();
                        break;
                    default:
                        finalTop = -getHeight();
                        break;
                }
            }
            closing = close;
            if (dragHelper.settleCapturedViewAt(finalLeft, finalTop)) {
                postInvalidateOnAnimation();
            } else if (close) {
                computeScroll();
            }
        }
    }
}
