/*
 * Builds a login dialog entirely in code and shows it from the constructor, so constructing a
 * LoginPanel is what displays it. The constructor stacks the e-mail and password fields, the error
 * line, a spinner, three log-in buttons and two links in one vertical layout, each stretched to
 * full width by add. Password log-in runs through submit, which checks the fields locally before
 * sending them. The Google and Facebook buttons only start the outside flow and show the spinner,
 * and refused is where that spinner stops when the flow fails.
 */
package app.auth;

import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.auth.api.Auth;
import com.velretor.velretor.ForgotPasswordActivity;
import com.velretor.velretor.MainActivity;
import com.velretor.velretor.R;

import java.util.Arrays;

import app.listing.PropertyListView;
import app.search.filter.TouchHandler;
import app.social.FacebookLoginManager;
import app.velretor.api.VelretorApi;
import app.velretor.poi.PropertyView;
import utils.NumberUtils;

/**
 * The login sheet that opens when an action needs an account (watch a home, save a search,
 * contact, the profile tab): a dialog with the e-mail and password fields, an error line and a
 * log-in button, the Google and Facebook log-ins, the sign-up form's opener and the forgotten
 * password screen, shown as soon as it is made. The dialog is the activity's dialog (and the
 * pending PropertyView's), which the login response closes. The log-in goes to
 * VelretorApi.loginUser; when pending is the PropertyView of a listing, its login response resumes
 * that listing's action (action tells which: 1 is the pending primary action).
 */
public final class LoginPanel {
    /** The request code of Google's sign-in screen, answered in MainActivity.onActivityResult. */
    public static final int GOOGLE_SIGN_IN = 1245;

    /**
     * Stored as given and not read within this class.
     */
    public final int action;
    /** What waits for the log-in: a PropertyView, a ListingItem or null. */
    public final Object pending;
    /**
     * Hosts the dialog's views, starts the Google and forgotten-password screens, and shows the
     * refusal snackbar.
     */
    public final MainActivity activity;
    public final EditText emailField;
    public final EditText passwordField;
    public final TextView errorView;
    /** Shows while a Google or Facebook log-in runs. */
    public final ProgressBar loadingIndicator;
    /** Whether the password is shown as plain text (toggled by the field's trailing icon). */
    public boolean visible;
    public final AlertDialog dialog;

    public LoginPanel(int action, Object pending, MainActivity activity) {
        this.action = action;
        this.pending = pending;
        this.activity = activity;
        // Converts 16 dp to pixels with the screen density and truncates: a density of 2.0 gives
        // 32 px, and 1.33 gives 21.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);

        this.emailField = new EditText(activity);
        this.emailField.setHint("E-mail");
        this.emailField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        add(content, this.emailField);

        this.passwordField = new EditText(activity);
        this.passwordField.setHint("Adgangskode");
        // The field starts masked, which is why visible starts false.
        this.passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // The trailing icon toggles the password's visibility (TouchHandler kind 6).
        this.passwordField.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131231820, 0);
        this.passwordField.setOnTouchListener(new TouchHandler(this, 6));
        add(content, this.passwordField);

        this.errorView = new TextView(activity);
        this.errorView.setTextColor(0xFFD55745);
        // INVISIBLE rather than GONE keeps the line's height reserved, so showing an error does
        // not push the buttons down.
        this.errorView.setVisibility(View.INVISIBLE);
        add(content, this.errorView);

        this.loadingIndicator = new ProgressBar(activity);
        // GONE takes no room until a Google or Facebook log-in shows it.
        this.loadingIndicator.setVisibility(View.GONE);
        add(content, this.loadingIndicator);

        Button loginButton = new Button(activity);
        loginButton.setText("Log ind");
        // Calls submit, where the empty-field check and the request live.
        loginButton.setOnClickListener(view -> submit());
        add(content, loginButton);

