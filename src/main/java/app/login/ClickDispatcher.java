/*
 * Turns one Runnable-style action object into any of twelve different click behaviours for the
 * login screen and the search map, picked by the integer passed at construction. Every branch of
 * run first checks a static ready flag on LoginPresenter or SearchMapController and clears it, so
 * a branch acts only once until that flag is set true again. Branches 0–3 treat the host as a
 * ButtonClickListener and work through its LoginPresenter's LoginForm and activity. Branches 4 and
 * up treat the host as a SearchTypeClickListener and drive its SearchMapController.
 * onAnimationFrame gives every action the same spring-driven press scale on the stored view.
 */
package app.login;

import app.handlers.MainScreenSetup;

import app.prefs.AppPreferences;

import utils.NumberUtils;

import app.social.FacebookLoginManager;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velretor.velretor.MainActivityOld;
import com.velretor.velretor.R;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.Arrays;

import app.auth.LoginPresenter;

import app.mapui.SearchMapController;

import app.mapui.SearchTypeClickListener;

import animation.ViewAction;

import com.facebook.rebound.Spring;

import analytics.AnalyticsHolder;

import app.signup.SettingsHelper;

import altcards.CardHolderB;

import app.signup.FieldTextWatcher;

import app.signup.FieldFocusListener;

import app.signup.FieldTouchListener;

import app.form.FieldWatchers;

import app.share.FormController;

/**
 * Holds one action code plus the objects that code needs. Both overridden methods switch on the
 * same code, so a value outside 0–10, including a negative one, falls into the default branch of
 * each.
 */
public final class ClickDispatcher extends ViewAction {

    /**
     * Selects the branch in run and onAnimationFrame. It also fixes which listener type host must
     * be: 0–3 need a ButtonClickListener and every other value needs a SearchTypeClickListener, or
     * the cast throws ClassCastException.
     */
    public final int action;
    /**
     * Listener that owns this action. run reaches the presenter or map controller only through the
     * presenter or owner field of this object.
     */
    public final View.OnClickListener host;
    /**
     * View used as the token for hiding the keyboard in branches 0–3 and as the view scaled in
     * onAnimationFrame.
     */
    public final View view;

    /**
     * Stores the three values as given with no checks; a null host or view fails only later, when
     * run or onAnimationFrame uses it.
     */
    public ClickDispatcher(View.OnClickListener host, View view, int action) {
        this.action = action;
        this.host = host;
        this.view = view;
    }

