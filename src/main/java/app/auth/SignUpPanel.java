package app.auth;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.velretor.velretor.MainActivity;

/**
 * The sign-up form of the account drawer: e-mail, password and its confirmation (each password
 * field can show its text), the terms and newsletter boxes, an error line and a progress view.
 * FormClickListener checks and sends it; PasswordToggleListener shows or hides the passwords.
 */
public class SignUpPanel {
    /** The screen the form is on, and the one that starts its activities (the same screen). */
    public MainActivity activity;
    public MainActivity ownerActivity;
    /** The dialog the form is shown in, when it is shown in one. */
    public Dialog dialogHost;
    public View container;
    public View backButton;
    public EditText emailField;
    public EditText passwordField;
    public EditText confirmField;
    public CheckBox termsBox;
    public CheckBox newsletterBox;
    public TextView errorView;
    public View progressView;
    public boolean passwordVisible;
    public boolean confirmVisible;
    /** 0 when the form sits in the drawer (its back button position is kept), else in a dialog. */
    public int layoutMode;

    public SignUpPanel() {
    }

    public SignUpPanel(MainActivity activity, View container) {
        this.activity = activity;
        this.ownerActivity = activity;
        this.container = container;
    }

    /** Shows message on the error line and stops the progress view. */
    public void showError(String message) {
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
        if (errorView != null) {
            errorView.setText(message);
            errorView.setVisibility(View.VISIBLE);
        }
    }

    /** Shows the form (state 1) or hides it (any other state); animate is not used. */
    public void setState(int state, boolean animate) {
        if (container != null) {
            container.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        }
    }

    /** Closes the form: its dialog is dismissed, or its view hidden. */
    public void hide() {
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
        if (dialogHost != null && dialogHost.isShowing()) {
            dialogHost.dismiss();
        } else if (container != null) {
            container.setVisibility(View.GONE);
        }
    }
}
