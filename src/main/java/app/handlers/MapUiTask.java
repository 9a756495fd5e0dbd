/*
 * Runs per-kind click and press-animation work for several screens; the kind fixed at construction
 * picks both the action and the concrete type that target is cast to. run performs a one-shot
 * click action: each branch checks a static pending flag owned by another class and clears it
 * before acting, so repeated calls do nothing until something sets that flag again.
 * onAnimationUpdate turns a Spring's current value into a scale for the view tied to the same
 * kind, then pulls the spring back toward zero. A target of the wrong type for its kind fails with
 * ClassCastException at the first cast.
 */
package app.handlers;

import app.pricefilter.SearchScreen2;

import android.widget.EditText;
import android.widget.ImageView;

import com.velretor.velretor.MainActivityOld;
import com.daimajia.swipe.SwipeLayout;
import com.google.android.gms.maps.CameraUpdate;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import com.facebook.rebound.Spring;
import animation.ViewAction;
import cards.ActivityRef;
import app.joindialog.CardHolder;
import app.delegate.DynamicDelegate;
import app.messaging.ConfigHolder;
import app.login.ButtonClickListener;
import app.login.LoginForm;
import favoritesearch.ToggleAllClickListener;
import app.mapui.SearchMapController;
import utils.NumberUtils;
import app.login2.PanelHolder;
import app.login2.PanelViews;
import app.prefs.AppPreferences;
import app.auth.LoginPresenter;
import gestures.SlideController;
import text.StringUtils;
import altcards.ActivityRefAlt;
import altcards.CardHolderB;
import toggles.UiToggles;

public final class MapUiTask extends ViewAction {
    /**
     * Owner object for the action; its expected type depends on kind: a MainActivityOld for 0, a
     * PanelHolder for 1, a CardHolder for 2 and 3, a ToggleAllClickListener for 4 to 6, a
     * CardHolderB for 7 and 8, an ActionClickListener for 9, and a ButtonClickListener for any
     * other value.
     */
    public final Object target;
    /**
     * Selects the branch in both run and onAnimationUpdate; values outside 0 to 9, including
     * negatives, fall to the default branch.
     */
    public final int kind;

    /**
     * Stores the owner and kind only; nothing happens until run or onAnimationUpdate is called.
     */
    public MapUiTask(final Object target, final int n) {
        super();
        this.kind = n;
        this.target = target;
    }

    private void doNothing() {
    }

    private void skip() {
    }

    private void ignore() {
    }

    private void noOp() {
    }

