/*
 * Runs one of many deferred UI actions, chosen by the integer actionId given at construction. The
 * Object target is cast to whatever holder type that action expects, and view is the view the
 * action acts on. onAnimationUpdate grows a view from scale 1.0 toward 1.5 as a spring's progress
 * rises. run performs the action itself: toggling filter sections, checking and sending
 * username/password and sign-up forms, starting Google or Facebook sign-in, building a sign-up
 * dialog, scrolling the list or opening the drawer, and moving the highlighted listing marker.
 * Every branch of run first checks a boolean latch kept in another class and clears it before
 * acting, so a repeated run does nothing until something sets that latch true again.
 */
package app.search;

import app.pricefilter.SearchScreen2;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.listing3.ItemHolder2;
import app.listing3.ItemHolder3;
import app.listing3.ListingAdapter5;
import app.listing3.FilterClickListener;
import app.listing3.ListingViewHolder4;
import app.listing3.SortClickListener;
import app.cards.ListingItem;
import app.listing.ui.ListingAdapter;
import app.prefs.AppPreferences;
import app.velretor.api.VelretorApi;
import app.share.FormController;
import app.delegate.DynamicDelegate;
import app.mapui.SearchMapController;
import app.login.LoginForm;
import app.login.ButtonClickListener;
import favoritesearch.SearchListAdapter;
import favoritesearch.ZoomTouchListener;
import altcards.ActivityRefAlt;
import altcards.CardHolderB;
import app.login2.PanelHolder;
import app.login2.PanelViews;
import cards.ActivityRef;
import app.joindialog.FieldWatcher;
import app.joindialog.FocusListener;
import app.joindialog.TouchListener;
import app.joindialog.CardHolder;
import utils.NumberUtils;
import text.StringUtils;
import analytics.AnalyticsHolder;
import androidx.appcompat.app.AlertDialog;
import app.social.FacebookLoginManager;
import app.auth.LoginPresenter;
import animation.ViewAction;
import app.animation.AnimationFrame;
import com.facebook.rebound.Spring;

import com.velretor.velretor.MainActivityOld;
import com.velretor.velretor.R;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Arrays;

public final class ActionHandler extends ViewAction {
    /**
     * Selects the branch in both onAnimationUpdate and run. The same number means different things
     * in the two methods: 15 scales a close icon while animating, but checks and submits a sign-up
     * form in run. Any value outside 0..28 falls to the default branch in both methods.
     */
    public final int actionId;
    /**
     * Cast per branch to the holder type that branch expects: FilterToggleListener for run cases
     * 0–10, PanelHolder for 11–14, CardHolder for 15, CardHolderB for 28, ButtonClickListener for
     * default, and so on. If actionId and the real type of target do not match, the cast throws
     * ClassCastException.
     */
    public final Object target;
    /**
     * Scaled by most animation branches, and passed to hideKeyboard by the form branches. It also
     * supplies the Integer tag that run cases 16, 20, 24 and 25 compare with the selected marker
     * id. If the tag is null, unboxing throws NullPointerException; if it is not an Integer, the
     * cast throws ClassCastException.
     */
    public final View view;

    /**
     * Only stores its arguments. The parameter order is target, view, id, which differs from the
     * field order, so callers must pass the action number last.
     */
    public ActionHandler(Object obj, View view, int i) {
        super();
        this.actionId = i;
        this.target = obj;
        this.view = view;
    }

    /**
     * Used by run case 28. Checks the alternate sign-up form in a fixed order: email, password,
     * confirmation, terms. The flag makes only the first failing check show a snackbar, anchored
     * on the field that failed. Only when all four checks pass does it show the loading indicator,
     * send an analytics event and call registerAccount. That call receives the email, the
     * password, the confirmation text, the newsletter checkbox state and the activity's
     * centerIcon.
     */
    private final void submitSignUp() {
        FormController form;
        // The latch is cleared before any check runs, so a submission that fails validation also
        // uses it up. Another submit does nothing until pendingSignUp is set true again.
        if (FormController.pendingSignUp) {
            FormController.pendingSignUp = false;
            form = ((CardHolderB) this.target).form;
            // The keyboard is hidden on every pass through the latch, whether or not the later
            // checks succeed.
            NumberUtils.hideKeyboard(this.view, ((ActivityRefAlt) form.target).activity);
            boolean flag = false;
            // An email fails when the field is empty or when isValidEmail rejects its text. Either
            // way, the snackbar uses the same string resource.
            if (StringUtils.getLength(((ActivityRefAlt) form.target).emailField) <= 0 || !NumberUtils.isValidEmail(((ActivityRefAlt) form.target).emailField.getText().toString())) {
                ((ActivityRefAlt) form.target).activity.showSnackbar(((ActivityRefAlt) form.target).emailField, ((ActivityRefAlt) form.target).activity.getResources().getString(2131951894), 0, 2);
                flag = true;
            }
            // The !flag test means an earlier failure hides this one. Example: with both email and
            // password empty, only the email snackbar appears. After the user fixes the email, the
            // password error shows on the next submit.
            if (StringUtils.getLength(((ActivityRefAlt) form.target).passwordField) <= 0 && !flag) {
                ((ActivityRefAlt) form.target).activity.showSnackbar(((ActivityRefAlt) form.target).passwordField, ((ActivityRefAlt) form.target).activity.getResources().getString(2131951896), 0, 2);
                flag = true;
            }
            // The confirmation must be non-empty and exactly equal to the password under
            // String.equals, so case and spaces count. Example: password "abc" with confirmation
            // "abd" fails here, so registerAccount is not called.
            if ((StringUtils.getLength(((ActivityRefAlt) form.target).confirmField) <= 0 || !((ActivityRefAlt) form.target).passwordField.getText().toString().equals(((ActivityRefAlt) form.target).confirmField.getText().toString())) && !flag) {
                ((ActivityRefAlt) form.target).activity.showSnackbar(((ActivityRefAlt) form.target).confirmField, ((ActivityRefAlt) form.target).activity.getResources().getString(2131951896), 0, 2);
                flag = true;
            }
            // The terms checkbox is checked last, so it only produces a snackbar once all three
            // text fields are valid.
            if (!((ActivityRefAlt) form.target).termsCheck.isChecked() && !flag) {
                ((ActivityRefAlt) form.target).activity.showSnackbar(((ActivityRefAlt) form.target).termsCheck, ((ActivityRefAlt) form.target).activity.getResources().getString(2131951900), 0, 2);
                flag = true;
            }
            if (!flag) {
                ((ActivityRefAlt) form.target).loadingIndicator.setVisibility(0);
                AnalyticsHolder analyticsHolder = ((ActivityRefAlt) form.target).activity.analyticsHelper;
                // A missing analytics helper only skips the event; registration still goes ahead.
                if (analyticsHolder != null) {
                    analyticsHolder.sendEvent("main_drawer");
                }
                VelretorApi.registerAccount(((ActivityRefAlt) form.target).activity, ((ActivityRefAlt) form.target).emailField.getText().toString(), ((ActivityRefAlt) form.target).passwordField.getText().toString(), ((ActivityRefAlt) form.target).confirmField.getText().toString(), ((ActivityRefAlt) form.target).newsCheck.isChecked(), ((ActivityRefAlt) form.target).activity.centerIcon);
            }
        }
    }

