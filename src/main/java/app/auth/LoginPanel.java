package app.auth;

import android.graphics.Color;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.velretor.velretor.MainActivity;

import utils.NumberUtils;

/**
 * The login sheet that MainActivity opens when an account action (watch, hide, favourite, the
 * profile tab) needs a session: a bottom sheet with the e-mail and password fields, an error line,
 * a loading indicator and the log-in button. The activity keeps it in bottomSheetController; the
 * login request's error listener hides errorView (the loading indicator) and shows its message
 * through showError, and the password field's touch listener switches the masking and keeps
 * visible in step.
 */
public final class LoginPanel {
    /** Trailing icon of a masked password field (the open-eye icon swaps in when shown). */
    private static final int ICON_PASSWORD_MASKED = 2131231820;
    /** "Enter a valid e-mail address" and "enter a password", shared with the sign-up form. */
    private static final int MESSAGE_EMAIL = 2131951894;
    private static final int MESSAGE_PASSWORD = 2131951896;

    /** Shown while the login request runs; hidden again when it fails. */
    public final View errorView;
    public final EditText passwordField;
    /** Whether the password is shown in plain text. */
    public boolean visible;

    /** The variant the callers open the sheet with (all of them pass 1). */
    private final int mode;
    private final MainActivity activity;
    private final BottomSheetDialog dialog;
    private final EditText emailField;
    private final TextView messageView;

    /**
     * Builds the sheet and shows it. The callers' constructor (mode, the listing or details
     * screen whose action waits for the login, activity) delegates here once the pending
     * record's class is in the build.
     */
    private LoginPanel(int mode, MainActivity activity) {
        this.mode = mode;
        this.activity = activity;
        int padding = NumberUtils.dpToPx(activity, 24);
        int gap = NumberUtils.dpToPx(activity, 12);

        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(activity);
        title.setText("Log ind");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        content.addView(title, row(0));

        emailField = new EditText(activity);
        emailField.setHint("E-mail");
        emailField.setSingleLine(true);
        emailField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        content.addView(emailField, row(gap));

        passwordField = new EditText(activity);
        passwordField.setHint("Adgangskode");
        passwordField.setSingleLine(true);
        passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordField.setTransformationMethod(new PasswordTransformationMethod());
        // The show/hide touch listener measures its hit area from this trailing icon.
        passwordField.setCompoundDrawablesWithIntrinsicBounds(0, 0, ICON_PASSWORD_MASKED, 0);
        content.addView(passwordField, row(gap));

        messageView = new TextView(activity);
        messageView.setTextColor(Color.rgb(0xD3, 0x2F, 0x2F));
        messageView.setVisibility(View.GONE);
        content.addView(messageView, row(gap));

        Button loginButton = new Button(activity);
        loginButton.setText("Log ind");
        content.addView(loginButton, row(gap));

        ProgressBar progress = new ProgressBar(activity);
        progress.setIndeterminate(true);
        progress.setVisibility(View.INVISIBLE);
        int size = NumberUtils.dpToPx(activity, 36);
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(size, size);
        progressParams.gravity = Gravity.CENTER_HORIZONTAL;
        progressParams.topMargin = gap;
        content.addView(progress, progressParams);
        errorView = progress;

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit(view);
            }
        });

        dialog = new BottomSheetDialog(activity);
        dialog.setContentView(content);
        BottomSheetBehavior<?> behavior = dialog.getBehavior();
        behavior.setSkipCollapsed(true);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        dialog.show();
    }

    /** Shows message under the fields; it stays until the next attempt clears it. */
    public void showError(String message) {
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
    }

    /**
     * Checks the fields; the first failing check shows its message and stops. Valid input shows
     * the loading indicator for the login request.
     */
    private void submit(View button) {
        NumberUtils.hideKeyboard(button, activity);
        messageView.setVisibility(View.GONE);
        String email = emailField.getText().toString().trim();
        String password = passwordField.getText().toString();
        if (!NumberUtils.isValidEmail(email)) {
            showError(activity.getResources().getString(MESSAGE_EMAIL));
            return;
        }
        if (password.isEmpty()) {
            showError(activity.getResources().getString(MESSAGE_PASSWORD));
            return;
        }
        errorView.setVisibility(View.VISIBLE);
    }

    private LinearLayout.LayoutParams row(int topMargin) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = topMargin;
        return params;
    }
}
