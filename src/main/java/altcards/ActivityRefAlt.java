/*
 * A plain holder with only public mutable fields and no methods, so every view starts null and
 * every flag false until the form code assigns them. The views are grouped by role: texts, input
 * fields, check boxes, icons, underlines, the progress indicator and the buttons that the press
 * spring scales. Whoever holds the reference reads and writes the fields directly, with no checks
 * in between.
 */
package altcards;

import com.velretor.velretor.MainActivityOld;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.wang.avi.AVLoadingIndicatorView;

/**
 * The drawer's sign-up form (the old main activity's settingsState): the views that the form code
 * looks up, styles, validates and animates, and the drawer's five state flags. It holds state
 * only; the form is built by the login click dispatcher and submitted by the search action
 * handler through the form controller that points at it.
 */
public final class ActivityRefAlt {
    /** The activity the form is shown in. */
    public MainActivityOld activity;

    /**
     * Five independent flags, all false on creation; the holder itself sets none of them.
     */
    public boolean flagA;
    public boolean flagB;
    public boolean flagC;
    public boolean flagD;
    public boolean flagE;

    public TextView titleText;
    public TextView subtitleText;
    public TextView usernameHint;
    /** The legal text; a tap opens the conditions page. */
    public TextView legalText;

    /** The e-mail (user name) field. */
    public EditText emailField;
    public EditText passwordField;
    /** Must equal passwordField before the account is registered. */
    public EditText confirmField;

    /** Must be checked before the account is registered. */
    public CheckBox termsCheck;
    /** Optional: sent along as the marketing consent. */
    public CheckBox newsCheck;

    /**
     * The holder attaches no listeners to these icons; any tap behaviour is wired up by whoever
     * fills the fields.
     */
    public ImageView clearUsernameIcon;
    public ImageView clearPasswordIcon;
    public ImageView showPasswordIcon;
    public ImageView backIcon;

    public View usernameUnderline;
    public View passwordUnderline;
    public View confirmUnderline;

    /** Shown while the registration request runs. */
    public AVLoadingIndicatorView loadingIndicator;

    /** Views that the tap spring scales (1 + 0.5 × position). */
    public View primaryButton;
    public View primaryBadge;
    public View secondaryButton;
}