        Button googleButton = new Button(activity);
        googleButton.setText("Log ind med Google");
        googleButton.setOnClickListener(view -> {
            this.loadingIndicator.setVisibility(View.VISIBLE);
            // Hides the keyboard before leaving so it does not stay open over the sign-in screen.
            NumberUtils.hideKeyboard(view, activity);
            // The result comes back to the activity under GOOGLE_SIGN_IN, not to this panel, and
            // the spinner stays on until refused runs or the dialog closes.
            activity.startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(null), GOOGLE_SIGN_IN);
        });
        add(content, googleButton);

        Button facebookButton = new Button(activity);
        facebookButton.setText("Log ind med Facebook");
        facebookButton.setOnClickListener(view -> {
            this.loadingIndicator.setVisibility(View.VISIBLE);
            NumberUtils.hideKeyboard(view, activity);
            // Asks for the profile and e-mail read permissions; the answer arrives through the
            // log-in manager's callback, not here.
            FacebookLoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "email"));
        });
        add(content, facebookButton);

        // Opens the sign-up form in the drawer (MainActivityTouchListener kind 1, at the finger).
        TextView signUp = new TextView(activity);
        signUp.setText("Opret konto");
        signUp.setPadding(0, padding, 0, 0);
        signUp.setOnTouchListener(new MainActivityTouchListener(new PropertyListView(activity, null, null, null), 1));
        add(content, signUp);

        // The forgotten-password screen, with the e-mail when the field holds a valid one.
        TextView forgotten = new TextView(activity);
        forgotten.setText("Glemt adgangskode?");
        forgotten.setPadding(0, padding, 0, 0);
        forgotten.setOnClickListener(view -> {
            Intent intent = new Intent(activity, ForgotPasswordActivity.class);
            // The empty check runs first, so isValidEmail never sees an empty string; an invalid
            // address just leaves the extra out.
            String email = this.emailField.getText().toString().trim();
            if (email.length() > 0 && NumberUtils.isValidEmail(email)) {
                intent.putExtra("email", email);
            }
            // This extra is set on every opening, with or without the e-mail.
            intent.putExtra("buildingdetails", true);
            activity.startActivity(intent);
        });
        add(content, forgotten);

        this.dialog = new AlertDialog.Builder(activity).setView(content).create();
        // SignUpPanel.setState dismisses and clears whatever dialog is stored here, which is how
        // opening the sign-up form closes this sheet.
        activity.dialog = this.dialog;
        if (pending instanceof PropertyView) {
            ((PropertyView) pending).dialog = this.dialog;
        }
        // The dialog is shown last, after the activity and the pending view hold the reference, so
        // nothing can close it before it is registered.
        this.dialog.show();
    }

    private static void add(LinearLayout content, View view) {
        // Full width and natural height, so the views stack one under another in the vertical
        // layout.
        content.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Checks the fields and sends the log-in; a missing field is reported on the error line. */
    public void submit() {
        String email = this.emailField.getText().toString().trim();
        // Unlike the e-mail, the password is not trimmed, so leading or trailing spaces are sent
        // as typed.
        String password = this.passwordField.getText().toString();
        // A password of only spaces passes this check, while an e-mail of only spaces fails it
        // after trimming.
        if (email.isEmpty() || password.isEmpty()) {
            showError("Udfyld e-mail og adgangskode");
            return;
        }
        // Hides an earlier message before the request goes out.
        this.errorView.setVisibility(View.INVISIBLE);
        // Any other pending value, a ListingItem or null, sends no holder, so only a PropertyView
        // has its action resumed by the response.
        PropertyView holder = this.pending instanceof PropertyView ? (PropertyView) this.pending : null;
        VelretorApi.loginUser(this.activity, holder, email, password);
    }

    /** Shows message on the error line. */
    public void showError(String message) {
        this.errorView.setText(message);
        this.errorView.setVisibility(View.VISIBLE);
    }

    /** A Google or Facebook log-in was refused: the failure shows and the progress stops. */
    public void refused() {
        this.activity.showSnackbar(this.loadingIndicator, this.activity.getString(R.string.login_failed), 0, 2);
        // This is the only place in the class that hides the spinner again.
        this.loadingIndicator.setVisibility(View.GONE);
    }
}