    @Override
    public final void run() {
        // Each case below clears its own static flag before doing any work, so a second call that
        // arrives before the flag is reset does nothing.
        switch (action) {
            case 0:
                // Google sign-in: records the click if analytics exists, shows the spinner, hides
                // the keyboard, then starts the sign-in activity whose result comes back through
                // the activity with the request code below.
                if (LoginPresenter.googleReady) {
                    LoginPresenter.googleReady = false;
                    ButtonClickListener bcl = (ButtonClickListener) host;
                    LoginPresenter loginPresenter = bcl.presenter;
                    AnalyticsHolder analytics = ((LoginForm) loginPresenter.form).activity.analyticsHelper;
                    if (analytics != null) {
                        analytics.trackClickEvent("main_drawer", "google");
                    }
                    ((LoginForm) loginPresenter.form).loadingIndicator.setVisibility(View.VISIBLE);

                    // The spinner is made visible on the line above before the sign-in screen
                    // opens, so it stays visible while the external flow runs.
                    final MainActivityOld activity = ((LoginForm) loginPresenter.form).activity;
                    NumberUtils.hideKeyboard(view, activity);
                    GoogleSignInApi signInApi = Auth.GoogleSignInApi;
                    LoginForm form = (LoginForm) loginPresenter.form;
                    // The intent is built from the static GoogleSignInApi entry point on Auth; the
                    // same form's activity then launches it.
                    Intent signInIntent = signInApi.getSignInIntent(null);
                    // 1245 is the request code for the Google sign-in result
                    form.activity.startActivityForResult(signInIntent, 1245);
                }
                break;
            case 1:
                // Facebook sign-in follows the same order as the Google branch: analytics,
                // keyboard, spinner, then the login call.
                if (LoginPresenter.facebookReady) {
                    LoginPresenter.facebookReady = false;
                    ButtonClickListener bcl = (ButtonClickListener) host;
                    LoginPresenter loginPresenter = bcl.presenter;
                    AnalyticsHolder analytics = ((LoginForm) loginPresenter.form).activity.analyticsHelper;
                    if (analytics != null) {
                        analytics.trackClickEvent("main_drawer", "facebook");
                    }
                    final MainActivityOld activity = ((LoginForm) loginPresenter.form).activity;
                    NumberUtils.hideKeyboard(view, activity);
                    ((LoginForm) loginPresenter.form).loadingIndicator.setVisibility(0);
                    // Asks for the two read permissions in this list, using the form's activity as
                    // the caller so the result returns to that activity.
                    FacebookLoginManager.getInstance().logInWithReadPermissions(((LoginForm) loginPresenter.form).activity, Arrays.asList("public_profile", "email"));
                }
                break;
            case 2:
                // Sign-up: switches the flipper to child 1, builds a fresh watcher and controller
                // pair, then looks up and styles the settings views and attaches their listeners.
                if (LoginPresenter.signupReady) {
                    LoginPresenter.signupReady = false;
                    ButtonClickListener bcl = (ButtonClickListener) host;
                    LoginPresenter loginPresenter = bcl.presenter;
                    MainActivityOld formActivity = ((LoginForm) loginPresenter.form).activity;
                    NumberUtils.hideKeyboard(view, formActivity);
                    ((LoginForm) loginPresenter.form).activity.viewFlipper.setDisplayedChild(1);
                    final MainActivityOld activity = ((LoginForm) loginPresenter.form).activity;
                    SettingsHelper sh = activity.settingsHelper;
                    // sh.activity must be set first because every findViewById and font lookup
                    // below goes through sh.activity rather than the local variable.
                    sh.activity = activity;
                    // The watcher and its holder point at each other. The text, focus and touch
                    // listeners attached below reach the fields only through fw.holder cast to
                    // SettingsHelper, so this link must exist before they are created.
                    final FieldWatchers fw = new FieldWatchers(4);
                    fw.holder = sh;
                    sh.watchers = fw;
                    // Same two-way link for the click handlers: each CardHolderB built below
                    // reaches the back icon, legal text and checkboxes through fc.target.
                    final FormController fc = new FormController(28, false);
                    fc.target = sh;
                    sh.formController = fc;
                    // Static mode flag shared through MainActivityOld, set here before the
                    // settings page is shown.
                    MainActivityOld.drawerMode = 2;
                    activity.viewFlipper.setDisplayedChild(1);

                    // All views are looked up before the listeners are attached at the end of this
                    // branch, because those listeners are added to these fields and a missing
                    // lookup would leave a null field. Text watchers use indices 0–2 for username,
                    // password and confirm, touch listeners 0–1 for password and confirm, and
                    // CardHolderB 0–3 for back, legal text, terms and marketing.
                    sh.titleText = (TextView) sh.activity.findViewById(R.id.settings_title);
                    sh.subtitleText = (TextView) sh.activity.findViewById(R.id.settings_subtitle);
                    sh.usernameField = (EditText) sh.activity.findViewById(R.id.settings_username_field);
                    sh.usernameHint = (TextView) sh.activity.findViewById(R.id.settings_username_field_hint);
                    sh.passwordField = (EditText) sh.activity.findViewById(R.id.settings_password_field);
                    sh.confirmField = (EditText) sh.activity.findViewById(R.id.settings_confirm_field);
                    sh.acceptTermsCheck = (CheckBox) sh.activity.findViewById(R.id.settings_accept_terms_check);
                    sh.legalText = (TextView) sh.activity.findViewById(R.id.settings_additional_info_text);
                    sh.marketingCheck = (CheckBox) sh.activity.findViewById(R.id.settings_marketing_check);
                    sh.clearUsernameIcon = (ImageView) sh.activity.findViewById(R.id.settings_clear_username);
                    sh.clearPasswordIcon = (ImageView) sh.activity.findViewById(R.id.settings_clear_password);
                    sh.showPasswordIcon = (ImageView) sh.activity.findViewById(R.id.settings_show_password);
                    sh.usernameUnderline = sh.activity.findViewById(R.id.settings_username_line);
                    sh.passwordUnderline = sh.activity.findViewById(R.id.settings_password_line);
                    sh.confirmUnderline = sh.activity.findViewById(R.id.settings_confirm_line);
                    sh.backIcon = (ImageView) sh.activity.findViewById(R.id.settings_back_icon);
                    sh.loadingIndicator = (AVLoadingIndicatorView) sh.activity.findViewById(R.id.avi_settings);

                    // The title alone gets the bold font; the other text views get the regular
                    // one.
                    sh.titleText.setTypeface(sh.activity.boldFont);
                    sh.subtitleText.setTypeface(sh.activity.regularFont);
                    sh.usernameField.setTypeface(sh.activity.regularFont);
                    sh.usernameHint.setTypeface(sh.activity.regularFont);
                    sh.passwordField.setTypeface(sh.activity.regularFont);
                    sh.confirmField.setTypeface(sh.activity.regularFont);
                    sh.marketingCheck.setTypeface(sh.activity.regularFont);
                    sh.legalText.setTypeface(sh.activity.regularFont);

                    ((SettingsHelper) fw.holder).usernameField.addTextChangedListener(new FieldTextWatcher(fw, 0));
                    ((SettingsHelper) fw.holder).usernameField.setOnFocusChangeListener(new FieldFocusListener(fw, 0));
                    ((SettingsHelper) fw.holder).passwordField.addTextChangedListener(new FieldTextWatcher(fw, 1));
                    ((SettingsHelper) fw.holder).passwordField.setOnFocusChangeListener(new FieldFocusListener(fw, 1));
                    ((SettingsHelper) fw.holder).passwordField.setOnTouchListener(new FieldTouchListener(fw, 0));
                    ((SettingsHelper) fw.holder).confirmField.addTextChangedListener(new FieldTextWatcher(fw, 2));
                    ((SettingsHelper) fw.holder).confirmField.setOnFocusChangeListener(new FieldFocusListener(fw, 2));
                    ((SettingsHelper) fw.holder).confirmField.setOnTouchListener(new FieldTouchListener(fw, 1));

                    ((SettingsHelper) fc.target).backIcon.setOnClickListener(new CardHolderB(fc, 0));
                    ((SettingsHelper) fc.target).legalText.setOnClickListener(new CardHolderB(fc, 1));
                    ((SettingsHelper) fc.target).acceptTermsCheck.setOnClickListener(new CardHolderB(fc, 2));
                    ((SettingsHelper) fc.target).marketingCheck.setOnClickListener(new CardHolderB(fc, 3));
                }
                break;
            case 3:
                // Leaving the tutorial: unlocks the drawer, stores the tutorial preference as
                // false, then shows the privacy dialog.
                if (LoginPresenter.tutorialReady) {
                    LoginPresenter.tutorialReady = false;
                    ButtonClickListener bcl = (ButtonClickListener) host;
                    LoginPresenter loginPresenter = bcl.presenter;
                    MainActivityOld activity = ((LoginForm) loginPresenter.form).activity;
                    NumberUtils.hideKeyboard(view, activity);
                    ((LoginForm) loginPresenter.form).activity.drawerLayout.setDrawerLockMode(0);
                    AppPreferences.setTutorial(((LoginForm) loginPresenter.form).activity, false);
                    final MainActivityOld activity2 = ((LoginForm) loginPresenter.form).activity;
                    MainScreenSetup cc = activity2.consentHelper;
                    // Unlike branch 7, this branch calls consentHelper without a null check.
                    cc.showPrivacyDialog(activity2);
                }
                break;
            case 4:
                // Branches 4, 5 and 6 share this shape: open the drawer, scroll to the top, clear
                // the overlay flag, collapse if expanded, then show the placeholder.
                if (SearchMapController.typeFlagOne) {
                    SearchMapController.typeFlagOne = false;
                    SearchTypeClickListener ssl = (SearchTypeClickListener) host;
                    SearchMapController smc = ssl.owner;
                    // This gravity value is used for every openDrawer call in this method.
                    smc.activity.drawerLayout.openDrawer(8388613);
                    smc.scrollView.smoothScrollTo(0, 0);
                    MainActivityOld.overlayVisible = false;

                    // When expanded, the data store is reset before the state is marked collapsed
                    // and the filter store is saved.
                    if (smc.isExpanded) {
                        smc.dataStore.reset();
                        smc.isExpanded = false;
                        smc.filterStore.save();
                    } else {
                        // Only branch 4 has this else branch: when the view is already collapsed
                        // it also clears the controller's flags and the search form.
                        smc.isExpanded = false;
                        smc.resetFlags();
                        smc.resetSearchForm();
                    }

                    // Runs in both paths, so the placeholder is shown whether or not the view was
                    // expanded.
                    smc.showPlaceholder();
                }
                break;
            case 5:
                // Same as branch 4, except that a collapsed controller is left as it is before the
                // placeholder is shown.
                if (SearchMapController.typeFlagTwo) {
                    SearchMapController.typeFlagTwo = false;
                    SearchTypeClickListener sl = (SearchTypeClickListener) host;
                    SearchMapController mapController = sl.owner;
                    mapController.activity.drawerLayout.openDrawer(8388613);
                    mapController.scrollView.smoothScrollTo(0, 0);
                    MainActivityOld.overlayVisible = false;
                    if (mapController.isExpanded) {
                        mapController.dataStore.reset();
                        mapController.isExpanded = false;
                        mapController.filterStore.save();
                    }
                    mapController.showPlaceholder();
                }
                break;
            case 6:
                // Identical to branch 5 apart from the flag it checks and clears.
                if (SearchMapController.typeFlagThree) {
                    SearchMapController.typeFlagThree = false;
                    SearchTypeClickListener ssl = (SearchTypeClickListener) host;
                    SearchMapController smc = ssl.owner;
                    smc.activity.drawerLayout.openDrawer(8388613);
                    smc.scrollView.smoothScrollTo(0, 0);
                    MainActivityOld.overlayVisible = false;
                    if (smc.isExpanded) {
                        smc.dataStore.reset();
                        smc.isExpanded = false;
                        smc.filterStore.save();
                    }
                    smc.showPlaceholder();
                }
                break;
            case 7:
                // Map-type action that depends on readiness: when the map is not ready it shows
                // the filter helper or the privacy dialog, and when it is ready it passes control
                // to the toolbar helper.
                if (SearchMapController.typeFlagFour) {
                    SearchMapController.typeFlagFour = false;
                    SearchTypeClickListener scl = (SearchTypeClickListener) host;
                    SearchMapController smc = scl.owner;
                    if (!smc.isMapReady) {
                        // A stored consent value of exactly 1 opens the filter helper; any other
                        // value leads to the privacy dialog.
                        if (AppPreferences.getConsentAccount(smc.activity) == 1) {
                            smc.filterHelper.show(smc.activity);
                        } else {
                            MainScreenSetup fc = smc.activity.consentHelper;
                            // If consentHelper is null, nothing is shown and the cleared flag
                            // stays cleared.
                            if (fc != null) {
                                fc.showPrivacyDialog(smc.activity);
                            }
                        }
                    } else {
                        // Passes the controller and activity with null and false as the last two
                        // arguments.
                        smc.toolbarHelper.handle(smc, smc.activity, null, false);
                    }
                }
                break;
            case 8:
                // Branches 8 and 9 set orientationState to 1 and close both popups. They open the
                // drawer when collapsed; when expanded they switch to the list and store the
                // filters.
                if (SearchMapController.typeFlagFive) {
                    SearchMapController.typeFlagFive = false;
                    MainActivityOld.orientationState = 1;
                    SearchTypeClickListener sl = (SearchTypeClickListener) host;
                    SearchMapController mapController = sl.owner;
                    // Both helpers are dismissed before either path runs, so neither popup stays
                    // above the drawer or the list.
                    mapController.activity.actionHelper.dismiss();
                    mapController.activity.popupHelper.dismiss();
                    if (!mapController.isExpanded) {
                        mapController.activity.drawerLayout.openDrawer(8388613);
                    } else {
                        // Only branch 8 logs an event, and only when an analytics holder exists.
                        // The event has no parameters.
                        final AnalyticsHolder ah = mapController.activity.analyticsHelper;
                        if (ah != null) {
                            ah.analytics.logEvent("search_agent", null);
                        }
                        // The list flag is set before the filter store is persisted and the
                        // presenter saves its filters.
                        mapController.isShowingList = true;
                        mapController.filterStore.persist();
                        mapController.statePresenter.saveFilters();
                    }
                }
                break;
            case 9:
                // Same as branch 8 without the analytics event.
                if (SearchMapController.typeFlagSix) {
                    SearchMapController.typeFlagSix = false;
                    MainActivityOld.orientationState = 1;
                    SearchTypeClickListener sl = (SearchTypeClickListener) host;
                    SearchMapController mapController = sl.owner;
                    mapController.activity.actionHelper.dismiss();
                    mapController.activity.popupHelper.dismiss();
                    if (!mapController.isExpanded) {
                        mapController.activity.drawerLayout.openDrawer(8388613);
                    } else {
                        mapController.isShowingList = true;
                        mapController.filterStore.persist();
                        mapController.statePresenter.saveFilters();
                    }
                }
                break;
            case 10:
                // Branch 10 and the default branch only set orientationState to 2 or 3 and open
                // the drawer when the controller is collapsed; when it is expanded nothing else
                // happens.
                if (SearchMapController.typeFlagSeven) {
                    SearchMapController.typeFlagSeven = false;
                    MainActivityOld.orientationState = 2;
                    SearchTypeClickListener sl = (SearchTypeClickListener) host;
                    SearchMapController sc = sl.owner;
                    if (!sc.isExpanded) {
                        sc.activity.drawerLayout.openDrawer(8388613);
                    }
                }
                break;
            default:
                // Reached by any action value other than 0–10. It uses the eighth flag and sets
                // orientationState to 3.
                if (SearchMapController.typeFlagEight) {
                    SearchMapController.typeFlagEight = false;
                    MainActivityOld.orientationState = 3;
                    SearchTypeClickListener scl = (SearchTypeClickListener) host;
                    SearchMapController smc = scl.owner;
                    if (!smc.isExpanded) {
                        smc.activity.drawerLayout.openDrawer(8388613);
                    }
                }
                break;
        }
    }

