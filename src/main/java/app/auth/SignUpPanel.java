/*
 * Keeps references to a sign-up form's views, which other code assigns to the public fields, and
 * moves the form between shown and closed. setState(1, …) first closes any dialog stored on the
 * activity, such as LoginPanel's, then resets the error and progress views, turns the flipper to
 * pageIndex and opens the END drawer. hide is the single closing path and picks between a hosting
 * dialog and the drawer page.
 */
package app.auth;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.velretor.velretor.MainActivity;

/**
 * The sign-up form of the account drawer: e-mail, password and its confirmation (each password
 * field can show its text), the terms and newsletter boxes, an error line (which the error
 * handlers clear) and a progress view. FormClickListener checks and sends it; PasswordToggleListener
 * shows or hides the passwords. Messages show in a snackbar over the form.
 */
public class SignUpPanel {
    /** The screen the form is on, and the one that starts its activities (the same screen). */
    public MainActivity activity;
    /**
     * The two-argument constructor sets this to the same activity as activity.
     */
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
    /** The END drawer's page that holds the form. */
    public int pageIndex;

    /**
     * Leaves every field null. setState(1) dereferences activity, errorView, progressView and
     * container without checks, so they must be assigned first.
     */
    public SignUpPanel() {
    }

    public SignUpPanel(MainActivity activity, View container) {
        this.activity = activity;
        this.ownerActivity = activity;
        this.container = container;
    }

    /** Shows message in an error snackbar over the form and stops the progress view. */
    public void showError(String message) {
        // The null check lets an error show even before the progress view is wired.
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
        activity.showSnackbar(container, message, Snackbar.LENGTH_LONG, 2);
    }

    /**
     * State 1 opens the form on its page of the END drawer, in place of the login sheet (which
     * closes); any other state closes the form. animate animates the drawer.
     */
    public void setState(int state, boolean animate) {
        // Every state other than 1, including 0 and negatives, closes the form.
        if (state != 1) {
            hide();
            return;
        }
        if (activity.dialog != null) {
            activity.dialog.dismiss();
            // Cleared after dismissing, so a later call does not dismiss the same dialog again.
            activity.dialog = null;
        }
        errorView.setVisibility(View.INVISIBLE);
        progressView.setVisibility(View.GONE);
        container.setVisibility(View.VISIBLE);
        // The page is switched before the drawer opens, so the drawer opens already on the form.
        activity.viewFlipper.setDisplayedChild(pageIndex);
        activity.drawerLayout.openDrawer(Gravity.END, animate);
    }

    /** Closes the form: its dialog is dismissed, or its view hidden and its drawer closed. */
    public void hide() {
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
        // A showing dialog takes precedence; the container and the drawer are touched only when
        // there is none.
        if (dialogHost != null && dialogHost.isShowing()) {
            dialogHost.dismiss();
        } else if (container != null) {
            container.setVisibility(View.GONE);
            // With a non-zero layoutMode only the container hides, and the drawer stays as it is.
            if (layoutMode == 0) {
                activity.drawerLayout.closeDrawer(Gravity.END);
            }
        }
    }
}
