/*
 * FrameLayout that watches each touch before passing it to its children. It turns down, up and
 * cancel events into MapTouchController callbacks by way of the SlideController set as its touch
 * target. It never consumes an event itself and returns whatever the superclass dispatch returns,
 * so the map still receives every gesture.
 */
package app.touch;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import gestures.SlideController;

public final class TouchOverlayFrame extends FrameLayout {
    public TouchListener touchTarget;

    public TouchOverlayFrame(Context context) {
        super(context);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        if (event != null) {
            // Only the exact action values 0, 1 and 3 are handled; moves and every other value
            // fall through untouched.
            switch (event.getAction()) {
                // ACTION_DOWN: if not already touching, the pending idle timer is stopped and
                // onTouchPressed fires once.
                case 0:
                    if (this.touchTarget != null) {
                        // The touch target must be a SlideController whose target is a
                        // MapTouchController, or these casts throw ClassCastException.
                        SlideController touchListener = (SlideController) this.touchTarget;
                        MapTouchController owner = (MapTouchController) touchListener.target;
                        if (!owner.touching) {
                            if (owner.idleTimer != null) {
                                owner.idleTimer.cancel();
                                owner.idleTimer.purge();
                            }
                            owner.touching = true;
                            owner.onTouchPressed();
                        }
                    }
                    break;
                // ACTION_UP and ACTION_CANCEL. The release callback runs at most once per press;
                // the idle timer restarts and the finished callback runs on every up or cancel
                // event, even after an unmatched press.
                case 1:
                case 3:
                    if (this.touchTarget != null) {
                        SlideController touchListener = (SlideController) this.touchTarget;
                        MapTouchController owner = (MapTouchController) touchListener.target;
                        // The flag is tested and cleared under the controller's lock, so
                        // onTouchReleased runs once for each press that set it.
                        synchronized (owner) {
                            if (owner.touching) {
                                owner.touching = false;
                                owner.onTouchReleased();
                            }
                        }
                        MapTouchController.restartIdleTimer((MapTouchController) touchListener.target);
                        ((MapTouchController) touchListener.target).onTouchFinished();
                    }
                    break;
            }
        }
        // The event is passed on in every case, including null and unhandled actions.
        return super.dispatchTouchEvent(event);
    }

    public void setTouchListener(TouchListener touchListener) {
        // MapTouchController's constructor calls this setter; while the target is null, touches
        // are passed on without callbacks.
        this.touchTarget = touchListener;
    }
}
