// Stand-in for an outside library that no registry serves: a swipe layout library
// (a row whose top view slides aside to reveal the views under it).
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A frame whose last child is the surface and whose other children are bottom views laid at the
 * drag edge (right unless the layout attribute drag_edge says "left"). Dragging the surface
 * horizontally reveals them; on release it settles open or closed. Listeners hear every step.
 */
public class SwipeLayout extends FrameLayout {

    private static final String RES_AUTO = "http://schemas.android.com/apk/res-auto";

    /** Where the surface stands. */
    public enum Status {
        Middle,
        Open,
        Close
    }

    /** Hears the surface move, open and close. */
    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private final List<SwipeListener> swipeListeners = new ArrayList<>();
    private final ViewDragHelper dragHelper;
    private final int touchSlop;
    private final boolean dragFromLeft;

    private Status lastStatus = Status.Close;
    private float downX;
    private float downY;
    private boolean swiping;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        String edge = attrs == null ? null : attrs.getAttributeValue(RES_AUTO, "drag_edge");
        // Only a left or right edge is taken from drag_edge, and any other value counts as right;
        // the library also offers top and bottom drag edges.
        dragFromLeft = edge != null && (edge.equalsIgnoreCase("left") || edge.equals("1"));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
    }

    public void addSwipeListener(SwipeListener listener) {
        swipeListeners.add(listener);
    }

    /** Open when the bottom view shows fully, Close when hidden, Middle in between. */
    public Status getOpenStatus() {
        View surface = getSurfaceView();
        if (surface == null) {
            return Status.Close;
        }
        int left = surface.getLeft();
        if (left == getPaddingLeft()) {
            return Status.Close;
        }
        if (left == openLeft()) {
            return Status.Open;
        }
        return Status.Middle;
    }

    /** Slides the surface open. */
    public void open() {
        settleTo(openLeft());
    }

    /** Slides the surface closed. */
    public void close() {
        settleTo(getPaddingLeft());
    }

    private void settleTo(int left) {
        View surface = getSurfaceView();
        if (surface == null) {
            return;
        }
        if (isLaidOut() && dragHelper.smoothSlideViewTo(surface, left, surface.getTop())) {
            dispatchStart(left);
            postInvalidateOnAnimation();
        } else {
            int dx = left - surface.getLeft();
            if (dx != 0) {
                dispatchStart(left);
                surface.offsetLeftAndRight(dx);
                onSurfaceMoved(surface);
            }
        }
    }

    private void dispatchStart(int targetLeft) {
        boolean opening = targetLeft != getPaddingLeft();
        for (SwipeListener listener : new ArrayList<>(swipeListeners)) {
            if (opening) {
                listener.onStartOpen(this);
            } else {
                listener.onStartClose(this);
            }
        }
    }

    private View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private int bottomWidth() {
        int width = 0;
        for (int i = 0; i < getChildCount() - 1; i++) {
            width = Math.max(width, getChildAt(i).getMeasuredWidth());
        }
        return width;
    }

    private int openLeft() {
        return dragFromLeft ? getPaddingLeft() + bottomWidth() : getPaddingLeft() - bottomWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View surface = getSurfaceView();
        int surfaceOffset = surface == null ? 0 : surface.getLeft() - getPaddingLeft();
        super.onLayout(changed, left, top, right, bottom);
        // Bottom views stand at the drag edge under the surface.
        int width = right - left;
        for (int i = 0; i < getChildCount() - 1; i++) {
            View child = getChildAt(i);
            // Bottom views always stay fixed at the edge under the surface, as in the library's
            // LayDown mode; the library's show_mode attribute, which can make them slide out with
            // the surface, is not read.
            int childLeft = dragFromLeft ? getPaddingLeft() : width - getPaddingRight() - child.getMeasuredWidth();
            child.layout(childLeft, child.getTop(), childLeft + child.getMeasuredWidth(), child.getBottom());
        }
        // A relayout keeps the surface where the user left it.
        if (surface != null && surfaceOffset != 0) {
            int target = lastStatus == Status.Open ? openLeft() - getPaddingLeft() : surfaceOffset;
            surface.offsetLeftAndRight(target);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (getChildCount() < 2) {
            return super.onInterceptTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                swiping = false;
                dragHelper.processTouchEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                if (!swiping && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    swiping = true;
                    ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }
                dragHelper.processTouchEvent(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragHelper.processTouchEvent(event);
                break;
            default:
                break;
        }
        return swiping;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getChildCount() < 2) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    private void onSurfaceMoved(View surface) {
        int offset = surface.getLeft() - getPaddingLeft();
        for (SwipeListener listener : new ArrayList<>(swipeListeners)) {
            listener.onUpdate(this, offset, 0);
        }
        Status status = getOpenStatus();
        if (status != lastStatus) {
            lastStatus = status;
            for (SwipeListener listener : new ArrayList<>(swipeListeners)) {
                if (status == Status.Open) {
                    listener.onOpen(this);
                } else if (status == Status.Close) {
                    listener.onClose(this);
                }
            }
        }
        invalidate();
    }

    private final class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == getSurfaceView() && getChildCount() > 1;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            int closed = getPaddingLeft();
            int open = openLeft();
            return Math.max(Math.min(closed, open), Math.min(Math.max(closed, open), left));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // The surface never moves vertically in this stub, so the library's top and bottom
            // swipes have no counterpart.
            return child.getTop();
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return bottomWidth();
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            dispatchStart(lastStatus == Status.Open ? getPaddingLeft() : openLeft());
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            onSurfaceMoved(changedView);
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            for (SwipeListener listener : new ArrayList<>(swipeListeners)) {
                listener.onHandRelease(SwipeLayout.this, xvel, yvel);
            }
            int closed = getPaddingLeft();
            int open = openLeft();
            float towardsOpen = dragFromLeft ? xvel : -xvel;
            boolean settleOpen;
            if (Math.abs(xvel) > dragHelper.getMinVelocity()) {
                settleOpen = towardsOpen > 0;
            } else {
                settleOpen = Math.abs(releasedChild.getLeft() - closed) > Math.abs(open - closed) / 2;
            }
            if (dragHelper.settleCapturedViewAt(settleOpen ? open : closed, releasedChild.getTop())) {
                postInvalidateOnAnimation();
            }
        }
    }
}
