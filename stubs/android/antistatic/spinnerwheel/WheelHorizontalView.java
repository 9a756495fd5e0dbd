// Stand-in for a spinner-wheel widget library (android-spinnerwheel, antistatic.spinnerwheel),
// which no registry serves: the horizontal wheel, with the members the app reaches.
package antistatic.spinnerwheel;

import android.content.Context;
import android.util.AttributeSet;

import wheel.WheelView;

/**
 * A wheel that turns sideways: the items run left to right, the current one in the middle, and a
 * drag to the right shows earlier items. Everything else is {@link WheelView}'s.
 */
public class WheelHorizontalView extends WheelView {

    public WheelHorizontalView(Context context) {
        super(context);
    }

    public WheelHorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelHorizontalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean isHorizontal() {
        return true;
    }
}
