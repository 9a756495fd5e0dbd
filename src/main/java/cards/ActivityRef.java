/*
 * Holds every view of the join dialog plus the helper's two flags as public fields, so several
 * controllers can reach the same state through one reference. It has no methods and no constructor
 * logic, so nothing here binds or checks anything. Every view starts null and both flags start
 * false until the code that inflates the dialog or runs the load assigns them, so readers must
 * expect null before that.
 */
package cards;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.delegate.DynamicDelegate;
import app.mapui.SearchMapController;
import app.share.FormController;

import com.velretor.velretor.MainActivityOld;

import com.wang.avi.AVLoadingIndicatorView;

/**
 * The search screen's join (sign-up) dialog: the inflated dialog view, its builder and the views
 * that the dialog code looks up, styles, validates and animates. The same object is the search
 * controller's cache helper, with the loading and loaded flags. It holds state only; the dialog
 * is built and driven by the search action handler and the form controller that point at it.
 */
public final class ActivityRef {
    /** The activity the dialog is shown over. */
    public MainActivityOld activity;
    /** The search screen's controller; the created dialog is kept in its settings. */
    public SearchMapController searchController;
    /** As the search controller's cache helper: the controller it belongs to. */
    public SearchMapController owner;
    /** Delegate whose target is this object; the field watchers and listeners are made on it. */
    public DynamicDelegate delegate;
    /** Form controller whose target is this object; the dialog's click listeners are made on it. */
    public FormController formController;

    /** True while the helper's load is running. */
    public boolean loading;
    /** True once the helper's load has finished. */
    public boolean loaded;

    /** The inflated join-dialog layout; failed checks anchor their snackbar to it. */
    public View dialogView;
    /** The builder the dialog is created from (its view is dialogView). */
    public AlertDialog.Builder dialogBuilder;

    /**
     * The dialog's title, message and header texts, bound along with the other views.
     */
    public TextView titleText;
    public TextView messageText;
    public TextView headerText;
    /** The terms link; a tap opens the conditions page. */
    public TextView linkText;

    public EditText emailField;
    public EditText passwordField;
    /** Must equal passwordField before the account is registered. */
    public EditText confirmField;

    public View clearEmailIcon;
    public View emailUnderline;
    public View passwordUnderline;

    /** Must be checked before the account is registered. */
    public CheckBox termsCheck;
    /** Optional: sent along as the newsletter consent. */
    public CheckBox newsCheck;

    public ImageView closeIcon;
    /** Shown while the registration request runs. */
    public AVLoadingIndicatorView loadingIndicator;

    /** Views that the tap spring scales (1 + 0.5 × position). */
    public View primaryButton;
    public View primaryBadge;
    public View secondaryButton;
}
