/*
 * Hosts a vertically draggable handle view that moves between a collapsed top of 0 and an expanded
 * top just under verticalRange, driving a DragHelper from this layout's touch callbacks.
 * onFinishInflate must run first: it finds the child views and builds the DragHelper with a
 * CallbackAdapter pointing back at this panel, which is how the adapter reads verticalRange as the
 * drag bound. Touches inside the handle's vertical span go through interception and touch handling
 * that track pointers, capture the handle once vertical travel passes the touch slop and clamp it
 * into range. computeScroll steps the settle animation started by slideViewTo. expand and collapse
 * move the handle in code and store the collapsed state in AppPreferences, alongside flags on the
 * owning MainActivity.
 */
package search.v1;

import app.pricefilter.DragHelper;

import app.prefs.AppPreferences;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.OverScroller;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;

import com.velretor.velretor.MainActivity;
import com.velretor.velretor.R;

import java.util.WeakHashMap;

import app.ui.callback.CallbackAdapter;

public class DraggingPanel extends RelativeLayout {
    /**
     * Not assigned in this class; every touch event and both expand and collapse dereference it,
     * so it must be set before the panel receives input.
     */
    public MainActivity activity;
    public LinearLayout contentLayout;
    /**
     * Created in onFinishInflate, so it is null before inflation finishes.
     */
    public DragHelper dragHelper;
    /**
     * The handle view, used both for hit-testing touches and as the view that is moved.
     */
    public View dragView;
    public View footerView;
    /**
     * The panel's own state, separate from dragHelper.dragState; onTouchEvent treats 1 and 2 as a
     * gesture in progress that keeps receiving events outside the handle.
     */
    public int dragState = 0;
    public boolean isExpanded = false;
    /**
     * Upper drag bound that the CallbackAdapter reads through its target; 0 keeps new drags from
     * starting.
     */
    public int verticalRange;
    public int targetTop;

