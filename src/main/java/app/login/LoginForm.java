/*
 * Holds the login page's views and wires them up. reset, showLoginScreen and open all run setUp.
 * It binds the activity, creates an ItemSource and a LoginPresenter that both point back at this
 * form, looks up and styles each view, and attaches text, focus, touch and click listeners with
 * their mode codes. If the stored TutorialLogin flag is false and the drawer is open on the given
 * side, setUp runs showLoginTutorial, which stores the flag and highlights the login layout.
 * showCreateUserTutorial highlights the sign-up overlay once until showLoginTutorial clears the
 * static tutorialShown flag.
 */
package app.login;

import tutorial.BackupResultSink;
import tutorial.TutorialCallback;
import tutorial.TutorialStep;
import tutorial.TutorialView;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.graphics.GraphicsUtils;
import app.handlers.TouchActionListener;
import app.prefs.AppPreferences;
import app.prefs.SecurePrefs;
import text.StringUtils;

import utils.NumberUtils;

import app.auth.LoginPresenter;

import com.velretor.velretor.MainActivityOld;
import com.wang.avi.AVLoadingIndicatorView;

public final class LoginForm {
	public CheckBox rememberCheck;
	public AVLoadingIndicatorView loadingIndicator;
	public TextView titleLabel;
	public TextView signupLabel;
	public TextView loginLabel;
	public TextView forgotLabel;
	public TextView usernameHintLabel;
	public TextView passwordHintLabel;
	public TextView hintLabel;
	public TextView errorLabel;
	/**
	 * This flag is static and shared by all forms: showLoginTutorial clears it and
	 * showCreateUserTutorial sets it.
	 */
	public static boolean tutorialShown;
	public RelativeLayout loginLayout;
	public RelativeLayout overlayLayout;
	public ScrollView scrollView;
	public EditText usernameField;
	public EditText passwordField;
	public TextView rulesLabel;
	public View usernameUnderline;
	public View passwordUnderline;
	public MainActivityOld activity;
	/**
	 * Built by setUp with form set to this form, and handed to every ButtonClickListener.
	 */
	public LoginPresenter presenter;
	/**
	 * FieldTextWatcher writes this flag and FieldFocusListener reads it when the password field
	 * loses focus.
	 */
	public boolean expandedLayout;
	public ImageView clearUsernameIcon;
	public ImageView clearPasswordIcon;
	public ImageView showPasswordIcon;
	public ImageView backIcon;
	public ImageView infoIcon;
	public ImageView closeIcon;
	/**
	 * An ItemSource whose items is this form, handed to the field watchers and focus listeners so
	 * they can reach the views.
	 */
	public ItemSource fieldSource;
	public boolean validUsername;

	/** Puts the form back into its first state (after log-out): the views are set up afresh. */
	public final void reset(final MainActivityOld mainActivity) {
		setUp(mainActivity);
	}

	/** Shows the login page of the drawer (viewFlipper child 0) with its views set up; the same as setUp. */
	public final void showLoginScreen(final MainActivityOld mainActivity) {
		setUp(mainActivity);
	}

	/** Opens the login page when the drawer shows it to a logged-out user; the same as setUp. */
	public final void open(final MainActivityOld mainActivity) {
		setUp(mainActivity);
	}

