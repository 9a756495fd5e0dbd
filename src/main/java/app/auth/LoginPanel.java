package app.auth;

import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.velretor.velretor.MainActivity;

import app.search.filter.TouchHandler;
import app.velretor.api.VelretorApi;
import app.velretor.poi.PropertyView;

/**
 * The login sheet that opens when an action needs an account (watch a home, save a search,
 * contact, the profile tab): a bottom sheet with the e-mail and password fields, an error line and
 * a log-in button, shown as soon as it is made. The log-in goes to VelretorApi.loginUser; when
 * pending is the PropertyView of a listing, its login response resumes that listing's action
 * (action tells which: 1 is the pending primary action).
 */
public final class LoginPanel {
    public final int action;
    /** What waits for the log-in: a PropertyView, a ListingItem or null. */
    public final Object pending;
    public final MainActivity activity;
    public final EditText emailField;
    public final EditText passwordField;
    public final TextView errorView;
    /** Whether the password is shown as plain text (toggled by the field's trailing icon). */
    public boolean visible;
    public final BottomSheetDialog dialog;

    public LoginPanel(int action, Object pending, MainActivity activity) {
        this.action = action;
        this.pending = pending;
        this.activity = activity;
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);

        this.emailField = new EditText(activity);
        this.emailField.setHint("E-mail");
        this.emailField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        content.addView(this.emailField, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        this.passwordField = new EditText(activity);
        this.passwordField.setHint("Adgangskode");
        this.passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // The trailing icon toggles the password's visibility (TouchHandler kind 6).
        this.passwordField.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131231820, 0);
        this.passwordField.setOnTouchListener(new TouchHandler(this, 6));
        content.addView(this.passwordField, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        this.errorView = new TextView(activity);
        this.errorView.setTextColor(0xFFD55745);
        this.errorView.setVisibility(View.INVISIBLE);
        content.addView(this.errorView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Button loginButton = new Button(activity);
        loginButton.setText("Log ind");
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
        content.addView(loginButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        this.dialog = new BottomSheetDialog(activity);
        this.dialog.setContentView(content);
        this.dialog.show();
    }

    /** Checks the fields and sends the log-in; a missing field is reported on the error line. */
    public void submit() {
        String email = this.emailField.getText().toString().trim();
        String password = this.passwordField.getText().toString();
        if (email.isEmpty() || password.isEmpty()) {
            showError("Udfyld e-mail og adgangskode");
            return;
        }
        this.errorView.setVisibility(View.INVISIBLE);
        PropertyView holder = this.pending instanceof PropertyView ? (PropertyView) this.pending : null;
        VelretorApi.loginUser(this.activity, holder, email, password);
    }

    /** Shows message on the error line. */
    public void showError(String message) {
        this.errorView.setText(message);
        this.errorView.setVisibility(View.VISIBLE);
    }
}
