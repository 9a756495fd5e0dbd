/*
 * Lets a list row be dragged sideways, fading it as it moves, and on release either dismisses it
 * or springs it back. A down event starts a VelocityTracker. While a tracker exists, move and up
 * events are handled; without one they are ignored. A move that passes the slop test marks the
 * gesture as swiping, claims the gesture from the parent and cancels the row's own press. Up
 * decides, by distance or by fling velocity, whether to slide the row off with
 * MultiAnimatorListener kind 0, which leads on to SwipeDeleteListener. Up and cancel both recycle
 * the tracker and reset the shared gesture fields.
 */
package swipe.animation;

import app.style.IconStyle;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewParent;
import android.widget.RelativeLayout;

public final class SwipeToDeleteTouchListener implements View.OnTouchListener {
    public IconStyle item;
    public RelativeLayout view;
    public int viewWidth;
    public int touchSlop;
    public int minFlingVelocity;
    public int maxFlingVelocity;
    public long animationDuration;
    public float downX;
    public float downY;
    public boolean swiping;
    public int swipeOffset;
    public VelocityTracker velocityTracker;
    public float dragOffset;
    /** The kind number the old list sets (1); the listener has one behaviour and does not read it. */
    public int mode;

    public final boolean onTouch(View view, MotionEvent motion) {
        motion.offsetLocation(this.dragOffset, 0.0F);
        // A width below 2 means the view has not been laid out yet, so the width is read again on
        // each event until it is real.
        if (viewWidth < 2) {
            viewWidth = this.view.getWidth();
        }

        switch (motion.getActionMasked()) {
            case 0:
                this.downX = motion.getRawX();
                this.downY = motion.getRawY();
                item.getClass();
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(motion);
                // Returning false lets the view still get the down event for its own press and
                // click handling.
                return false;
            case 1: // Motion End
                if (this.velocityTracker != null) {
                    float deltaX = motion.getRawX() - downX;
                    velocityTracker.addMovement(motion);
                    // Velocities are in pixels per second because of the 1000 unit.
                    velocityTracker.computeCurrentVelocity(1000);
                    float absXVelocity = Math.abs(velocityTracker.getXVelocity());
                    float absYVelocity = Math.abs(velocityTracker.getYVelocity());
                    boolean dismValue = false;
                    boolean dismDirImportant = false;
                    // Distance rule: past half the width, with integer division. Example: width
                    // 400 and deltaX +250 gives 250 > 200, so the row dismisses to the right.
                    if (Math.abs(deltaX) > this.viewWidth / 2 && swiping) {
                        dismDirImportant = true;
                        dismValue = deltaX > 0.0f;
                    } else if (minFlingVelocity <= absXVelocity && absXVelocity <= maxFlingVelocity && absYVelocity < absXVelocity && absYVelocity < absXVelocity && swiping) {
                        dismDirImportant = ((velocityTracker.getXVelocity() < 0.0f) == (deltaX < 0.0f));
                        if (velocityTracker.getXVelocity() > 0.0f) {
                            dismValue = true;
                        }
                    }
                    if (dismDirImportant) {
                        // The row slides a full width in the chosen direction and fades out;
                        // MultiAnimatorListener kind 0 then collapses it.
                        this.view.animate().translationX(dismValue ? viewWidth : -viewWidth)
                                .alpha(0.0F)
                                .setDuration(animationDuration)
                                .setListener(new MultiAnimatorListener(this, 0));
                    } else if (swiping) {

                        // setListener(null) is needed because the view's property animator is
                        // reused, so an older dismiss listener would otherwise fire on this return
                        // animation.
                        this.view.animate().translationX(0.0F).alpha(1.0F)
                                .setDuration(animationDuration)
                                .setListener(null);
                    }

                    // The tracker is recycled, so the field must be nulled to keep later events
                    // from using it.
                    velocityTracker.recycle();
                    velocityTracker = null;
                    dragOffset = 0.0F;
                    downX = 0.0F;
                    downY = 0.0F;
                    swiping = false;
                }
                return false;
            case 2:
                if (this.velocityTracker != null) {
                    velocityTracker.addMovement(motion);
                    float deltaX = motion.getRawX() - this.downX;
                    float deltaY = motion.getRawY() - this.downY;
                    // Swipe test: the horizontal move passes touchSlop, and the vertical move is
                    // under half the horizontal one. Example: slop 16, dx 30 and dy 10 pass
                    // because 10 < 15. The test runs on every move, so the cancel below is sent
                    // again on each move that passes.
                    if (Math.abs(deltaX) > (float) this.touchSlop && Math.abs(deltaY) < Math.abs(deltaX) / (float) 2) {
                        this.swiping = true;
                        this.swipeOffset = deltaX > 0.0F ? this.touchSlop : -this.touchSlop;
                        ViewParent parent = this.view.getParent();
                        // Stops a scrolling parent from intercepting the rest of the gesture.
                        parent.requestDisallowInterceptTouchEvent(true);
                        MotionEvent cancelEvent = MotionEvent.obtain(motion);
                        int actionIndex = motion.getActionIndex();
                        // The pointer index goes in the bits above 8 and 3 is ACTION_CANCEL, so
                        // the row drops its pressed state and does not register a click.
                        int cancelAction = actionIndex << 8 | 3;
                        cancelEvent.setAction(cancelAction);
                        this.view.onTouchEvent(cancelEvent);
                        cancelEvent.recycle();
                    }
                    if (this.swiping) {
                        this.dragOffset = deltaX;
                        // Subtracting the signed slop starts the movement from zero at the
                        // threshold. Example: dx 30 with slop 16 gives a translation of 14.
                        this.view.setTranslationX(deltaX - (float) this.swipeOffset);
                        // Alpha falls linearly and reaches 0 at half the width. Example: width 400
                        // and dx 100 gives 1 - 0.5 = 0.5.
                        this.view.setAlpha(Math.max(0.0F, Math.min(1.0F, 1.0F - (float) 2 * Math.abs(deltaX) / (float) this.viewWidth)));
                        // Consuming the move while swiping keeps the row from treating the drag as
                        // a scroll or tap.
                        return true;
                    }
                }
                return false;
            case 3: // Motion Cancel
                if (this.velocityTracker != null) {
                    // On cancel the row always springs back, whether or not it was swiping.
                    this.view.animate().translationX(0.0F).alpha(1.0F)
                            .setDuration(animationDuration)
                            .setListener(null);
                    velocityTracker.recycle();
                    velocityTracker = null;
                    this.dragOffset = 0.0F;
                    this.downX = 0.0F;
                    this.downY = 0.0F;
                    this.swiping = false;
                }
                return false;
            default:
                return false;
        }
    }
}