    // Each pending flag is consumed once, so the click action runs a single time.
    @Override
    public final void run() {
        // Each case reads and clears its own static flag: ConfigHolder.submitPending for 9, the
        // UiToggles flags for 4 to 6, DynamicDelegate.clickPending for 1, MainScreenSetup.isSetUp
        // for 0, and LoginPresenter.rememberReady for the default.
        switch (this.kind) {
            case 9: {
                if (ConfigHolder.submitPending) {
                    ConfigHolder.submitPending = false;
                    // The ConfigHolder is reached through the ActionClickListener stored as target
                    // and supplies the icon, input field, loading indicator and activity.
                    final ConfigHolder configHolder = (ConfigHolder) ((ActionClickListener) this.target).target;
                    // The keyboard is hidden before validation, so it closes whether or not the
                    // input is accepted.
                    NumberUtils.hideKeyboard((ImageView) configHolder.icon, (MainActivityOld) configHolder.activity);
                    // The snackbar shows when the text length is zero or NumberUtils.isValid
                    // rejects the text; either condition alone stops the submit.
                    if (StringUtils.getLength((EditText) configHolder.input) <= 0 || !NumberUtils.isValidEmail(((EditText) configHolder.input).getText().toString())) {
                        // On rejected input, a snackbar anchored to the input shows a string
                        // resource, and the method returns with the loading indicator left
                        // untouched.
                        MainActivityOld mainActivity = (MainActivityOld) configHolder.activity;
                        mainActivity.showSnackbar((EditText) configHolder.input, mainActivity.getResources().getString(2131951894), 0, 2);
                        return;
                    }
                    ((AVLoadingIndicatorView) configHolder.loadingIndicator).setVisibility(0);
                    final Object activity = configHolder.activity;
                    ((EditText) configHolder.input).getText().toString();
                    return;
                }
                return;
            }
            // Kinds 2, 3, 7 and 8 have no click action; they are handled only by the scale
            // animation in onAnimationUpdate.
            case 8:
            case 7:
            case 3:
            case 2: {
                return;
            }
            case 6: {
                if (UiToggles.menuPending) {
                    int i = 0;
                    UiToggles.menuPending = false;
                    // Every screen field below is read through target.owner.screen cast to
                    // SearchScreen2, whose activity is a MainActivityOld; the drawer gravities
                    // 8388613 and 8388611 are the end and start edges, so the end drawer closes
                    // and the start drawer opens.
                    final ToggleAllClickListener toggleAllClickListener = (ToggleAllClickListener) this.target;
                    ((MainActivityOld) ((SearchScreen2) toggleAllClickListener.owner.screen).activity).drawerLayout.closeDrawer(8388613);
                    ((MainActivityOld) ((SearchScreen2) toggleAllClickListener.owner.screen).activity).drawerLayout.openDrawer(8388611);
                    // Closes each SwipeLayout in the list kept in the maxBuildYear field so no row
                    // stays swiped open; size is re-read on every pass, and an empty list skips
                    // the loop.
                    while (i < ((ArrayList) ((SearchScreen2) toggleAllClickListener.owner.screen).maxBuildYear).size()) {
                        ((SwipeLayout) ((ArrayList) ((SearchScreen2) toggleAllClickListener.owner.screen).maxBuildYear).get(i)).close();
                        ++i;
                    }
                    // Finally, the toolbar helper of the activity's SearchMapController is asked
                    // to show, receiving the controller, the activity, a null argument and true.
                    final MainActivityOld mainActivityOld = (MainActivityOld) ((SearchScreen2) toggleAllClickListener.owner.screen).activity;
                    final SearchMapController searchState = mainActivityOld.searchState;
                    searchState.toolbarHelper.show(searchState, mainActivityOld, null, true);
                    return;
                }
                return;
            }
            case 5: {
                if (UiToggles.zoomPending) {
                    UiToggles.zoomPending = false;
                    final ToggleAllClickListener toggleAllClickListener2 = (ToggleAllClickListener) this.target;
                    // Camera and drawer work happens only when a CameraUpdate is stored in
                    // minGardenSize; with null, the flag is still cleared and nothing else
                    // changes.
                    if ((CameraUpdate) ((SearchScreen2) toggleAllClickListener2.owner.screen).minGardenSize != null) {
                        // Before the camera animates, the static overlay flag is cleared, the map
                        // is reloaded, pendingItems is emptied, the end drawer closes and the info
                        // icon is shown.
                        MainActivityOld.overlayVisible = false;
                        ((MainActivityOld) ((SearchScreen2) toggleAllClickListener2.owner.screen).activity).searchState.getClass();
                        // reloadMap is static; the getClass call just before it dereferences
                        // searchState and throws NullPointerException if that is null.
                        SearchMapController.reloadMap((MainActivityOld) ((SearchScreen2) toggleAllClickListener2.owner.screen).activity, true);
                        ((MainActivityOld) ((SearchScreen2) toggleAllClickListener2.owner.screen).activity).pendingItems.clear();
                        ((MainActivityOld) ((SearchScreen2) toggleAllClickListener2.owner.screen).activity).drawerLayout.closeDrawer(8388613);
                        ((MainActivityOld) ((SearchScreen2) toggleAllClickListener2.owner.screen).activity).infoIcon.setVisibility(0);
                        ((MainActivityOld) ((SearchScreen2) toggleAllClickListener2.owner.screen).activity).map.animateCamera((CameraUpdate) ((SearchScreen2) toggleAllClickListener2.owner.screen).minGardenSize);
                        // A DelayedUiTask carrying this task and code 21 starts right after the
                        // camera animation is requested.
                        new DelayedUiTask(this, 21).start();
                        return;
                    }
                    return;
                }
                return;
            }
            case 4: {
                if (UiToggles.logoutPending) {
                    UiToggles.logoutPending = false;
                    // Resets session state: marks the map ready, deactivates mapState and
                    // re-enables the slide controller stored in openHouseFilter.
                    final ToggleAllClickListener toggleAllClickListener3 = (ToggleAllClickListener) this.target;
                    ((MainActivityOld) ((SearchScreen2) toggleAllClickListener3.owner.screen).activity).mapReadyFlag = true;
                    ((MainActivityOld) ((SearchScreen2) toggleAllClickListener3.owner.screen).activity).mapState.active = false;
                    ((SlideController) ((SearchScreen2) toggleAllClickListener3.owner.screen).openHouseFilter).setEnabled(true);
                    ((MainActivityOld) ((SearchScreen2) toggleAllClickListener3.owner.screen).activity).preferences.getClass();
                    // saveLoginInfo receives "0" as its second argument and null for every other
                    // value; afterwards the view flipper returns to child 0, navigation is set up
                    // again, saved buildings are hidden and resultItems is replaced by a fresh
                    // empty list.
                    AppPreferences.saveLoginInfo((MainActivityOld) ((SearchScreen2) toggleAllClickListener3.owner.screen).activity, null, "0", null, null, null, null);
                    ((MainActivityOld) ((SearchScreen2) toggleAllClickListener3.owner.screen).activity).viewFlipper.setDisplayedChild(0);
                    ((MainActivityOld) ((SearchScreen2) toggleAllClickListener3.owner.screen).activity).navigationHelper.setUp((MainActivityOld) ((SearchScreen2) toggleAllClickListener3.owner.screen).activity);
                    ((MainActivityOld) ((SearchScreen2) toggleAllClickListener3.owner.screen).activity).hideSavedBuildings((ImageView) ((SearchScreen2) toggleAllClickListener3.owner.screen).filterIcon);
                    ((MainActivityOld) ((SearchScreen2) toggleAllClickListener3.owner.screen).activity).resultItems = new ArrayList<>();
                    return;
                }
                return;
            }
            case 1: {
                if (DynamicDelegate.clickPending) {
                    DynamicDelegate.clickPending = false;
                    final DynamicDelegate delegate = ((PanelHolder) this.target).screen;
                    // When the remember checkbox is unchecked, the stored username and password
                    // are overwritten with empty strings; when it is checked, they are kept
                    // unchanged.
                    if (!((PanelViews) delegate.target).rememberCheckBox.isChecked()) {
                        final MainActivityOld activity = ((PanelViews) delegate.target).activity;
                        // The getClass call throws NullPointerException if preferences is null;
                        // the save itself goes through the static AppPreferences method.
                        activity.preferences.getClass();
                        AppPreferences.saveUsername(activity, "");
                        final MainActivityOld activity2 = ((PanelViews) delegate.target).activity;
                        activity2.preferences.getClass();
                        AppPreferences.savePassword(activity2, "");
                        return;
                    }
                    return;
                }
                return;
            }
            case 0: {
                if (MainScreenSetup.isSetUp) {
                    // Here target is the MainActivityOld itself; a new ActionClickListener with
                    // this task and code 1 becomes the banner's click handler, and later runs with
                    // the flag clear leave that listener in place.
                    MainScreenSetup.isSetUp = false;
                    ((MainActivityOld) this.target).bannerLayout.setOnClickListener(new ActionClickListener(this, 1));
                    return;
                }
                return;
            }
            default: {
                // Same rule as kind 1, but the checkbox and activity come from the LoginForm of
                // the ButtonClickListener's presenter.
                if (LoginPresenter.rememberReady) {
                    LoginPresenter.rememberReady = false;
                    final LoginPresenter presenter = ((ButtonClickListener) this.target).presenter;
                    if (!((LoginForm) presenter.form).rememberCheck.isChecked()) {
                        final MainActivityOld activity = ((LoginForm) presenter.form).activity;
                        activity.preferences.getClass();
                        AppPreferences.saveUsername(activity, "");
                        final MainActivityOld activity2 = ((LoginForm) presenter.form).activity;
                        activity2.preferences.getClass();
                        AppPreferences.savePassword(activity2, "");
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }

    /**
     * Scale is 1 plus 0.5 times the spring's current value, so 0 gives 1.0, 0.4 gives 1.2 and 1
     * gives 1.5; every branch then sets the end value to 0, so once pushed the spring heads back
     * and the view shrinks to its normal size.
     */
    @Override
    public final void onAnimationUpdate(final Spring animationFrame) {
        // Only the animated view differs per kind; the formula and end value are the same in every
        // branch, and X and Y always get the same scale.
        switch (this.kind) {
            case 9: {
                final float scale = (float) animationFrame.getCurrentValue() * 0.5f + 1.0f;
                // The icon of the ConfigHolder behind the ActionClickListener is the view that
                // grows.
                final ConfigHolder configHolder = (ConfigHolder) ((ActionClickListener) this.target).target;
                ((ImageView) configHolder.icon).setScaleX(scale);
                ((ImageView) configHolder.icon).setScaleY(scale);
                animationFrame.setEndValue(0.0);
                return;
            }
            case 8: {
                final float scale = (float) animationFrame.getCurrentValue() * 0.5f + 1.0f;
                // For kind 8, the secondary button of the ActivityRefAlt form target is scaled.
                final CardHolderB cardHolderB = (CardHolderB) this.target;
                ((ActivityRefAlt) cardHolderB.form.target).secondaryButton.setScaleX(scale);
                ((ActivityRefAlt) cardHolderB.form.target).secondaryButton.setScaleY(scale);
                animationFrame.setEndValue(0.0);
                return;
            }
            case 7: {
                final float scale = (float) animationFrame.getCurrentValue() * 0.5f + 1.0f;
                // Kind 7 scales the primary button and its badge with the same value, so both grow
                // and shrink in step.
                final CardHolderB cardHolderB = (CardHolderB) this.target;
                ((ActivityRefAlt) cardHolderB.form.target).primaryButton.setScaleX(scale);
                ((ActivityRefAlt) cardHolderB.form.target).primaryButton.setScaleY(scale);
                ((ActivityRefAlt) cardHolderB.form.target).primaryBadge.setScaleX(scale);
                ((ActivityRefAlt) cardHolderB.form.target).primaryBadge.setScaleY(scale);
                animationFrame.setEndValue(0.0);
                return;
            }
            case 6: {
                final float scale = (float) animationFrame.getCurrentValue() * 0.5f + 1.0f;
                // Kind 6 scales the screen's close icon.
                final ToggleAllClickListener toggleAllClickListener = (ToggleAllClickListener) this.target;
                ((ImageView) ((SearchScreen2) toggleAllClickListener.owner.screen).closeIcon).setScaleX(scale);
                ((ImageView) ((SearchScreen2) toggleAllClickListener.owner.screen).closeIcon).setScaleY(scale);
                animationFrame.setEndValue(0.0);
                return;
            }
            case 5: {
                final float scale = (float) animationFrame.getCurrentValue() * 0.5f + 1.0f;
                // Kind 5 scales the screen's add icon.
                final ToggleAllClickListener toggleAllClickListener2 = (ToggleAllClickListener) this.target;
                ((ImageView) ((SearchScreen2) toggleAllClickListener2.owner.screen).addIcon).setScaleX(scale);
                ((ImageView) ((SearchScreen2) toggleAllClickListener2.owner.screen).addIcon).setScaleY(scale);
                animationFrame.setEndValue(0.0);
                return;
            }
            case 4: {
                final float scale = (float) animationFrame.getCurrentValue() * 0.5f + 1.0f;
                // Kind 4 scales the filter icon, the same view that the logout branch of run
                // passes to hideSavedBuildings.
                final ToggleAllClickListener toggleAllClickListener3 = (ToggleAllClickListener) this.target;
                ((ImageView) ((SearchScreen2) toggleAllClickListener3.owner.screen).filterIcon).setScaleX(scale);
                ((ImageView) ((SearchScreen2) toggleAllClickListener3.owner.screen).filterIcon).setScaleY(scale);
                animationFrame.setEndValue(0.0);
                return;
            }
            case 3: {
                final float scale = (float) animationFrame.getCurrentValue() * 0.5f + 1.0f;
                // CardHolder counterpart of kind 8, using ActivityRef instead of ActivityRefAlt.
                final CardHolder cardHolder = (CardHolder) this.target;
                ((ActivityRef) cardHolder.form.target).secondaryButton.setScaleX(scale);
                ((ActivityRef) cardHolder.form.target).secondaryButton.setScaleY(scale);
                animationFrame.setEndValue(0.0);
                return;
            }
            case 2: {
                final float scale = (float) animationFrame.getCurrentValue() * 0.5f + 1.0f;
                // CardHolder counterpart of kind 7, scaling the primary button and its badge
                // together.
                final CardHolder cardHolder = (CardHolder) this.target;
                ((ActivityRef) cardHolder.form.target).primaryButton.setScaleX(scale);
                ((ActivityRef) cardHolder.form.target).primaryButton.setScaleY(scale);
                ((ActivityRef) cardHolder.form.target).primaryBadge.setScaleX(scale);
                ((ActivityRef) cardHolder.form.target).primaryBadge.setScaleY(scale);
                animationFrame.setEndValue(0.0);
                return;
            }
            case 1: {
                final float scale = (float) animationFrame.getCurrentValue() * 0.5f + 1.0f;
                // Scales the PanelViews remember checkbox, the same checkbox that kind 1 in run
                // reads.
                final PanelHolder panelHolder = (PanelHolder) this.target;
                ((PanelViews) panelHolder.screen.target).rememberCheckBox.setScaleX(scale);
                ((PanelViews) panelHolder.screen.target).rememberCheckBox.setScaleY(scale);
                animationFrame.setEndValue(0.0);
                return;
            }
            case 0: {
                final float scale = (float) animationFrame.getCurrentValue() * 0.5f + 1.0f;
                // Scales the activity's banner, the view that kind 0 in run gives a click
                // listener.
                final MainActivityOld mainActivityOld = (MainActivityOld) this.target;
                mainActivityOld.bannerLayout.setScaleX(scale);
                mainActivityOld.bannerLayout.setScaleY(scale);
                animationFrame.setEndValue(0.0);
                return;
            }
            default: {
                final float scale = (float) animationFrame.getCurrentValue() * 0.5f + 1.0f;
                // Scales the LoginForm remember checkbox, the same checkbox that the default
                // branch of run reads.
                final ButtonClickListener buttonClickListener = (ButtonClickListener) this.target;
                ((LoginForm) buttonClickListener.presenter.form).rememberCheck.setScaleX(scale);
                ((LoginForm) buttonClickListener.presenter.form).rememberCheck.setScaleY(scale);
                animationFrame.setEndValue(0.0);
                return;
            }
        }
    }
}