    // Scales the view with the current animation value.
    @Override
    public final void onAnimationFrame(Spring frame) {
        // All twelve cases run the same code, so the action value does not change how the view
        // scales.
        switch (action) {
            case 0: {
                // Maps the spring value to a scale: 0.0 gives 1.0, 0.4 gives 1.2 and 1.0 gives
                // 1.5, so the view grows by up to half its size.
                final float value = (float) frame.getCurrentValue() * 0.5F + 1.0F;
                view.setScaleX(value);
                view.setScaleY(value);
                // Setting the end value to 0.0 on every frame sends the spring back toward rest,
                // which brings the scale back toward 1.0 after a press.
                frame.setEndValue(0.0);
                break;
            }
            case 1: {
                final float value = (float) frame.getCurrentValue() * 0.5F + 1.0F;
                view.setScaleX(value);
                view.setScaleY(value);
                frame.setEndValue(0.0);
                break;
            }
            case 2: {
                final float value = (float) frame.getCurrentValue() * 0.5F + 1.0F;
                view.setScaleX(value);
                view.setScaleY(value);
                frame.setEndValue(0.0);
                break;
            }
            case 3: {
                final float value = (float) frame.getCurrentValue() * 0.5F + 1.0F;
                view.setScaleX(value);
                view.setScaleY(value);
                frame.setEndValue(0.0);
                break;
            }
            case 4: {
                final float value = (float) frame.getCurrentValue() * 0.5F + 1.0F;
                view.setScaleX(value);
                view.setScaleY(value);
                frame.setEndValue(0.0);
                break;
            }
            case 5: {
                final float value = (float) frame.getCurrentValue() * 0.5F + 1.0F;
                view.setScaleX(value);
                view.setScaleY(value);
                frame.setEndValue(0.0);
                break;
            }
            case 6: {
                final float value = (float) frame.getCurrentValue() * 0.5F + 1.0F;
                view.setScaleX(value);
                view.setScaleY(value);
                frame.setEndValue(0.0);
                break;
            }
            case 7: {
                final float value = (float) frame.getCurrentValue() * 0.5F + 1.0F;
                view.setScaleX(value);
                view.setScaleY(value);
                frame.setEndValue(0.0);
                break;
            }
            case 8: {
                final float value = (float) frame.getCurrentValue() * 0.5F + 1.0F;
                view.setScaleX(value);
                view.setScaleY(value);
                frame.setEndValue(0.0);
                break;
            }
            case 9: {
                final float value = (float) frame.getCurrentValue() * 0.5F + 1.0F;
                view.setScaleX(value);
                view.setScaleY(value);
                frame.setEndValue(0.0);
                break;
            }
            case 10: {
                final float value = (float) frame.getCurrentValue() * 0.5F + 1.0F;
                view.setScaleX(value);
                view.setScaleY(value);
                frame.setEndValue(0.0);
                break;
            }
            // Used for any action outside 0–10, matching the default branch of run.
            default: {
                final float value = (float) frame.getCurrentValue() * 0.5F + 1.0F;
                view.setScaleX(value);
                view.setScaleY(value);
                frame.setEndValue(0.0);
                break;
            }
        }
    }
}
