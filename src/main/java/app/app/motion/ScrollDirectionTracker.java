/*
 * Passes a value through the owning FcmSender's PhotoHolder and records the result's sign in that
 * sender's two boolean states. It needs a sender built from a PhotoHolder.
 */
package app.motion;

import state.MutableState;

public final class ScrollDirectionTracker implements VelocityTransform {
    public final FcmSender tracker;

    public ScrollDirectionTracker(FcmSender fcmSender) {
        this.tracker = fcmSender;
    }

    @Override
    public final float transform(float f) {
        // NaN returns 0 without calling the holder, so both flags keep their previous values.
        if (Float.isNaN(f)) {
            return 0.0f;
        }
        FcmSender tracker = this.tracker;
        float scrollVelocity = ((Number) ((PhotoHolder) tracker.app).invoke(f)).floatValue();
        ((MutableState) tracker.heartbeatProvider).setValue(Boolean.valueOf(scrollVelocity > 0.0f));
        ((MutableState) tracker.installations).setValue(Boolean.valueOf(scrollVelocity < 0.0f));
        return scrollVelocity;
    }
}
