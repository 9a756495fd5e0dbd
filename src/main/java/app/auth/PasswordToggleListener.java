/*
 * Toggles whether the password or the confirmation field shows its text when the icon at its right
 * end is tapped; type 0 serves the password field and any other type the confirmation field.
 */
package app.auth;

import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;

public final class PasswordToggleListener implements View.OnTouchListener {
    public final int type;
    public final SignUpPanel owner;

    public PasswordToggleListener(SignUpPanel signUpPanel, int i) {
        this.type = i;
        this.owner = signUpPanel;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.type) {
            case 0:
                SignUpPanel signUpPanel = this.owner;
                // Action 1 is ACTION_UP, so the toggle happens on release. Index 2 of
                // getCompoundDrawables is the right drawable, and the hit zone reaches twice its
                // width in from the right edge: a 600 px field with a 48 px icon reacts to x of
                // 504 or more.
                if (motionEvent.getAction() == 1 && motionEvent.getX() >= signUpPanel.passwordField.getWidth() - (signUpPanel.passwordField.getCompoundDrawables()[2].getBounds().width() * 2)) {
                    // The visible flag decides the next state: masked text gets one icon, and
                    // plain text (null transformation) gets the other.
                    if (signUpPanel.passwordVisible) {
                        signUpPanel.passwordField.setTransformationMethod(new PasswordTransformationMethod());
                        signUpPanel.passwordField.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131231820, 0);
                        signUpPanel.passwordVisible = false;
                    } else {
                        signUpPanel.passwordField.setTransformationMethod(null);
                        signUpPanel.passwordField.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131231821, 0);
                        signUpPanel.passwordVisible = true;
                    }
                }
                // Returning false leaves the touch to the field's normal handling, such as placing
                // the cursor.
                return false;
            default:
                SignUpPanel signUpPanel2 = this.owner;
                if (motionEvent.getAction() == 1 && motionEvent.getX() >= signUpPanel2.confirmField.getWidth() - (signUpPanel2.confirmField.getCompoundDrawables()[2].getBounds().width() * 2)) {
                    if (signUpPanel2.confirmVisible) {
                        signUpPanel2.confirmField.setTransformationMethod(new PasswordTransformationMethod());
                        signUpPanel2.confirmField.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131231820, 0);
                        signUpPanel2.confirmVisible = false;
                    } else {
                        signUpPanel2.confirmField.setTransformationMethod(null);
                        signUpPanel2.confirmField.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131231821, 0);
                        signUpPanel2.confirmVisible = true;
                    }
                }
                return false;
        }
    }
}