	/**
	 * This must run before any listener fires, since every listener casts owner.items or
	 * presenter.form back to this form; each call builds a new ItemSource and presenter.
	 */
	public final void setUp(final MainActivityOld mainActivity) {
		activity = mainActivity;
		ItemSource source = new ItemSource();
		source.items = this;
		fieldSource = source;
		LoginPresenter state = new LoginPresenter();
		state.form = this;
		presenter = state;
		// Mode 1 marks the login page; ButtonClickListener's default branch later sets mode 3.
		MainActivityOld.drawerMode = 1;
		scrollView = (ScrollView)mainActivity.findViewById(2131363579);
		loginLayout = (RelativeLayout)activity.findViewById(2131363293);
		overlayLayout = (RelativeLayout)activity.findViewById(2131363237);
		titleLabel = (TextView)activity.findViewById(2131363939);
		signupLabel = (TextView)activity.findViewById(2131363938);
		loginLabel = (TextView)activity.findViewById(2131363940);
		usernameField = (EditText)activity.findViewById(2131364169);
		passwordField = (EditText)activity.findViewById(2131363091);
		usernameUnderline = activity.findViewById(2131362349);
		passwordUnderline = activity.findViewById(2131363095);
		TextView usernameView = usernameField;
		MainActivityOld activity2 = activity;
        activity2.prefsHelper.getClass();
        new SecurePrefs(activity2, "username", "USERNAME_KEY_PLACEHOLDER");
        // The field texts are set before the watchers are attached below, so on a first call no
        // FieldTextWatcher runs for them.
        usernameView.setText("");

        TextView passwordView = passwordField;
        MainActivityOld activity3 = activity;
        activity3.prefsHelper.getClass();
        new SecurePrefs(activity3, "password", "PASSWORD_KEY_PLACEHOLDER");
        passwordView.setText("");

        // The underline choice mirrors FieldTextWatcher: more than 5 password characters gets the
        // full drawable, 1 to 5 the short one, and an empty password keeps its background.
        if (StringUtils.getLength(usernameField) > 0) {
            GraphicsUtils.setBackgroundFromResource(2131231202, usernameUnderline, activity);
        } else {
            activity.styleHelper.getClass();
        }
        if (StringUtils.getLength(passwordField) > 5) {
            GraphicsUtils.setBackgroundFromResource(2131231202, passwordUnderline, activity);
        } else if (StringUtils.getLength(passwordField) < 6 && StringUtils.getLength(passwordField) > 0) {
            GraphicsUtils.setBackgroundFromResource(2131231201, passwordUnderline, activity);
        }

		rememberCheck = (CheckBox)activity.findViewById(2131362070);
		clearUsernameIcon = (ImageView)activity.findViewById(2131362661);
		hintLabel = (TextView)activity.findViewById(2131363905);
		errorLabel = (TextView)activity.findViewById(2131364037);
		forgotLabel = (TextView)activity.findViewById(2131363837);
		usernameHintLabel = (TextView)activity.findViewById(2131363834);
		passwordHintLabel = (TextView)activity.findViewById(2131363835);
		rulesLabel = (TextView)activity.findViewById(2131363836);
		loadingIndicator = (AVLoadingIndicatorView)activity.findViewById(2131361950);
		clearPasswordIcon = (ImageView)activity.findViewById(2131362903);
		showPasswordIcon = (ImageView)activity.findViewById(2131362905);
		backIcon = (ImageView)activity.findViewById(2131362902);
		infoIcon = (ImageView)activity.findViewById(2131362243);
		closeIcon = (ImageView)activity.findViewById(2131361986);
		RelativeLayout layoutAlt = (RelativeLayout)activity.findViewById(2131363177);
		// The search icons are dimmed to alpha 120 out of 255 and search is marked inactive while
		// the login page is shown.
		activity.searchState.secondaryIcon.setAlpha(120);
		activity.searchState.primaryIcon.setAlpha(120);
		activity.searchState.active = false;
		titleLabel.setTypeface(activity.boldFont);
		signupLabel.setTypeface(activity.regularFont);
		loginLabel.setTypeface(activity.regularFont);
		hintLabel.setTypeface(activity.regularFont);
		errorLabel.setTypeface(activity.regularFont);
		forgotLabel.setTypeface(activity.boldFont);
		usernameHintLabel.setTypeface(activity.regularFont);
		passwordHintLabel.setTypeface(activity.regularFont);
		rulesLabel.setTypeface(activity.regularFont);
		rememberCheck.setTypeface(activity.regularFont);
		usernameField.setTypeface(activity.regularFont);
		passwordField.setTypeface(activity.regularFont);
		// The username gets mode 0 and the password mode 1 for both the watcher and the focus
		// listener, and the password also gets a TouchActionListener with code 8.
		ItemSource fields = this.fieldSource;
		((LoginForm)fields.items).usernameField.addTextChangedListener(new FieldTextWatcher(fields, 0));
		fields = this.fieldSource;
		((LoginForm)fields.items).usernameField.setOnFocusChangeListener(new FieldFocusListener(fields, 0));
		fields = this.fieldSource;
		((LoginForm)fields.items).passwordField.addTextChangedListener(new FieldTextWatcher(fields, 1));
		fields = this.fieldSource;
		((LoginForm)fields.items).passwordField.setOnFocusChangeListener(new FieldFocusListener(fields, 1));
		fields = this.fieldSource;
		((LoginForm)fields.items).passwordField.setOnTouchListener(new TouchActionListener(fields, 8));
		// Button codes: back 0, clear password 2, show password 1, info 3, close 4, remember 5,
		// and the hint label 6, which reaches ButtonClickListener's default branch.
		LoginPresenter clicks = presenter;
		((LoginForm)clicks.form).backIcon.setOnClickListener(new ButtonClickListener(clicks, 0));
		clicks = presenter;
		((LoginForm)clicks.form).clearPasswordIcon.setOnClickListener(new ButtonClickListener(clicks, 2));
		clicks = presenter;
		((LoginForm)clicks.form).showPasswordIcon.setOnClickListener(new ButtonClickListener(clicks, 1));
		clicks = presenter;
		((LoginForm)clicks.form).infoIcon.setOnClickListener(new ButtonClickListener(clicks, 3));
		clicks = presenter;
		((LoginForm)clicks.form).closeIcon.setOnClickListener(new ButtonClickListener(clicks, 4));
		clicks = presenter;
		((LoginForm)clicks.form).hintLabel.setOnClickListener(new ButtonClickListener(clicks, 6));
		clicks = presenter;
		((LoginForm)clicks.form).rememberCheck.setOnClickListener(new ButtonClickListener(clicks, 5));
		MainActivityOld prefsActivity = activity;
		prefsActivity.prefsHelper.getClass();
		SharedPreferences sh = prefsActivity.getSharedPreferences("com.velretor.android.PREFERENCE_FILE", Context.MODE_PRIVATE);
		// A missing TutorialLogin flag reads as false, so the tutorial runs until
		// showLoginTutorial stores true.
		if (!sh.getBoolean("TutorialLogin", false)) {
			if (activity.drawerLayout.isDrawerOpen(8388613)) {
				this.showLoginTutorial();
			}
		}

	}

