/*
 * Toggles password masking when a touch lifts over the field's right edge. It keeps the shown
 * state in visible and swaps both the transformation method and the right-hand icon on each
 * toggle. visible starts false, so the first toggle unmasks. Each listener keeps its own flag for
 * its own field.
 */
package app.joindialog;

import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import app.delegate.DynamicDelegate;
import cards.ActivityRef;

/**
 * Switches a join-dialog password field between masked and plain text when a touch lifts over
 * its right end (the eye icon), as the sign-up panel does: type 0 acts on the password field and
 * any other type on the confirmation field.
 */
public final class TouchListener implements View.OnTouchListener {
    public final DynamicDelegate delegate;
    public final int type;
    /** Whether the field's text is shown in plain. */
    public boolean visible;

    public TouchListener(DynamicDelegate delegate, int type) {
        this.delegate = delegate;
        this.type = type;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        ActivityRef form = (ActivityRef) delegate.target;
        EditText field = type == 0 ? form.passwordField : form.confirmField;
        // Action 1 is ACTION_UP, and drawable index 2 is the right one, which must exist. The hit
        // area is twice the icon width from the right edge.
        if (motionEvent.getAction() == 1
                && motionEvent.getX() >= field.getWidth() - (field.getCompoundDrawables()[2].getBounds().width() * 2)) {
            if (visible) {
                field.setTransformationMethod(new PasswordTransformationMethod());
                field.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131231820, 0);
                visible = false;
            } else {
                // A null transformation method shows the text as typed.
                field.setTransformationMethod(null);
                field.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131231821, 0);
                visible = true;
            }
        }
        // Returns false so the field still handles the touch normally.
        return false;
    }
}
