/*
 * Stops the session's scroll view from intercepting touches while a finger is down, so the gesture
 * stays with the view this listener is attached to. Both switch branches run the same code, so the
 * action field does not change behaviour.
 */
package app.velretor.poi;

import android.view.MotionEvent;
import android.view.View;

public final class MapTouchListener implements View.OnTouchListener {
    /**
     * Picks a switch branch; every value leads to identical handling.
     */
    public final int action;
    public final MapScreen owner;

    public MapTouchListener(MapScreen owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    // Keeps the enclosing scroll view from taking over gestures meant for the map
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (action) {
            case 0: {
                MapScreen owner = this.owner;
                // This local shadows the field and holds the MotionEvent action: 0 is ACTION_DOWN,
                // 1 ACTION_UP, 2 ACTION_MOVE.
                int action = event.getAction();
                boolean consumed = true;
                PropertyView session = owner.session;
                // Down and move disallow interception and return false, so the touched view still
                // handles the event. Up allows interception again and, like cancel or any other
                // action, returns true as consumed.
                if (action != 0) {
                    if (action == 1) {
                        session.scrollView.requestDisallowInterceptTouchEvent(false);
                    } else if (action == 2) {
                        consumed = false;
                        session.scrollView.requestDisallowInterceptTouchEvent(true);
                    }
                } else {
                    consumed = false;
                    session.scrollView.requestDisallowInterceptTouchEvent(true);
                }
                return consumed;
            }
            default: {
                MapScreen owner2 = this.owner;
                int action2 = event.getAction();
                boolean consumed = true;
                PropertyView session = owner2.session;
                if (action2 != 0) {
                    if (action2 == 1) {
                        session.scrollView.requestDisallowInterceptTouchEvent(false);
                    } else if (action2 == 2) {
                        consumed = false;
                        session.scrollView.requestDisallowInterceptTouchEvent(true);
                    }
                } else {
                    consumed = false;
                    session.scrollView.requestDisallowInterceptTouchEvent(true);
                }
                return consumed;
            }
        }
    }
}