	/**
	 * Scrolls to the top, stores TutorialLogin as true and clears tutorialShown, then shows one
	 * tutorial step targeting loginLayout.
	 */
	public final void showLoginTutorial() {
		scrollView.scrollTo(0, 0);
		MainActivityOld prefsActivity = activity;
		prefsActivity.prefsHelper.getClass();
		// The flag is stored before the step is shown, so a later setUp will not start the
		// tutorial again even if this one is dismissed.
		AppPreferences.setTutorialLogin(prefsActivity, true);
		tutorialShown = false;
		MainActivityOld host = activity;
		RelativeLayout target = loginLayout;
		TutorialStep step = new TutorialView(target, "Her kan du logge ind");
		step.titleColor = 2131100527;
		step.titleTextSize = 30;
		step.descriptionTextSize = 16;
		step.descriptionColor = 2131100530;
		step.setTypeface(host.regularFont);
		step.circleColor = 2131099692;
		step.shadowEnabled = false;
		step.setIcon(activity.iconNormal, 0, 0);
		step.offset = -NumberUtils.dpToPx(activity, 170);
		step.transparent = true;
		step.tinted = false;
		// The handle BackupResultSink returns goes to host.filterPanel, and the TutorialCallback
		// with code 2 receives this form.
		host.filterPanel = BackupResultSink.show(host, step, new TutorialCallback(this, 2));
	}

	// shows the create-user hint once until the login tutorial is started again
	public static void showCreateUserTutorial(LoginForm form) {
		if (!tutorialShown) {
			tutorialShown = true;
			ScrollView scroll = form.scrollView;
			// Scrolls to the scroll view's bottom coordinate before highlighting overlayLayout.
			scroll.scrollTo(0, scroll.getBottom());
			MainActivityOld host = form.activity;
			RelativeLayout target = form.overlayLayout;
			TutorialStep step = new TutorialView(target, "Opret en bruger");
			step.titleColor = 2131100527;
			step.titleTextSize = 30;
			step.descriptionTextSize = 16;
			step.descriptionColor = 2131100530;
			step.shadowEnabled = false;
			// Compared with the login step, the offset here is 100 dp instead of 170 dp.
			step.offset = -NumberUtils.dpToPx(host, 100);
			step.setTypeface(form.activity.regularFont);
			step.setIcon(form.activity.iconNormal, 0, 0);
			step.circleColor = 2131099692;
			step.transparent = true;
			step.tinted = false;
			// No callback is passed, so nothing chains from this step, and its handle goes to
			// secondaryFilter, apart from filterPanel.
			host.secondaryFilter = BackupResultSink.show(host, step, null);
		}

	}
}