    @Override
    public final void onAnimationUpdate(Spring spring) {
        // A new AnimationFrame wraps the spring on every update, and state.progress is read from
        // it.
        AnimationFrame animationFrame = new AnimationFrame(spring);
        // Cases 15 and 28 scale a view reached through target instead of this.view. Every other
        // branch, default included, scales this.view in the same way.
        switch (this.actionId) {
            case 0:
                // Scale is progress × 0.5 + 1. Example: progress 0 gives 1.0, progress 0.5 gives
                // 1.25 and progress 1 gives 1.5. A progress above 1 would push the scale past 1.5,
                // and a negative one would shrink the view below its normal size.
                this.view.setScaleX((((float) animationFrame.state.progress) * 0.5f) + 1.0f);
                this.view.setScaleY((((float) animationFrame.state.progress) * 0.5f) + 1.0f);
                // Every branch of this switch ends with finish(0.0d) after setting the scale.
                animationFrame.finish(0.0d);
                return;
            case 1:
                this.view.setScaleX((((float) animationFrame.state.progress) * 0.5f) + 1.0f);
                this.view.setScaleY((((float) animationFrame.state.progress) * 0.5f) + 1.0f);
                animationFrame.finish(0.0d);
                return;
            case 2:
                this.view.setScaleX((((float) animationFrame.state.progress) * 0.5f) + 1.0f);
                this.view.setScaleY((((float) animationFrame.state.progress) * 0.5f) + 1.0f);
                animationFrame.finish(0.0d);
                return;
            case 3:
                this.view.setScaleX((((float) animationFrame.state.progress) * 0.5f) + 1.0f);
                this.view.setScaleY((((float) animationFrame.state.progress) * 0.5f) + 1.0f);
                animationFrame.finish(0.0d);
                return;
            case 4:
                this.view.setScaleX((((float) animationFrame.state.progress) * 0.5f) + 1.0f);
                this.view.setScaleY((((float) animationFrame.state.progress) * 0.5f) + 1.0f);
                animationFrame.finish(0.0d);
                return;
            case 5:
                this.view.setScaleX((((float) animationFrame.state.progress) * 0.5f) + 1.0f);
                this.view.setScaleY((((float) animationFrame.state.progress) * 0.5f) + 1.0f);
                animationFrame.finish(0.0d);
                return;
            case 6:
                this.view.setScaleX((((float) animationFrame.state.progress) * 0.5f) + 1.0f);
                this.view.setScaleY((((float) animationFrame.state.progress) * 0.5f) + 1.0f);
                animationFrame.finish(0.0d);
                return;
            case 7:
                this.view.setScaleX((((float) animationFrame.state.progress) * 0.5f) + 1.0f);
                this.view.setScaleY((((float) animationFrame.state.progress) * 0.5f) + 1.0f);
                animationFrame.finish(0.0d);
                return;
            case 8:
                this.view.setScaleX((((float) animationFrame.state.progress) * 0.5f) + 1.0f);
                this.view.setScaleY((((float) animationFrame.state.progress) * 0.5f) + 1.0f);
                animationFrame.finish(0.0d);
                return;
            case 9:
                this.view.setScaleX((((float) animationFrame.state.progress) * 0.5f) + 1.0f);
                this.view.setScaleY((((float) animationFrame.state.progress) * 0.5f) + 1.0f);
                animationFrame.finish(0.0d);
                return;
            case 10:
                this.view.setScaleX((((float) animationFrame.state.progress) * 0.5f) + 1.0f);
                this.view.setScaleY((((float) animationFrame.state.progress) * 0.5f) + 1.0f);
                animationFrame.finish(0.0d);
                return;
            case 11:
                this.view.setScaleX((((float) animationFrame.state.progress) * 0.5f) + 1.0f);
                this.view.setScaleY((((float) animationFrame.state.progress) * 0.5f) + 1.0f);
                animationFrame.finish(0.0d);
                return;
            case 12:
                this.view.setScaleX((((float) animationFrame.state.progress) * 0.5f) + 1.0f);
                this.view.setScaleY((((float) animationFrame.state.progress) * 0.5f) + 1.0f);
                animationFrame.finish(0.0d);
                return;
            case 13:
                this.view.setScaleX((((float) animationFrame.state.progress) * 0.5f) + 1.0f);
                this.view.setScaleY((((float) animationFrame.state.progress) * 0.5f) + 1.0f);
                animationFrame.finish(0.0d);
                return;
            case 14:
                this.view.setScaleX((((float) animationFrame.state.progress) * 0.5f) + 1.0f);
                this.view.setScaleY((((float) animationFrame.state.progress) * 0.5f) + 1.0f);
                animationFrame.finish(0.0d);
                return;
            case 15:
                // Computed once and applied to both axes, so the icon grows evenly.
                float f = (((float) animationFrame.state.progress) * 0.5f) + 1.0f;
                // Here target is a CardHolder. Its form's ActivityRef supplies closeIcon, and the
                // scale goes to that icon rather than to this.view.
                FormController formController = ((CardHolder) this.target).form;
                ((ActivityRef) formController.target).closeIcon.setScaleX(f);
                ((ActivityRef) formController.target).closeIcon.setScaleY(f);
                animationFrame.finish(0.0d);
                return;
            case 16:
                this.view.setScaleX((((float) animationFrame.state.progress) * 0.5f) + 1.0f);
                this.view.setScaleY((((float) animationFrame.state.progress) * 0.5f) + 1.0f);
                animationFrame.finish(0.0d);
                return;
            case 17:
                this.view.setScaleX((((float) animationFrame.state.progress) * 0.5f) + 1.0f);
                this.view.setScaleY((((float) animationFrame.state.progress) * 0.5f) + 1.0f);
                animationFrame.finish(0.0d);
                return;
            case 18:
                this.view.setScaleX((((float) animationFrame.state.progress) * 0.5f) + 1.0f);
                this.view.setScaleY((((float) animationFrame.state.progress) * 0.5f) + 1.0f);
                animationFrame.finish(0.0d);
                return;
            case 19:
                this.view.setScaleX((((float) animationFrame.state.progress) * 0.5f) + 1.0f);
                this.view.setScaleY((((float) animationFrame.state.progress) * 0.5f) + 1.0f);
                animationFrame.finish(0.0d);
                return;
            case 20:
                this.view.setScaleX((((float) animationFrame.state.progress) * 0.5f) + 1.0f);
                this.view.setScaleY((((float) animationFrame.state.progress) * 0.5f) + 1.0f);
                animationFrame.finish(0.0d);
                return;
            case 21:
                this.view.setScaleX((((float) animationFrame.state.progress) * 0.5f) + 1.0f);
                this.view.setScaleY((((float) animationFrame.state.progress) * 0.5f) + 1.0f);
                animationFrame.finish(0.0d);
                return;
            case 22:
                this.view.setScaleX((((float) animationFrame.state.progress) * 0.5f) + 1.0f);
                this.view.setScaleY((((float) animationFrame.state.progress) * 0.5f) + 1.0f);
                animationFrame.finish(0.0d);
                return;
            case 23:
                this.view.setScaleX((((float) animationFrame.state.progress) * 0.5f) + 1.0f);
                this.view.setScaleY((((float) animationFrame.state.progress) * 0.5f) + 1.0f);
                animationFrame.finish(0.0d);
                return;
            case 24:
                this.view.setScaleX((((float) animationFrame.state.progress) * 0.5f) + 1.0f);
                this.view.setScaleY((((float) animationFrame.state.progress) * 0.5f) + 1.0f);
                animationFrame.finish(0.0d);
                return;
            case 25:
                this.view.setScaleX((((float) animationFrame.state.progress) * 0.5f) + 1.0f);
                this.view.setScaleY((((float) animationFrame.state.progress) * 0.5f) + 1.0f);
                animationFrame.finish(0.0d);
                return;
            case 26:
                this.view.setScaleX((((float) animationFrame.state.progress) * 0.5f) + 1.0f);
                this.view.setScaleY((((float) animationFrame.state.progress) * 0.5f) + 1.0f);
                animationFrame.finish(0.0d);
                return;
            case 27:
                this.view.setScaleX((((float) animationFrame.state.progress) * 0.5f) + 1.0f);
                this.view.setScaleY((((float) animationFrame.state.progress) * 0.5f) + 1.0f);
                animationFrame.finish(0.0d);
                return;
            case 28:
                // Same formula as the other branches. For progress 0.2 it gives 0.2 × 0.5 + 1 =
                // 1.1.
                float f2 = (((float) animationFrame.state.progress) * 0.5f) + 1.0f;
                // Here target is a CardHolderB. The scale goes to the primaryButton of its form's
                // ActivityRefAlt, not to this.view.
                FormController formController2 = ((CardHolderB) this.target).form;
                ((ActivityRefAlt) formController2.target).primaryButton.setScaleX(f2);
                ((ActivityRefAlt) formController2.target).primaryButton.setScaleY(f2);
                animationFrame.finish(0.0d);
                return;
            default:
                // Reached for any actionId outside 0..28. It behaves like the plain cases and
                // scales this.view.
                this.view.setScaleX((((float) animationFrame.state.progress) * 0.5f) + 1.0f);
                this.view.setScaleY((((float) animationFrame.state.progress) * 0.5f) + 1.0f);
                animationFrame.finish(0.0d);
                return;
        }
    }

