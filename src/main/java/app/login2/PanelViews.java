/*
 * Builds and shows the login dialog over MainActivityOld and keeps its views for the listeners.
 * show inflates the layout, creates the dialog through AlertBuilder into dialogState.settings,
 * shows and sizes it, looks up each child view, clears both fields, sets initial indicators and
 * fonts, then attaches listeners. Listeners reach back here through two hosts whose target is this
 * object: watcherHost for text, focus and touch, and clickHost for clicks. dialogState must be
 * assigned before show, which writes into it without creating it.
 */
package app.login2;

import app.background.MultiTaskHandler;

import utils.NumberUtils;

import app.delegate.DynamicDelegate;

import app.handlers.TouchActionListener;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velretor.velretor.MainActivityOld;
import com.wang.avi.AVLoadingIndicatorView;

import ui.AlertBuilder;

import app.mapui.SearchMapController;

import app.prefs.SecurePrefs;

import text.StringUtils;

import app.graphics.GraphicsUtils;

public final class PanelViews {

    /**
     * Set at the start of show; listeners read it through their host's target for keyboard hiding,
     * resources and starting activities.
     */
    public MainActivityOld activity;
    public AlertBuilder dialogBuilder;
    public SearchMapController dialogState;
    /** Whether the login dialog is showing (the search screen's setup starts it false). */
    public boolean shown;
    public View dialogView;

    public ImageView backIcon;
    public ImageView closeIcon;
    public ImageView helpIcon;
    public ImageView menuIcon;

    public AVLoadingIndicatorView loadingIndicator;
    public CheckBox rememberCheckBox;
    public TextView signUpLabel;
    public TextView captionView;
    public TextView titleView;
    public TextView subtitleView;
    public TextView labelView;

    public EditText usernameField;
    public EditText passwordField;
    public View usernameError;
    public View passwordError;

    public DynamicDelegate clickHost;
    public MultiTaskHandler watcherHost;

    public boolean dismissed;

    /** Whether the password field shows plain text (toggled by its trailing icon). */
    public boolean passwordVisible;

    /** show under the name the drawer calls before the map is ready (g17). */
    public final void refresh(MainActivityOld activity) {
        // Builds a new dialog on each call, exactly as show does.
        show(activity);
    }

    public final void show(MainActivityOld activity) {
        this.activity = activity;

        // A fresh pair of hosts is made on each call; every listener casts its host's target back
        // to PanelViews.
        watcherHost = new MultiTaskHandler(2, false);
        watcherHost.target = this;
        clickHost = new DynamicDelegate(2, false);
        clickHost.target = this;

        // Inflated with no parent; the dialog takes the view through setView.
        View dialogView = LayoutInflater.from(activity).inflate(2131558623, null);
        this.dialogView = dialogView;

        dialogBuilder = new AlertBuilder(this.activity);
        dialogBuilder.setView(dialogView);

        dialogState.settings = dialogBuilder.create();

        // Window background and size are applied after show, sizing the window to 320 by 520 dp
        // converted through NumberUtils.dpToPx.
        dialogState.settings.show();
        dialogState
                .settings
                .getWindow()
                .setBackgroundDrawableResource(
                        2131230868);
        dialogState
                .settings
                .getWindow()
                .setLayout(
                        NumberUtils.dpToPx(this.activity, 320),
                        NumberUtils.dpToPx(this.activity, 520));

        backIcon = (ImageView) dialogView.findViewById(2131362903);
        closeIcon = (ImageView) dialogView.findViewById(2131362905);
        helpIcon = (ImageView) dialogView.findViewById(2131362902);
        menuIcon = (ImageView) dialogView.findViewById(2131362647);
        titleView = (TextView) dialogView.findViewById(2131363939);
        subtitleView = (TextView) dialogView.findViewById(
                2131363938);
        labelView = (TextView) dialogView.findViewById(2131363940);
        signUpLabel = (TextView) dialogView.findViewById(2131363905);
        captionView = (TextView) dialogView.findViewById(2131364037);
        usernameField =
                (EditText) dialogView.findViewById(2131364169);
        passwordField =
                (EditText) dialogView.findViewById(2131363091);
        usernameError = dialogView.findViewById(2131362349);
        passwordError =
                dialogView.findViewById(2131363095);
        loadingIndicator =
                (AVLoadingIndicatorView) dialogView.findViewById(2131361949);
        rememberCheckBox =
                (CheckBox) dialogView.findViewById(2131362070);

        new SecurePrefs(this.activity, "username", "dgo8ncomqc82on4ycqo824ncoq9c2");
        // The listeners are attached further down, so clearing the fields here fires no
        // FieldTextWatcher.
        usernameField.setText("");
        new SecurePrefs(this.activity, "password", "awwir627sqgw3loj75obZU20Tg0cn07e");
        passwordField.setText("");

        if (StringUtils.getLength(usernameField) > 0) {

            GraphicsUtils.setBackgroundFromResource(2131231202, usernameError, this.activity);
        }

        // Same thresholds as FieldTextWatcher: six or more characters gets the resource a
        // non-empty username gets, one to five gets the short one, and empty leaves the layout's
        // default.
        if (StringUtils.getLength(passwordField) > 5) {

            GraphicsUtils.setBackgroundFromResource(2131231202, passwordError, this.activity);
        } else if (StringUtils.getLength(passwordField) < 6
                && StringUtils.getLength(passwordField) > 0) {

            GraphicsUtils.setBackgroundFromResource(2131231201, passwordError, this.activity);
        }

        titleView.setTypeface(this.activity.boldFont);
        subtitleView.setTypeface(this.activity.regularFont);
        labelView.setTypeface(this.activity.regularFont);
        signUpLabel.setTypeface(this.activity.regularFont);
        captionView.setTypeface(this.activity.boldFont);
        usernameField.setTypeface(this.activity.regularFont);
        passwordField.setTypeface(this.activity.regularFont);
        rememberCheckBox.setTypeface(this.activity.regularFont);

        // Mode 0 selects the username branch and 1 the password branch in both listener classes.
        usernameField.addTextChangedListener(new FieldTextWatcher(0, watcherHost));
        usernameField.setOnFocusChangeListener(new FieldFocusListener(0, watcherHost));
        passwordField.addTextChangedListener(new FieldTextWatcher(1, watcherHost));
        passwordField.setOnFocusChangeListener(new FieldFocusListener(1, watcherHost));

        passwordField.setOnTouchListener(new TouchActionListener(watcherHost, 1));

        // Mode 5 on the sign-up label falls to PanelHolder's default branch, which opens
        // ForgotPasswordActivity.
        helpIcon.setOnClickListener(new PanelHolder(clickHost, 0));
        backIcon.setOnClickListener(new PanelHolder(clickHost, 2));
        closeIcon.setOnClickListener(new PanelHolder(clickHost, 1));
        menuIcon.setOnClickListener(new PanelHolder(clickHost, 3));
        signUpLabel.setOnClickListener(new PanelHolder(clickHost, 5));
        rememberCheckBox.setOnClickListener(new PanelHolder(clickHost, 4));
    }
}
