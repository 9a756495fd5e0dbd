/*
 * A plain holder of public fields with no logic of its own. The field listeners cast
 * FieldWatchers.holder to this class to reach these views, the activity and the shared
 * passwordVisible flag.
 */
package app.signup;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velretor.velretor.MainActivityOld;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * The drawer's sign-up form (the same role as altcards.ActivityRefAlt, which cannot hold the
 * activity while it is built without MainActivityOld): its views, looked up when the login click
 * dispatcher opens the form, and the watcher and controller objects that the field listeners and
 * click listeners are made with.
 */
public final class SettingsHelper {
    /**
     * The field listeners use it for the keyboard calls and to load drawables.
     */
    public MainActivityOld activity;
    /** The app.form.FieldWatchers that the field listeners hold. */
    public Object watchers;
    /** The app.share.FormController that the click listeners hold. */
    public Object formController;

    public TextView titleText;
    public TextView subtitleText;
    public EditText usernameField;
    public TextView usernameHint;
    /**
     * The touch listener's mode 0 means this field and mode 1 means confirmField; the two are
     * masked or shown together.
     */
    public EditText passwordField;
    public EditText confirmField;
    public CheckBox acceptTermsCheck;
    public TextView legalText;
    public CheckBox marketingCheck;
    /**
     * This icon and the one below are shown only while their field holds text.
     */
    public ImageView clearUsernameIcon;
    public ImageView clearPasswordIcon;
    public ImageView showPasswordIcon;
    /**
     * Each of the three underlines is restyled on every text change in its field.
     */
    public View usernameUnderline;
    public View passwordUnderline;
    public View confirmUnderline;
    public ImageView backIcon;
    public AVLoadingIndicatorView loadingIndicator;

    /** Whether the password and its confirmation are shown as plain text. */
    public boolean passwordVisible;
}