    /**
     * Runs the action for actionId. Every branch checks a boolean latch and clears it before doing
     * anything else, so a latch that is already false makes the branch a no-op. Cases 0–10 toggle
     * filter sections, and 11–15, 28 and default handle forms and sign-in. Cases 17–19 and 21–23
     * scroll the list or open the drawer. Cases 16, 20, 24, 25 and 27 move the highlighted marker,
     * and 26 opens a saved search.
     */
    @Override
    public final void run() {
        ArrayList arrayList;
        switch (this.actionId) {
            case 0:
                // FilterHolder.flags is a shared list of Boolean latches, and its index does not
                // follow the case number. Cases 0, 3–10 use indexes 0–8 in order, while cases 1
                // and 2 use 9 and 10. The list therefore needs at least 11 entries, or get throws
                // IndexOutOfBoundsException. A null entry throws NullPointerException when
                // unboxed.
                arrayList = FilterHolder.flags;
                if (((Boolean) arrayList.get(0)).booleanValue()) {
                    // The latch is cleared before the header handler runs, so a second run of this
                    // action in the meantime finds it false and does nothing.
                    arrayList.set(0, Boolean.FALSE);
                    ((FilterToggleListener) this.target).holder.state.listPanel.onHeaderClick();
                }
                return;
            case 1:
                arrayList = FilterHolder.flags;
                if (((Boolean) arrayList.get(9)).booleanValue()) {
                    arrayList.set(9, Boolean.FALSE);
                    // Cases 10, 1 and 2 store 1, 2 and 3 in x on the same listAdapter, then call
                    // updateChipStates and saveSearchFilter. x is assigned first so that both
                    // calls see the new value.
                    DrawerState offsetApplier = ((FilterToggleListener) this.target).holder.state.listAdapter;
                    offsetApplier.x = 2;
                    offsetApplier.updateChipStates();
                    offsetApplier.saveSearchFilter();
                }
                return;
            case 2:
                arrayList = FilterHolder.flags;
                if (((Boolean) arrayList.get(10)).booleanValue()) {
                    arrayList.set(10, Boolean.FALSE);
                    DrawerState offsetApplier = ((FilterToggleListener) this.target).holder.state.listAdapter;
                    offsetApplier.x = 3;
                    offsetApplier.updateChipStates();
                    offsetApplier.saveSearchFilter();
                }
                return;
            case 3:
                arrayList = FilterHolder.flags;
                if (((Boolean) arrayList.get(1)).booleanValue()) {
                    // Cases 3–9 follow one pattern. Each checks its own flag index, clears it,
                    // then calls a single toggle method on a different member of holder.state.
                    arrayList.set(1, Boolean.FALSE);
                    ((FilterToggleListener) this.target).holder.state.sortAdapter.toggleSection();
                }
                return;
            case 4:
                arrayList = FilterHolder.flags;
                if (((Boolean) arrayList.get(2)).booleanValue()) {
                    arrayList.set(2, Boolean.FALSE);
                    ((FilterToggleListener) this.target).holder.state.pageController.toggleSizeFilter();
                }
                return;
            case 5:
                arrayList = FilterHolder.flags;
                if (((Boolean) arrayList.get(3)).booleanValue()) {
                    arrayList.set(3, Boolean.FALSE);
                    ((FilterToggleListener) this.target).holder.state.detailController.toggleVisibility();
                }
                return;
            case 6:
                arrayList = FilterHolder.flags;
                if (((Boolean) arrayList.get(4)).booleanValue()) {
                    arrayList.set(4, Boolean.FALSE);
                    ((FilterToggleListener) this.target).holder.state.refreshHelper.toggle();
                }
                return;
            case 7:
                arrayList = FilterHolder.flags;
                if (((Boolean) arrayList.get(5)).booleanValue()) {
                    arrayList.set(5, Boolean.FALSE);
                    ((FilterToggleListener) this.target).holder.state.filterPanel.onHeaderClick();
                }
                return;
            case 8:
                arrayList = FilterHolder.flags;
                if (((Boolean) arrayList.get(6)).booleanValue()) {
                    arrayList.set(6, Boolean.FALSE);
                    ((FilterToggleListener) this.target).holder.state.filterAdapter.toggleSection();
                }
                return;
            case 9:
                arrayList = FilterHolder.flags;
                if (((Boolean) arrayList.get(7)).booleanValue()) {
                    arrayList.set(7, Boolean.FALSE);
                    ((FilterToggleListener) this.target).holder.state.listController.toggleFilterPanel();
                }
                return;
            case 10:
                arrayList = FilterHolder.flags;
                if (((Boolean) arrayList.get(8)).booleanValue()) {
                    arrayList.set(8, Boolean.FALSE);
                    // Same sequence as cases 1 and 2, but with x = 1 and latch index 8.
                    DrawerState offsetApplier2 = ((FilterToggleListener) this.target).holder.state.listAdapter;
                    offsetApplier2.x = 1;
                    offsetApplier2.updateChipStates();
                    offsetApplier2.saveSearchFilter();
                }
                return;
            case 11:
                // Username/password branch for the PanelViews form, guarded by
                // DynamicDelegate.flagA. Example for the password rule: a 6-character password
                // such as "secret" gives length 6, which is ≤ 6 and rejected. "secret1" has length
                // 7 and passes.
                if (DynamicDelegate.flagA) {
                    DynamicDelegate.flagA = false;
                    DynamicDelegate dynamicDelegate = ((PanelHolder) this.target).screen;
                    NumberUtils.hideKeyboard(this.view, ((PanelViews) dynamicDelegate.target).activity);
                    boolean flag = false;
                    if (StringUtils.getLength(((PanelViews) dynamicDelegate.target).usernameField) <= 0) {
                        ((PanelViews) dynamicDelegate.target).activity.showSnackbar(((PanelViews) dynamicDelegate.target).dialogView, ((PanelViews) dynamicDelegate.target).activity.getResources().getString(2131951901), 0, 2);
                        flag = true;
                    }
                    if (StringUtils.getLength(((PanelViews) dynamicDelegate.target).passwordField) <= 6 && !flag) {
                        ((PanelViews) dynamicDelegate.target).activity.showSnackbar(((PanelViews) dynamicDelegate.target).dialogView, ((PanelViews) dynamicDelegate.target).activity.getResources().getString(2131951895), 0, 2);
                        flag = true;
                    }
                    if (!flag) {
                        // When remember-me is checked, "true" is stored. When it is not, "false"
                        // is stored and the saved username and password are overwritten with empty
                        // strings. So unchecking the box also drops any values saved earlier.
                        if (((PanelViews) dynamicDelegate.target).rememberCheckBox.isChecked()) {
                            ((PanelViews) dynamicDelegate.target).activity.prefsHelper.getClass();
                            AppPreferences.saveRememberMe(((PanelViews) dynamicDelegate.target).activity, "true");
                        } else {
                            ((PanelViews) dynamicDelegate.target).activity.prefsHelper.getClass();
                            AppPreferences.saveRememberMe(((PanelViews) dynamicDelegate.target).activity, "false");
                            ((PanelViews) dynamicDelegate.target).activity.prefsHelper.getClass();
                            AppPreferences.saveUsername(((PanelViews) dynamicDelegate.target).activity, "");
                            ((PanelViews) dynamicDelegate.target).activity.prefsHelper.getClass();
                            AppPreferences.savePassword(((PanelViews) dynamicDelegate.target).activity, "");
                        }
                        ((PanelViews) dynamicDelegate.target).loadingIndicator.setVisibility(0);
                        MainActivityOld mainActivityOld = ((PanelViews) dynamicDelegate.target).activity;
                        // As with prefsHelper, getClass() here only makes a null selection throw
                        // before the request is sent.
                        mainActivityOld.selection.getClass();
                        // Sends the trimmed-free text of both fields as entered, together with the
                        // activity's centerIcon.
                        VelretorApi.requestPasswordReset(mainActivityOld, ((PanelViews) dynamicDelegate.target).usernameField.getText().toString(), ((PanelViews) dynamicDelegate.target).passwordField.getText().toString(), ((PanelViews) dynamicDelegate.target).activity.centerIcon);
                    }
                    // This sits outside the validation block. Unlike the sign-up branches, the
                    // analytics event is therefore sent even when a snackbar rejected the input.
                    AnalyticsHolder analyticsHolder = ((PanelViews) dynamicDelegate.target).activity.analyticsHelper;
                    if (analyticsHolder != null) {
                        analyticsHolder.sendEvent("search_drawer", "username");
                    }
                }
                return;
            case 12:
                // Google sign-in branch. The loading indicator is shown before flagB is cleared,
                // but both happen inside the same check, so the result is the same.
                if (DynamicDelegate.flagB) {
                    PanelHolder panelHolder = (PanelHolder) this.target;
                    DynamicDelegate dynamicDelegate2 = panelHolder.screen;
                    ((PanelViews) dynamicDelegate2.target).loadingIndicator.setVisibility(0);
                    DynamicDelegate.flagB = false;
                    AnalyticsHolder analyticsHolder2 = ((PanelViews) dynamicDelegate2.target).activity.analyticsHelper;
                    if (analyticsHolder2 != null) {
                        analyticsHolder2.sendEvent("search_drawer", "google");
                    }
                    NumberUtils.hideKeyboard(this.view, ((PanelViews) dynamicDelegate2.target).activity);
                    ((PanelViews) dynamicDelegate2.target).activity.selection.getClass();
                    // Builds the sign-in intent from the Google Play services Auth entry point.
                    // The intent is started for a result with request code 1245, and that code
                    // comes back with the result in the activity's onActivityResult.
                    GoogleSignInApi signInApi = Auth.GoogleSignInApi;
                    Intent signInIntent = signInApi.getSignInIntent(null);
                    ((PanelViews) dynamicDelegate2.target).activity.startActivityForResult(signInIntent, 1245);
                }
                return;
            case 13:
                // Facebook sign-in branch. Its order matches the Google branch: clear the latch,
                // show the indicator, send an event, hide the keyboard, then start the login.
                if (DynamicDelegate.flagC) {
                    DynamicDelegate.flagC = false;
                    DynamicDelegate dynamicDelegate3 = ((PanelHolder) this.target).screen;
                    ((PanelViews) dynamicDelegate3.target).loadingIndicator.setVisibility(0);
                    AnalyticsHolder analyticsHolder3 = ((PanelViews) dynamicDelegate3.target).activity.analyticsHelper;
                    if (analyticsHolder3 != null) {
                        analyticsHolder3.sendEvent("search_drawer", "facebook");
                    }
                    NumberUtils.hideKeyboard(this.view, ((PanelViews) dynamicDelegate3.target).activity);
                    ((PanelViews) dynamicDelegate3.target).activity.selection.getClass();
                    // Asks for the public_profile and email permissions through the shared
                    // FacebookLoginManager instance, with the activity as host.
                    FacebookLoginManager.getInstance().logInWithReadPermissions(((PanelViews) dynamicDelegate3.target).activity, Arrays.asList("public_profile", "email"));
                }
                return;
            case 14:
                // Closes the dialog held in dialogState.settings. It then builds a fresh sign-up
                // dialog on the ActivityRef held by the same dialogState, with email, password,
                // repeat-password fields and two checkboxes.
                if (DynamicDelegate.flagD) {
                    DynamicDelegate.flagD = false;
                    DynamicDelegate dynamicDelegate4 = ((PanelHolder) this.target).screen;
                    ((PanelViews) dynamicDelegate4.target).dialogState.settings.dismiss();
                    ActivityRef activityRef = ((PanelViews) dynamicDelegate4.target).dialogState.activityRef;
                    MainActivityOld mainActivityOld = ((PanelViews) dynamicDelegate4.target).activity;
                    activityRef.getClass();
                    // The new delegate and form controller each point at activityRef, and
                    // activityRef points back at both. The listeners wired below reach the fields
                    // through delegate.target and formController.target, so these links must be
                    // set before the wiring.
                    DynamicDelegate dynamicDelegate5 = new DynamicDelegate(3, false);
                    dynamicDelegate5.target = activityRef;
                    activityRef.delegate = dynamicDelegate5;
                    FormController formController = new FormController(2, false);
                    formController.target = activityRef;
                    activityRef.formController = formController;
                    activityRef.activity = mainActivityOld;
                    // The layout is inflated with no parent and handed to a new
                    // AlertDialog.Builder on the same activity.
                    activityRef.dialogView = LayoutInflater.from(mainActivityOld).inflate(2131558548, null);
                    activityRef.dialogBuilder = new AlertDialog.Builder(activityRef.activity);
                    activityRef.dialogBuilder.setView(activityRef.dialogView);
                    AlertDialog create = activityRef.dialogBuilder.create();
                    // The created dialog is stored in searchController.settings before it is
                    // shown. The background and the size are then set through that stored
                    // reference, after show().
                    SearchMapController searchMapController = activityRef.searchController;
                    searchMapController.settings = create;
                    create.show();
                    searchMapController.settings.getWindow().setBackgroundDrawableResource(2131230868);
                    // The window becomes 320 by 410 dp, converted to pixels for the activity's
                    // screen density.
                    searchMapController.settings.getWindow().setLayout(NumberUtils.dpToPx(activityRef.activity, 320), NumberUtils.dpToPx(activityRef.activity, 410));
                    // Lookups run on the inflated view. An id missing from that layout makes
                    // findViewById return null, and the setTypeface or listener calls below then
                    // throw NullPointerException.
                    activityRef.titleText = (TextView) activityRef.dialogView.findViewById(R.id.itemTitleText);
                    activityRef.messageText = (TextView) activityRef.dialogView.findViewById(R.id.itemPriceText);
                    activityRef.headerText = (TextView) activityRef.dialogView.findViewById(R.id.headerText);
                    activityRef.linkText = (TextView) activityRef.dialogView.findViewById(R.id.changePasswordLink);
                    activityRef.emailField = (EditText) activityRef.dialogView.findViewById(R.id.userNameEditText);
                    activityRef.passwordField = (EditText) activityRef.dialogView.findViewById(R.id.passwordEditText);
                    activityRef.confirmField = (EditText) activityRef.dialogView.findViewById(R.id.passwordRepeatEditText);
                    activityRef.clearEmailIcon = activityRef.dialogView.findViewById(R.id.clearUserName);
                    activityRef.emailUnderline = activityRef.dialogView.findViewById(R.id.userNameLine);
                    activityRef.passwordUnderline = activityRef.dialogView.findViewById(R.id.passwordRepeatLine);
                    activityRef.termsCheck = (CheckBox) activityRef.dialogView.findViewById(R.id.agreeConditionsCheck);
                    activityRef.newsCheck = (CheckBox) activityRef.dialogView.findViewById(R.id.newsEmailCheck);
                    activityRef.closeIcon = (ImageView) activityRef.dialogView.findViewById(R.id.closeIcon);
                    activityRef.loadingIndicator = (AVLoadingIndicatorView) activityRef.dialogView.findViewById(R.id.loadingIndicator);
                    activityRef.activity.selection.getClass();
                    // The title gets the bold font and the other text views and the newsletter
                    // checkbox get the regular one. termsCheck gets no typeface call.
                    activityRef.titleText.setTypeface(activityRef.activity.boldFont);
                    activityRef.messageText.setTypeface(activityRef.activity.regularFont);
                    activityRef.headerText.setTypeface(activityRef.activity.regularFont);
                    activityRef.linkText.setTypeface(activityRef.activity.regularFont);
                    activityRef.emailField.setTypeface(activityRef.activity.regularFont);
                    activityRef.passwordField.setTypeface(activityRef.activity.regularFont);
                    activityRef.confirmField.setTypeface(activityRef.activity.regularFont);
                    activityRef.newsCheck.setTypeface(activityRef.activity.regularFont);
                    ((ActivityRef) activityRef.delegate.target).emailField.addTextChangedListener(new FieldWatcher(activityRef.delegate, 0));
                    ((ActivityRef) activityRef.delegate.target).emailField.setOnFocusChangeListener(new FocusListener(activityRef.delegate, 0));
                    ((ActivityRef) activityRef.delegate.target).passwordField.addTextChangedListener(new FieldWatcher(activityRef.delegate, 1));
                    ((ActivityRef) activityRef.delegate.target).passwordField.setOnFocusChangeListener(new FocusListener(activityRef.delegate, 1));
                    ((ActivityRef) activityRef.delegate.target).passwordField.setOnTouchListener(new TouchListener(activityRef.delegate, 0));
                    ((ActivityRef) activityRef.delegate.target).confirmField.addTextChangedListener(new FieldWatcher(activityRef.delegate, 2));
                    ((ActivityRef) activityRef.delegate.target).confirmField.setOnFocusChangeListener(new FocusListener(activityRef.delegate, 2));
                    ((ActivityRef) activityRef.delegate.target).confirmField.setOnTouchListener(new TouchListener(activityRef.delegate, 1));
                    ((ActivityRef) activityRef.formController.target).closeIcon.setOnClickListener(new CardHolder(activityRef.formController, 0));
                    ((ActivityRef) activityRef.formController.target).linkText.setOnClickListener(new CardHolder(activityRef.formController, 1));
                    ((ActivityRef) activityRef.formController.target).termsCheck.setOnClickListener(new CardHolder(activityRef.formController, 2));
                    ((ActivityRef) activityRef.formController.target).newsCheck.setOnClickListener(new CardHolder(activityRef.formController, 3));
                }
                return;
            case 15:
                // Guarded by FormController.pendingLogin. It runs the same four checks in the same
                // order as submitSignUp, but on the ActivityRef form, with every snackbar anchored
                // on dialogView.
                if (FormController.pendingLogin) {
                    FormController.pendingLogin = false;
                    final FormController formController2 = ((CardHolder) this.target).form;
                    NumberUtils.hideKeyboard(this.view, ((ActivityRef) formController2.target).activity);
                    boolean flag = false;
                    if (StringUtils.getLength(((ActivityRef) formController2.target).emailField) <= 0 || !NumberUtils.isValidEmail(((ActivityRef) formController2.target).emailField.getText().toString())) {
                        ((ActivityRef) formController2.target).activity.showSnackbar(((ActivityRef) formController2.target).dialogView, ((ActivityRef) formController2.target).activity.getResources().getString(2131951894), 0, 2);
                        flag = true;
                    }
                    if (StringUtils.getLength(((ActivityRef) formController2.target).passwordField) <= 0 && !flag) {
                        ((ActivityRef) formController2.target).activity.showSnackbar(((ActivityRef) formController2.target).dialogView, ((ActivityRef) formController2.target).activity.getResources().getString(2131951896), 0, 2);
                        flag = true;
                    }
                    if ((StringUtils.getLength(((ActivityRef) formController2.target).confirmField) <= 0 || !((ActivityRef) formController2.target).passwordField.getText().toString().equals(((ActivityRef) formController2.target).confirmField.getText().toString())) && !flag) {
                        ((ActivityRef) formController2.target).activity.showSnackbar(((ActivityRef) formController2.target).dialogView, ((ActivityRef) formController2.target).activity.getResources().getString(2131951896), 0, 2);
                        flag = true;
                    }
                    if (!((ActivityRef) formController2.target).termsCheck.isChecked() && !flag) {
                        ((ActivityRef) formController2.target).activity.showSnackbar(((ActivityRef) formController2.target).dialogView, ((ActivityRef) formController2.target).activity.getResources().getString(2131951900), 0, 2);
                        flag = true;
                    }
                    if (!flag) {
                        // A NullPointerException while showing the indicator is swallowed. A form
                        // without that view therefore still sends the analytics event and the
                        // registerAccount call.
                        try {
                            ((ActivityRef) formController2.target).loadingIndicator.setVisibility(0);
                        } catch (NullPointerException ignored) {
                        }
                        AnalyticsHolder analyticsHolder5 = ((ActivityRef) formController2.target).activity.analyticsHelper;
                        if (analyticsHolder5 != null) {
                            // This branch sends "search_drawer", while submitSignUp sends
                            // "main_drawer"; the request itself is the same.
                            analyticsHolder5.sendEvent("search_drawer");
                        }
                        VelretorApi.registerAccount(((ActivityRef) formController2.target).activity, ((ActivityRef) formController2.target).emailField.getText().toString(), ((ActivityRef) formController2.target).passwordField.getText().toString(), ((ActivityRef) formController2.target).confirmField.getText().toString(), ((ActivityRef) formController2.target).newsCheck.isChecked(), ((ActivityRef) formController2.target).activity.centerIcon);
                    }
                }
                return;
            case 16: {
                // Moves the highlighted marker to the one whose id is this view's tag. Example:
                // index 7 and tag 12 hide views 7 and 1900000007, show views 12 and 1900000012,
                // set index to 12 and pass 12 to toastHelper.select.
                ItemHolder2 itemHolder2 = (ItemHolder2) this.target;
                if (itemHolder2.selected) {
                    itemHolder2.selected = false;
                    ListingAdapter5 listingAdapter = itemHolder2.adapter;
                    // If the tag already equals the selected index, nothing changes, but the latch
                    // stays cleared.
                    if (listingAdapter.activity.selection.index != ((Integer) this.view.getTag()).intValue()) {
                        // An index of 0 means no marker is highlighted yet, so there is nothing to
                        // hide.
                        if (listingAdapter.activity.selection.index != 0) {
                            ImageView imageView = (ImageView) listingAdapter.activity.findViewById(listingAdapter.activity.selection.index);
                            // The indicator's id is the marker id plus 1900000000. The sum fits in
                            // an int only for ids up to 247483647; larger ids overflow to a
                            // negative value.
                            AVLoadingIndicatorView indicatorView = (AVLoadingIndicatorView) listingAdapter.activity.findViewById(listingAdapter.activity.selection.index + 1900000000);
                            if (imageView != null) {
                                // 8 is View.GONE. Each view is null-checked on its own, so one of
                                // the pair can be hidden even when the other is missing.
                                imageView.setVisibility(8);
                            }
                            if (indicatorView != null) {
                                indicatorView.setVisibility(8);
                            }
                        }
                        ImageView imageView2 = (ImageView) listingAdapter.activity.findViewById(((Integer) this.view.getTag()).intValue());
                        AVLoadingIndicatorView aVLoadingIndicatorView = (AVLoadingIndicatorView) listingAdapter.activity.findViewById(((Integer) this.view.getTag()).intValue() + 1900000000);
                        if (imageView2 != null) {
                            imageView2.setVisibility(0);
                        }
                        if (aVLoadingIndicatorView != null) {
                            aVLoadingIndicatorView.setVisibility(0);
                        }
                        // The index is updated even when neither new view was found, so the next
                        // selection will try to hide views that did not exist.
                        listingAdapter.activity.selection.index = ((Integer) this.view.getTag()).intValue();
                        listingAdapter.activity.toastHelper.select(Integer.valueOf(((Integer) this.view.getTag()).intValue()));
                    }
                }
                return;
            }
            case 17:
                // Scrolls the list back to the first item. The cast throws ClassCastException
                // unless the RecyclerView uses a LinearLayoutManager or a subclass of it.
                if (ListingAdapter5.priceFilterApplied) {
                    ListingAdapter5.priceFilterApplied = false;
                    ((LinearLayoutManager) ((FilterClickListener) this.target).adapter.activity.recyclerView.getLayoutManager()).scrollToPosition(0);
                }
                return;
            case 18:
                if (ListingAdapter5.roomFilterApplied) {
                    ListingAdapter5.roomFilterApplied = false;
                    ListingAdapter5 listingAdapter = ((FilterClickListener) this.target).adapter;
                    // Opens the drawer from the start edge, then branches on isMapReady. If the
                    // map is not ready, filterHelper.show runs; otherwise toolbarHelper.apply runs
                    // with null and false.
                    listingAdapter.activity.drawerLayout.openDrawer(GravityCompat.START);
                    MainActivityOld mainActivityOld = listingAdapter.activity;
                    SearchMapController searchState = mainActivityOld.searchState;
                    if (!searchState.isMapReady) {
                        searchState.filterHelper.show(mainActivityOld);
                    } else {
                        searchState.toolbarHelper.apply(searchState, mainActivityOld, null, false);
                    }
                }
                return;
            case 19:
                // Only opens the start drawer, with no check on the map state.
                if (ListingAdapter5.areaFilterApplied) {
                    ListingAdapter5.areaFilterApplied = false;
                    ((FilterClickListener) this.target).adapter.activity.drawerLayout.openDrawer(GravityCompat.START);
                }
                return;
            case 20: {
                // Differs from case 16 only in the null handling. The old pair is hidden, and the
                // new pair shown, only when both the image and the indicator are found; if either
                // is missing, neither view changes.
                ListingViewHolder4 listingViewHolder4 = (ListingViewHolder4) this.target;
                if (listingViewHolder4.clicked) {
                    listingViewHolder4.clicked = false;
                    ListingAdapter5 listingAdapter5 = listingViewHolder4.adapter;
                    if (listingAdapter5.activity.selection.index != ((Integer) this.view.getTag()).intValue()) {
                        if (listingAdapter5.activity.selection.index != 0) {
                            ImageView imageView3 = (ImageView) listingAdapter5.activity.findViewById(listingAdapter5.activity.selection.index);
                            AVLoadingIndicatorView aVLoadingIndicatorView2 = (AVLoadingIndicatorView) listingAdapter5.activity.findViewById(listingAdapter5.activity.selection.index + 1900000000);
                            if (!(imageView3 == null || aVLoadingIndicatorView2 == null)) {
                                imageView3.setVisibility(8);
                                aVLoadingIndicatorView2.setVisibility(8);
                            }
                        }
                        ImageView imageView4 = (ImageView) listingAdapter5.activity.findViewById(((Integer) this.view.getTag()).intValue());
                        AVLoadingIndicatorView aVLoadingIndicatorView3 = (AVLoadingIndicatorView) listingAdapter5.activity.findViewById(((Integer) this.view.getTag()).intValue() + 1900000000);
                        if (!(imageView4 == null || aVLoadingIndicatorView3 == null)) {
                            imageView4.setVisibility(0);
                            aVLoadingIndicatorView3.setVisibility(0);
                        }
                        // As in case 16, the index and toastHelper are updated whether or not the
                        // views were found.
                        listingAdapter5.activity.selection.index = ((Integer) this.view.getTag()).intValue();
                        listingAdapter5.activity.toastHelper.select(Integer.valueOf(((Integer) this.view.getTag()).intValue()));
                    }
                }
                return;
            }
            case 21:
                // Same scroll-to-top as case 17, reached through a SortClickListener instead of a
                // FilterClickListener.
                if (ListingAdapter5.dateFilterApplied) {
                    ListingAdapter5.dateFilterApplied = false;
                    ((LinearLayoutManager) ((SortClickListener) this.target).adapter.activity.recyclerView.getLayoutManager()).scrollToPosition(0);
                }
                return;
            case 22:
                // Same drawer-and-map branch as case 18, reached through a SortClickListener.
                if (ListingAdapter5.rentFilterApplied) {
                    ListingAdapter5.rentFilterApplied = false;
                    ListingAdapter5 listingAdapter = ((SortClickListener) this.target).adapter;
                    listingAdapter.activity.drawerLayout.openDrawer(GravityCompat.START);
                    MainActivityOld mainActivityOld = listingAdapter.activity;
                    SearchMapController searchState = mainActivityOld.searchState;
                    if (!searchState.isMapReady) {
                        searchState.filterHelper.show(mainActivityOld);
                    } else {
                        searchState.toolbarHelper.apply(searchState, mainActivityOld, null, false);
                    }
                }
                return;
            case 23:
                // Same as case 19: only opens the start drawer.
                if (ListingAdapter5.sortFilterApplied) {
                    ListingAdapter5.sortFilterApplied = false;
                    ((SortClickListener) this.target).adapter.activity.drawerLayout.openDrawer(GravityCompat.START);
                }
                return;
            case 24: {
                // Same all-or-nothing visibility rule as case 20, with an ItemHolder3 target and
                // its clicked latch.
                ItemHolder3 itemHolder3 = (ItemHolder3) this.target;
                if (itemHolder3.clicked) {
                    itemHolder3.clicked = false;
                    ListingAdapter5 listingAdapter = itemHolder3.adapter;
                    if (listingAdapter.activity.selection.index != ((Integer) this.view.getTag()).intValue()) {
                        if (listingAdapter.activity.selection.index != 0) {
                            ImageView imageView5 = (ImageView) listingAdapter.activity.findViewById(listingAdapter.activity.selection.index);
                            AVLoadingIndicatorView aVLoadingIndicatorView4 = (AVLoadingIndicatorView) listingAdapter.activity.findViewById(listingAdapter.activity.selection.index + 1900000000);
                            if (!(imageView5 == null || aVLoadingIndicatorView4 == null)) {
                                imageView5.setVisibility(8);
                                aVLoadingIndicatorView4.setVisibility(8);
                            }
                        }
                        ImageView imageView6 = (ImageView) listingAdapter.activity.findViewById(((Integer) this.view.getTag()).intValue());
                        AVLoadingIndicatorView aVLoadingIndicatorView5 = (AVLoadingIndicatorView) listingAdapter.activity.findViewById(((Integer) this.view.getTag()).intValue() + 1900000000);
                        if (!(imageView6 == null || aVLoadingIndicatorView5 == null)) {
                            imageView6.setVisibility(0);
                            aVLoadingIndicatorView5.setVisibility(0);
                        }
                        listingAdapter.activity.selection.index = ((Integer) this.view.getTag()).intValue();
                        listingAdapter.activity.toastHelper.select(Integer.valueOf(((Integer) this.view.getTag()).intValue()));
                    }
                }
                return;
            }
            case 25: {
                // Like case 16, but the indicator id is the marker id plus 1800000000. Example:
                // tag 12 pairs with indicator 1800000012, and ids up to 347483647 fit in an int.
                app.listing3.CardHolder cardHolder = (app.listing3.CardHolder) this.target;
                if (cardHolder.animating) {
                    cardHolder.animating = false;
                    ListingAdapter5 listingAdapter = cardHolder.adapter;
                    if (listingAdapter.activity.selection.index != ((Integer) this.view.getTag()).intValue()) {
                        if (listingAdapter.activity.selection.index != 0) {
                            ImageView imageView7 = (ImageView) listingAdapter.activity.findViewById(listingAdapter.activity.selection.index);
                            AVLoadingIndicatorView indicatorView = (AVLoadingIndicatorView) listingAdapter.activity.findViewById(listingAdapter.activity.selection.index + 1800000000);
                            if (imageView7 != null) {
                                imageView7.setVisibility(8);
                            }
                            if (indicatorView != null) {
                                indicatorView.setVisibility(8);
                            }
                        }
                        ImageView imageView9 = (ImageView) listingAdapter.activity.findViewById(((Integer) this.view.getTag()).intValue());
                        AVLoadingIndicatorView aVLoadingIndicatorView6 = (AVLoadingIndicatorView) listingAdapter.activity.findViewById(((Integer) this.view.getTag()).intValue() + 1800000000);
                        if (imageView9 != null) {
                            imageView9.setVisibility(0);
                        }
                        if (aVLoadingIndicatorView6 != null) {
                            aVLoadingIndicatorView6.setVisibility(0);
                        }
                        listingAdapter.activity.selection.index = ((Integer) this.view.getTag()).intValue();
                        listingAdapter.activity.toastHelper.select(Integer.valueOf(((Integer) this.view.getTag()).intValue()));
                    }
                }
                return;
            }
            case 26: {
                // Per-position latch: the entry at this listener's position in zoomedByLongTap is
                // cleared, then openSearch is called for that position with mode 2. A position
                // outside the list throws IndexOutOfBoundsException.
                ZoomTouchListener zoomTouchListener = (ZoomTouchListener) this.target;
                SearchListAdapter searchListAdapter = zoomTouchListener.holder;
                if (((Boolean) searchListAdapter.zoomedByLongTap.get(zoomTouchListener.position)).booleanValue()) {
                    searchListAdapter.zoomedByLongTap.set(zoomTouchListener.position, Boolean.FALSE);
                    searchListAdapter.openSearch(zoomTouchListener.position, 2);
                }
                return;
            }
            case 27: {
                // Takes the marker id from the item at position in listingAdapter.items, not from
                // a view tag. The selectionFlags entry at the same position is the latch. Both
                // lists are cast to ArrayList and must hold at least position + 1 entries.
                ItemClickListener itemClickListener = (ItemClickListener) this.target;
                ListingAdapter listingAdapter = (ListingAdapter) itemClickListener.target;
                int position = itemClickListener.position;
                if (((Boolean) ((ArrayList) listingAdapter.selectionFlags).get(position)).booleanValue()) {
                    ((ArrayList) listingAdapter.selectionFlags).set(position, Boolean.FALSE);
                    // The activity is reached through host cast to SearchScreen2, then its
                    // activity cast to MainActivityOld. After that the steps are the same as case
                    // 16, including the 1900000000 indicator offset.
                    if (((MainActivityOld) ((SearchScreen2) listingAdapter.host).activity).selection.index != ((ListingItem) ((ArrayList) listingAdapter.items).get(position)).id) {
                        if (((MainActivityOld) ((SearchScreen2) listingAdapter.host).activity).selection.index != 0) {
                            ImageView imageView = (ImageView) ((MainActivityOld) ((SearchScreen2) listingAdapter.host).activity).findViewById(((MainActivityOld) ((SearchScreen2) listingAdapter.host).activity).selection.index);
                            AVLoadingIndicatorView indicatorView = (AVLoadingIndicatorView) ((MainActivityOld) ((SearchScreen2) listingAdapter.host).activity).findViewById(((MainActivityOld) ((SearchScreen2) listingAdapter.host).activity).selection.index + 1900000000);
                            if (imageView != null) {
                                imageView.setVisibility(8);
                            }
                            if (indicatorView != null) {
                                indicatorView.setVisibility(8);
                            }
                        }
                        ImageView imageView11 = (ImageView) ((MainActivityOld) ((SearchScreen2) listingAdapter.host).activity).findViewById(((ListingItem) ((ArrayList) listingAdapter.items).get(position)).id);
                        AVLoadingIndicatorView aVLoadingIndicatorView7 = (AVLoadingIndicatorView) ((MainActivityOld) ((SearchScreen2) listingAdapter.host).activity).findViewById(((ListingItem) ((ArrayList) listingAdapter.items).get(position)).id + 1900000000);
                        if (imageView11 != null) {
                            imageView11.setVisibility(0);
                        }
                        if (aVLoadingIndicatorView7 != null) {
                            aVLoadingIndicatorView7.setVisibility(0);
                        }
                        ((MainActivityOld) ((SearchScreen2) listingAdapter.host).activity).selection.index = ((ListingItem) ((ArrayList) listingAdapter.items).get(position)).id;
                        ((MainActivityOld) ((SearchScreen2) listingAdapter.host).activity).toastHelper.select(Integer.valueOf(((ListingItem) ((ArrayList) listingAdapter.items).get(position)).id));
                    }
                }
                return;
            }
            case 28:
                // Delegates to submitSignUp, which checks its own pendingSignUp latch.
                submitSignUp();
                return;
            default:
                // Login form password request, guarded by the one-shot LoginPresenter.loginReady
                // latch. Its rules match case 11: a non-empty username and a password of at least
                // 7 characters.
                if (LoginPresenter.loginReady) {
                    LoginPresenter.loginReady = false;
                    LoginPresenter refreshState = ((ButtonClickListener) this.target).presenter;
                    // The keyboard is hidden before any check, so it closes even when a snackbar
                    // follows.
                    NumberUtils.hideKeyboard(this.view, ((LoginForm) refreshState.form).activity);
                    boolean flag = false;
                    // Both snackbars in this branch are anchored on usernameField, even the one
                    // about the password.
                    if (StringUtils.getLength(((LoginForm) refreshState.form).usernameField) <= 0) {
                        ((LoginForm) refreshState.form).activity.showSnackbar(((LoginForm) refreshState.form).usernameField, ((LoginForm) refreshState.form).activity.getResources().getString(2131951901), 0, 2);
                        flag = true;
                    }
                    if (StringUtils.getLength(((LoginForm) refreshState.form).passwordField) <= 6 && !flag) {
                        ((LoginForm) refreshState.form).activity.showSnackbar(((LoginForm) refreshState.form).usernameField, ((LoginForm) refreshState.form).activity.getResources().getString(2131951895), 0, 2);
                        flag = true;
                    }
                    if (!flag) {
                        // The same remember-me handling as case 11: unchecked stores "false" and
                        // blanks the saved username and password.
                        if (((LoginForm) refreshState.form).rememberCheck.isChecked()) {
                            ((LoginForm) refreshState.form).activity.prefsHelper.getClass();
                            AppPreferences.saveRememberMe(((LoginForm) refreshState.form).activity, "true");
                        } else {
                            ((LoginForm) refreshState.form).activity.prefsHelper.getClass();
                            AppPreferences.saveRememberMe(((LoginForm) refreshState.form).activity, "false");
                            ((LoginForm) refreshState.form).activity.prefsHelper.getClass();
                            AppPreferences.saveUsername(((LoginForm) refreshState.form).activity, "");
                            ((LoginForm) refreshState.form).activity.prefsHelper.getClass();
                            AppPreferences.savePassword(((LoginForm) refreshState.form).activity, "");
                        }
                        ((LoginForm) refreshState.form).loadingIndicator.setVisibility(0);
                        // Sends the entered username and password with the activity's centerIcon,
                        // after the loading indicator was made visible.
                        VelretorApi.requestPasswordReset(((LoginForm) refreshState.form).activity, ((LoginForm) refreshState.form).usernameField.getText().toString(), ((LoginForm) refreshState.form).passwordField.getText().toString(), ((LoginForm) refreshState.form).activity.centerIcon);
                    }
                    // Sent for any pass through the latch, whether or not validation succeeded.
                    // This branch tags the event "main_drawer", where case 11 uses
                    // "search_drawer".
                    AnalyticsHolder analyticsHolder4 = ((LoginForm) refreshState.form).activity.analyticsHelper;
                    if (analyticsHolder4 != null) {
                        analyticsHolder4.sendEvent("main_drawer", "username");
                    }
                }
                return;
        }
    }
}