    public DraggingPanel(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Does nothing while activity.detailsOpen is set. Otherwise it marks the panel collapsed,
     * stores collapsed=true, starts a slide of the handle to top 0, and then sets its top directly
     * to 26.5 divided by screen density, truncated (density 2.0 gives 13, density 3.0 gives 8).
     */
    public final void collapse() {
        MainActivity mainActivity = this.activity;
        if (mainActivity.detailsOpen) {
            return;
        }
        this.isExpanded = false;
        this.targetTop = 0;
        AppPreferences appPreferences = mainActivity.preferences;
        // getClass() on a null reference throws, so this fails at once if preferences is missing
        // even though setCollapseStatus is static.
        appPreferences.getClass();
        AppPreferences.setCollapseStatus(mainActivity, true);
        DragHelper dragHelper = this.dragHelper;
        View view = this.dragView;
        dragHelper.slideViewTo(0, view);
        view.setTop((int) ((((27 - 0.5f) / this.activity.getResources().getDisplayMetrics().density) + 0) * (1.0f / 1.0f)));
    }

    /**
     * Tests only the vertical axis, in screen coordinates, with both edges excluded: for a handle
     * whose top is 300 with measured height 100, rawY 350 is inside while 300 and 400 are not. The
     * x position is ignored.
     */
    public final boolean isPointInPanel(MotionEvent motionEvent) {
        int[] location = new int[2];
        this.dragView.getLocationOnScreen(location);
        int viewTop = location[1];
        int measuredHeight = this.dragView.getMeasuredHeight() + viewTop;
        int top = location[1];
        int rawY = (int) motionEvent.getRawY();
        return rawY > top && rawY < measuredHeight;
    }

    public final void expand() {
        // Expanding also ends a pending location request, syncing the overlay controller and
        // replacing the title text with a string resource.
        if (this.activity.locationRequested) {
            this.activity.locationRequested = false;
            this.activity.mapOverlayController.setLocationRequested(false);
            this.activity.titleText.setText(2131951925);
        }
        // With verticalRange 500, targetTop becomes 502, the handle slides toward top 498 and its
        // bottom is set to 1000; the collapsed flag is read after isExpanded is set, so it stores
        // false.
        this.isExpanded = true;
        int range = this.verticalRange;
        this.targetTop = range + 2;
        this.dragHelper.slideViewTo(range - 2, this.dragView);
        MainActivity mainActivity = this.activity;
        boolean collapsed = !this.isExpanded;
        AppPreferences appPreferences = mainActivity.preferences;
        appPreferences.getClass();
        AppPreferences.setCollapseStatus(mainActivity, collapsed);
        this.dragView.setBottom(this.verticalRange * 2);
    }

    @Override
    public final void computeScroll() {
        // Runs each frame while the helper is in state 2: advances the OverScroller, moves the
        // captured view by the gap between the scroller position and its current left and top, and
        // reports the new y to the callback as the panel height.
        DragHelper dragHelper = this.dragHelper;
        boolean settling = false;
        if (dragHelper.dragState == 2) {
            OverScroller overScroller = dragHelper.scroller;
            boolean computeScrollOffset = overScroller.computeScrollOffset();
            int currX = overScroller.getCurrX();
            int currY = overScroller.getCurrY();
            int left = currX - dragHelper.capturedView.getLeft();
            int top = currY - dragHelper.capturedView.getTop();
            if (left != 0) {
                View view = dragHelper.capturedView;
                WeakHashMap weakHashMap = null;
                view.offsetLeftAndRight(left);
            }
            if (top != 0) {
                View view2 = dragHelper.capturedView;
                WeakHashMap weakHashMap2 = null;
                view2.offsetTopAndBottom(top);
            }
            if (left != 0 || top != 0) {
                dragHelper.callback.setPanelHeight(currY);
            }
            // Ends the animation as soon as both coordinates reach their final values, even if
            // computeScrollOffset still returned true, so the idle runnable is posted without
            // waiting another frame.
            if (computeScrollOffset && currX == overScroller.getFinalX() && currY == overScroller.getFinalY()) {
                overScroller.abortAnimation();
                computeScrollOffset = false;
            }
            // The idle runnable is posted to the parent rather than run inline, so the state
            // change is deferred past this draw pass.
            if (!computeScrollOffset) {
                Runnable runnable = dragHelper.idleRunnable;
                dragHelper.parentView.post(runnable);
            }
        }
        // Keeps requesting animation frames for as long as the helper stays in state 2, which
        // keeps computeScroll being called.
        if (dragHelper.dragState == 2) {
            settling = true;
        }
        if (settling) {
            WeakHashMap weakHashMap3 = null;
            postInvalidateOnAnimation();
        }
    }

    @Override
    public final void onFinishInflate() {
        // The layout must contain base, handler and locationoption children. The CallbackAdapter
        // is given this panel as its target, which is how it reaches verticalRange during drags.
        this.contentLayout = (LinearLayout) findViewById(R.id.base);
        this.dragView = findViewById(R.id.handler);
        this.footerView = findViewById(R.id.locationoption);
        Context context = getContext();
        CallbackAdapter callbackAdapter = new CallbackAdapter(this, 5);
        this.dragHelper = new DragHelper(context, this, callbackAdapter);
        this.isExpanded = false;
        DragHelper dragHelper = this.dragHelper;
        // Scaling by 1.0 leaves the helper's slop unchanged; a larger factor would require more
        // vertical travel before a drag starts.
        dragHelper.touchSlop = (int) (1.0f * dragHelper.touchSlop);
        super.onFinishInflate();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Touches outside the handle's vertical span are never intercepted. Inside it, the parent
        // intercepts only once the helper reaches state 1, so taps still reach child views.
        if (isPointInPanel(motionEvent)) {
            DragHelper dragHelper = this.dragHelper;
            dragHelper.getClass();
            int actionMasked = motionEvent.getActionMasked();
            int actionIndex = motionEvent.getActionIndex();
            // Action codes follow MotionEvent: 0 DOWN, 1 UP, 2 MOVE, 3 CANCEL, 5 POINTER_DOWN, 6
            // POINTER_UP. A new DOWN discards pointer history and drag state left from the
            // previous gesture.
            if (actionMasked == 0) {
                dragHelper.cancel();
            }
            // The velocity tracker is created lazily and receives every event of the gesture.
            if (dragHelper.velocityTracker == null) {
                dragHelper.velocityTracker = VelocityTracker.obtain();
            }
            dragHelper.velocityTracker.addMovement(motionEvent);
            if (actionMasked != 0) {
                if (actionMasked != 1) {
                    if (actionMasked != 2) {
                        if (actionMasked != 3) {
                            if (actionMasked != 5) {
                                // A lifted secondary pointer only loses its recorded history here.
                                if (actionMasked == 6) {
                                    dragHelper.clearMotionHistory(motionEvent.getPointerId(actionIndex));
                                }
                            } else {
                                int pointerId = motionEvent.getPointerId(actionIndex);
                                float x = motionEvent.getX(actionIndex);
                                float y = motionEvent.getY(actionIndex);
                                // Records the new pointer; during a settle (state 2), touching the
                                // moving handle recaptures it mid-animation.
                                dragHelper.saveInitialMotion(x, y, pointerId);
                                int state = dragHelper.dragState;
                                if (state == 0) {
                                    int flags = dragHelper.pointerFlags[pointerId];
                                } else if (state == 2) {
                                    View touchedView = dragHelper.findTopChildUnder((int) x, (int) y);
                                    if (touchedView == dragHelper.capturedView) {
                                        dragHelper.tryCaptureViewForDrag(pointerId, touchedView);
                                    }
                                }
                            }
                        } else {
                            dragHelper.cancel();
                        }
                    } else if (dragHelper.initialMotionX != null && dragHelper.initialMotionY != null) {
                        int pointerCount = motionEvent.getPointerCount();
                        int pointerIndex = 0;
                        while (true) {
                            if (pointerIndex < pointerCount) {
                                int pointerId2 = motionEvent.getPointerId(pointerIndex);
                                // Only pointers marked down in the pointersDown bit mask are
                                // examined.
                                if ((dragHelper.pointersDown & (1 << pointerId2)) != 0) {
                                    float x2 = motionEvent.getX(pointerIndex);
                                    float y2 = motionEvent.getY(pointerIndex);
                                    float[] initialX = dragHelper.initialMotionX;
                                    float deltaX = x2 - initialX[pointerId2];
                                    float deltaY = y2 - dragHelper.initialMotionY[pointerId2];
                                    View touchedView2 = dragHelper.findTopChildUnder((int) x2, (int) y2);
                                    CallbackAdapter callbackAdapter = dragHelper.callback;
                                    // A drag may start only over a child, with a positive
                                    // verticalRange and vertical travel beyond the slop;
                                    // horizontal travel alone never starts one.
                                    boolean canDrag = touchedView2 != null
                                            && ((DraggingPanel) callbackAdapter.target).verticalRange > 0
                                            && Math.abs(deltaY) > dragHelper.touchSlop;
                                    if (canDrag) {
                                        touchedView2.getLeft();
                                        int top = touchedView2.getTop();
                                        int newTop = ((int) deltaY) + top;
                                        int range = ((DraggingPanel) callbackAdapter.target).verticalRange;
                                        // Clamps the proposed top: with range 500, 600 becomes
                                        // 498, -10 becomes 0, and 200 or exactly 500 stay as they
                                        // are. If the clamped top equals the current top the
                                        // handle cannot move, so the scan stops without capturing.
                                        int clampedTop = newTop < 0 ? 0 : newTop > range ? range - 2 : newTop;
                                        if (range == 0 || (range > 0 && clampedTop == top)) {
                                            break;
                                        }
                                    }
                                    Math.abs(deltaX);
                                    Math.abs(deltaY);
                                    int firstFlags = dragHelper.pointerFlags[pointerId2];
                                    Math.abs(deltaY);
                                    Math.abs(deltaX);
                                    int secondFlags = dragHelper.pointerFlags[pointerId2];
                                    Math.abs(deltaX);
                                    Math.abs(deltaY);
                                    int thirdFlags = dragHelper.pointerFlags[pointerId2];
                                    Math.abs(deltaY);
                                    Math.abs(deltaX);
                                    int fourthFlags = dragHelper.pointerFlags[pointerId2];
                                    // Stops at the first pointer that captures the handle, or as
                                    // soon as the helper is already dragging.
                                    if (dragHelper.dragState == 1 || (canDrag && dragHelper.tryCaptureViewForDrag(pointerId2, touchedView2))) {
                                        break;
                                    }
                                }
                                pointerIndex++;
                            } else {
                                break;
                            }
                        }
                        // Saving last positions after each MOVE makes later drag deltas measure
                        // from this event.
                        dragHelper.saveLastMotion(motionEvent);
                    }
                } else {
                    dragHelper.cancel();
                }
            } else {
                float x3 = motionEvent.getX();
                float y3 = motionEvent.getY();
                int pointerId3 = motionEvent.getPointerId(0);
                dragHelper.saveInitialMotion(x3, y3, pointerId3);
                View touchedView3 = dragHelper.findTopChildUnder((int) x3, (int) y3);
                // A finger landing on the handle while it settles recaptures it immediately.
                if (touchedView3 == dragHelper.capturedView && dragHelper.dragState == 2) {
                    dragHelper.tryCaptureViewForDrag(pointerId3, touchedView3);
                }
                int downFlags = dragHelper.pointerFlags[pointerId3];
            }
            if (dragHelper.dragState == 1) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // Any touch first clears the activity's location-request, panel-expanded and map-loaded
        // flags and informs the overlay controller of each, even when the touch is outside the
        // handle.
        if (this.activity.locationRequested) {
            this.activity.locationRequested = false;
            this.activity.mapOverlayController.setLocationRequested(false);
        }
        if (this.activity.panelExpanded) {
            this.activity.panelExpanded = false;
            this.activity.mapOverlayController.setPanelExpanded(false);
        }
        if (this.activity.mapLoaded) {
            this.activity.mapLoaded = false;
            this.activity.mapOverlayController.setMapLoaded(false);
        }
        // Touches outside the handle fall back to RelativeLayout handling unless the panel's own
        // dragState is 1 or 2.
        if (!isPointInPanel(motionEvent) && this.dragState != 1 && this.dragState != 2) {
            return super.onTouchEvent(motionEvent);
        }
        DragHelper dragHelper = this.dragHelper;
        dragHelper.getClass();
        int actionMasked = motionEvent.getActionMasked();
        int actionIndex = motionEvent.getActionIndex();
        if (actionMasked == 0) {
            dragHelper.cancel();
        }
        if (dragHelper.velocityTracker == null) {
            dragHelper.velocityTracker = VelocityTracker.obtain();
        }
        dragHelper.velocityTracker.addMovement(motionEvent);
        // DOWN tries to capture whatever child is under the finger and returns true so the rest of
        // the gesture is delivered here.
        if (actionMasked == 0) {
            float x = motionEvent.getX();
            float y = motionEvent.getY();
            int pointerId = motionEvent.getPointerId(0);
            View touchedView = dragHelper.findTopChildUnder((int) x, (int) y);
            dragHelper.saveInitialMotion(x, y, pointerId);
            dragHelper.tryCaptureViewForDrag(pointerId, touchedView);
            int flags = dragHelper.pointerFlags[pointerId];
            return true;
        } else if (actionMasked != 1) {
            if (actionMasked != 2) {
                if (actionMasked != 3) {
                    if (actionMasked != 5) {
                        if (actionMasked == 6) {
                            int pointerId2 = motionEvent.getPointerId(actionIndex);
                            // When the pointer driving the drag lifts, capture passes to the first
                            // remaining pointer over the captured view; if none qualifies,
                            // newActivePointer stays -1 and the view is released.
                            if (dragHelper.dragState == 1 && pointerId2 == dragHelper.activePointerId) {
                                int pointerCount = motionEvent.getPointerCount();
                                int pointerIndex = 0;
                                int newActivePointer;
                                while (true) {
                                    if (pointerIndex < pointerCount) {
                                        int pointerId3 = motionEvent.getPointerId(pointerIndex);
                                        if (pointerId3 != dragHelper.activePointerId) {
                                            float x2 = motionEvent.getX(pointerIndex);
                                            float y2 = motionEvent.getY(pointerIndex);
                                            View touchedView2 = dragHelper.findTopChildUnder((int) x2, (int) y2);
                                            View view = dragHelper.capturedView;
                                            if (touchedView2 == view && dragHelper.tryCaptureViewForDrag(pointerId3, view)) {
                                                newActivePointer = dragHelper.activePointerId;
                                                break;
                                            }
                                        }
                                        pointerIndex++;
                                    } else {
                                        newActivePointer = -1;
                                        break;
                                    }
                                }
                                if (newActivePointer == -1) {
                                    dragHelper.releaseViewForPointerUp();
                                }
                            }
                            dragHelper.clearMotionHistory(pointerId2);
                            return true;
                        }
                    } else {
                        int pointerId4 = motionEvent.getPointerId(actionIndex);
                        float x3 = motionEvent.getX(actionIndex);
                        float y3 = motionEvent.getY(actionIndex);
                        dragHelper.saveInitialMotion(x3, y3, pointerId4);
                        // A second finger captures the child under it when nothing is captured;
                        // otherwise it takes over only inside the captured view's bounds, left and
                        // top inclusive, right and bottom exclusive.
                        if (dragHelper.dragState == 0) {
                            dragHelper.tryCaptureViewForDrag(pointerId4, dragHelper.findTopChildUnder((int) x3, (int) y3));
                            int flags = dragHelper.pointerFlags[pointerId4];
                            return true;
                        }
                        int touchX = (int) x3;
                        int touchY = (int) y3;
                        View view2 = dragHelper.capturedView;
                        if (view2 != null && touchX >= view2.getLeft() && touchX < view2.getRight() && touchY >= view2.getTop() && touchY < view2.getBottom()) {
                            dragHelper.tryCaptureViewForDrag(pointerId4, dragHelper.capturedView);
                            return true;
                        }
                    }
                } else {
                    // CANCEL releases a view being dragged with velocity 0.0 before resetting the
                    // helper.
                    if (dragHelper.dragState == 1) {
                        dragHelper.releaseView(0.0f);
                    }
                    dragHelper.cancel();
                    return true;
                }
            } else {
                CallbackAdapter callbackAdapter = dragHelper.callback;
                if (dragHelper.dragState == 1) {
                    // While dragging, the handle follows only the active pointer, and only while
                    // that pointer is marked down; deltas come from the last saved motion, not the
                    // initial one.
                    int activePointer = dragHelper.activePointerId;
                    if ((dragHelper.pointersDown & (1 << activePointer)) != 0) {
                        int findPointerIndex = motionEvent.findPointerIndex(activePointer);
                        float x4 = motionEvent.getX(findPointerIndex);
                        float y4 = motionEvent.getY(findPointerIndex);
                        int dx = (int) (x4 - dragHelper.lastMotionX[dragHelper.activePointerId]);
                        int dy = (int) (y4 - dragHelper.lastMotionY[dragHelper.activePointerId]);
                        dragHelper.capturedView.getLeft();
                        int top = dragHelper.capturedView.getTop();
                        int newTop = top + dy;
                        int left2 = dragHelper.capturedView.getLeft();
                        int top2 = dragHelper.capturedView.getTop();
                        // Any horizontal delta snaps the view back to left 0 instead of moving it.
                        if (dx != 0) {
                            View view3 = dragHelper.capturedView;
                            WeakHashMap weakHashMap = null;
                            // horizontal movement is not allowed: keep the view at left 0
                            view3.offsetLeftAndRight(0 - left2);
                        }
                        if (dy != 0) {
                            View view4 = dragHelper.capturedView;
                            int range = ((DraggingPanel) callbackAdapter.target).verticalRange;
                            // Same clamp as in interception: with top 100, dy 50 and range 120,
                            // newTop 150 becomes 118 and the view moves by 18; the callback then
                            // receives 118 as the panel height.
                            int clampedTop = newTop < 0 ? 0 : newTop > range ? range - 2 : newTop;
                            int offset = clampedTop - top2;
                            WeakHashMap weakHashMap2 = null;
                            view4.offsetTopAndBottom(offset);
                            newTop = clampedTop;
                        }
                        if (dx != 0 || dy != 0) {
                            callbackAdapter.setPanelHeight(newTop);
                        }
                        dragHelper.saveLastMotion(motionEvent);
                        return true;
                    }
                    return true;
                }
                // When not yet dragging, each down pointer is checked against the vertical-slop
                // rule, and the first one that captures the handle ends the scan.
                int pointerCount2 = motionEvent.getPointerCount();
                int pointerIndex2 = 0;
                while (true) {
                    if (pointerIndex2 < pointerCount2) {
                        int pointerId5 = motionEvent.getPointerId(pointerIndex2);
                        if ((dragHelper.pointersDown & (1 << pointerId5)) != 0) {
                            float x5 = motionEvent.getX(pointerIndex2);
                            float y5 = motionEvent.getY(pointerIndex2);
                            float[] initialX = dragHelper.initialMotionX;
                            float deltaX = x5 - initialX[pointerId5];
                            float deltaY = y5 - dragHelper.initialMotionY[pointerId5];
                            Math.abs(deltaX);
                            Math.abs(deltaY);
                            int firstFlags = dragHelper.pointerFlags[pointerId5];
                            Math.abs(deltaY);
                            Math.abs(deltaX);
                            int secondFlags = dragHelper.pointerFlags[pointerId5];
                            Math.abs(deltaX);
                            Math.abs(deltaY);
                            int thirdFlags = dragHelper.pointerFlags[pointerId5];
                            Math.abs(deltaY);
                            Math.abs(deltaX);
                            int fourthFlags = dragHelper.pointerFlags[pointerId5];
                            if (dragHelper.dragState == 1) {
                                break;
                            }
                            View touchedView3 = dragHelper.findTopChildUnder((int) x5, (int) y5);
                            if (touchedView3 != null && ((DraggingPanel) callbackAdapter.target).verticalRange > 0
                                    && Math.abs(deltaY) > dragHelper.touchSlop
                                    && dragHelper.tryCaptureViewForDrag(pointerId5, touchedView3)) {
                                break;
                            }
                        }
                        pointerIndex2++;
                    } else {
                        break;
                    }
                }
                dragHelper.saveLastMotion(motionEvent);
                return true;
            }
        } else {
            // UP releases a dragged view through releaseViewForPointerUp and then clears all
            // pointer state, so the next gesture starts fresh.
            if (dragHelper.dragState == 1) {
                dragHelper.releaseViewForPointerUp();
            }
            dragHelper.cancel();
            return true;
        }
        return true;
    }

    /**
     * Slides the given view to the target for the current state: top verticalRange-2 when
     * expanded, 0 when collapsed.
     */
    public void setNewPosition(View view) {
        if (this.isExpanded) {
            this.dragHelper.slideViewTo(this.verticalRange - 2, view);
        } else {
            this.dragHelper.slideViewTo(0, view);
        }
    }

    /**
     * Uses the same targets as setNewPosition, but through placeViewAt instead of slideViewTo.
     */
    public void setNewPositionFromViewUpdate(View view) {
        if (this.isExpanded) {
            this.dragHelper.placeViewAt(this.verticalRange - 2, view);
        } else {
            this.dragHelper.placeViewAt(0, view);
        }
    }

    /**
     * The stored range becomes both the clamp bound and the expanded target; the expanded target
     * always sits 2 below it.
     */
    public void setmVerticalRange(int i) {
        this.verticalRange = i;
    }
}
