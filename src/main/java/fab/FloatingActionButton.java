/*
 * Subclasses the library button to keep the last listener passed to setOnClickListener in a public
 * field, while still registering it with the button as usual.
 */
package fab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The floating action button of the clans FAB library (served, com.github.clans:fab), keeping its
 * click listener readable as x so that a tap on the button's label can be passed on to it.
 */
public class FloatingActionButton extends com.github.clans.fab.FloatingActionButton {
    /** The listener set with setOnClickListener, or null. */
    public View.OnClickListener x;

    public FloatingActionButton(Context context) {
        super(context);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // Stored before the super call, so x always holds the listener most recently set; passing
        // null sets x to null.
        this.x = listener;
        super.setOnClickListener(listener);
    }
}
