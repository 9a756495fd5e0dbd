/*
 * Carries out one of six map-screen actions, chosen by actionIndex, and gives the pressed view a
 * spring pulse. run() does the work for one index, in most branches only when a matching static
 * request flag on MainActivityOld is set, and it clears that flag first so a second run does
 * nothing. The actions read and change the activity's shared fields: its menu, overlay panels, map
 * type and helper objects. onFrame() scales the same view from the spring's current value and then
 * sends the spring back to zero.
 */
package app.map.listeners;

import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import com.facebook.rebound.Spring;
import animation.ViewAction;
import app.handlers.MainScreenSetup;
import app.handlers.DelayedUiTask;
import app.mapui.SearchMapController;
import app.motion.MapControls;
import app.prefs.AppPreferences;
import com.velretor.velretor.MainActivityOld;

import com.github.clans.fab.FloatingActionMenu;

public final class ToggleActionTask extends ViewAction {
    /**
     * Picks the branch in both run() and onFrame(): 0 to 4 have their own cases, and any other
     * value falls to the default branch.
     */
    public final int actionIndex;
    public final MainActivityOld activity;
    public final View view;

    public ToggleActionTask(int i, View view, MainActivityOld mainActivityOld) {
        this.actionIndex = i;
        this.activity = mainActivityOld;
        this.view = view;
    }

    @Override
    public final void run() {
        Intent intent;
        switch (this.actionIndex) {
            case 0:
                // The flag is reset before acting, so the menu opens once per request even if this
                // task runs again.
                if (MainActivityOld.menuOpenRequested) {
                    MainActivityOld.menuOpenRequested = false;
                    FloatingActionMenu floatingActionMenu = this.activity.actionMenu;
                    // The menu opens with its animation (the served FloatingActionMenu shows its
                    // buttons one after another, last child first) unless it is open already. The
                    // shade is shown in either case.
                    if (!floatingActionMenu.isOpened()) {
                        floatingActionMenu.open(true);
                    }
                    // Visibility 0 is View.VISIBLE.
                    this.activity.overlayShade.setVisibility(0);
                    return;
                }
                return;
            case 1:
                if (MainActivityOld.swipeTipRequested) {
                    MainActivityOld.swipeTipRequested = false;
                    this.activity.actionHelper.reset();
                    // The popup helper is created on first use and then kept on the activity for
                    // later runs.
                    if (this.activity.popupHelper == null) {
                        MainActivityOld mainActivityOld = this.activity;
                        mainActivityOld.popupHelper = new MapControls(mainActivityOld);
                    }
                    // Acts as a toggle: if the overlay panel is not visible, orientationState is
                    // set to 3 and the popup is shown; otherwise the popup is dismissed.
                    if (this.activity.overlayPanel.getVisibility() != 0) {
                        this.activity.popupHelper.getClass();
                        MainActivityOld.orientationState = 3;
                        this.activity.popupHelper.show();
                        return;
                    }
                    this.activity.popupHelper.dismiss();
                    return;
                }
                return;
            case 2:
                if (MainActivityOld.listTipRequested) {
                    MainActivityOld.listTipRequested = false;
                    // popupHelper must already exist here, because this branch does not create it.
                    this.activity.popupHelper.dismiss();
                    // When the menu panel is visible the action helper is reset; otherwise it is
                    // collapsed with setExpanded(false).
                    if (this.activity.menuPanel.getVisibility() == 0) {
                        this.activity.actionHelper.reset();
                        return;
                    }
                    this.activity.actionHelper.setExpanded(false);
                    return;
                }
                return;
            case 3:
                if (MainActivityOld.satelliteRequested) {
                    MainActivityOld.satelliteRequested = false;
                    try {
                        ImageView imageView = (ImageView) this.view;
                        // Swaps between GoogleMap map type 1 (normal) and 4 (hybrid) and changes
                        // the view's icon to match, so type 1 becomes 4 and any other type becomes
                        // 1.
                        if (this.activity.map.getMapType() == 1) {
                            imageView.setImageDrawable(this.activity.getResources().getDrawable(2131231667));
                            this.activity.map.setMapType(4);
                        } else {
                            imageView.setImageDrawable(this.activity.getResources().getDrawable(2131231668));
                            this.activity.map.setMapType(1);
                        }
                        // After the switch the menu closes with its animation and the shade is
                        // hidden; 8 is View.GONE.
                        this.activity.actionMenu.close(true);
                        this.activity.overlayShade.setVisibility(8);
                        return;
                    } catch (Exception e) {
                        return;
                    }
                }
                return;
            case 4:
                // Here a set save flag is only cleared; the consent check below runs only when the
                // flag was not set.
                if (MainActivityOld.saveRequested) {
                    MainActivityOld.saveRequested = false;
                    return;
                }
                MainActivityOld mainActivityOld2 = this.activity;
                mainActivityOld2.prefsHelper.getClass();
                // A consent value of 1 leads to a read of the login session. Otherwise the privacy
                // dialog is shown if the consent helper exists, and nothing happens when it is
                // null.
                if (AppPreferences.getConsentAccount(mainActivityOld2) == 1) {
                    mainActivityOld2.prefsHelper.getClass();
                    AppPreferences.getLoginSession(mainActivityOld2);
                    return;
                }
                MainScreenSetup consentHelper = mainActivityOld2.consentHelper;
                if (consentHelper != null) {
                    consentHelper.showPrivacyDialog(mainActivityOld2);
                    return;
                }
                return;
            default:
                if (MainActivityOld.backRequested) {
                    MainActivityOld.backRequested = false;
                    // If any of these four bar or label views is visible, the map is reloaded
                    // before the location check.
                    if (this.activity.topBar.getVisibility() == 0 || this.activity.filterBar.getVisibility() == 0 || this.activity.priceLabel.getVisibility() == 0 || this.activity.infoIcon.getVisibility() == 0) {
                        this.activity.searchState.getClass();
                        SearchMapController.reloadMap(this.activity, true);
                    }
                    // Starts at 0, so a missing setting is handled like location turned off
                    // (LOCATION_MODE_OFF is 0) and the location settings screen opens.
                    int i = 0;
                    try {
                        i = Settings.Secure.getInt(this.activity.getContentResolver(), "location_mode");
                    } catch (Settings.SettingNotFoundException e2) {
                        e2.printStackTrace();
                    }
                    if (i == 0) {
                        intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                        this.activity.startActivity(intent);
                    }
                    // These fields are reset whether or not the settings screen was opened,
                    // marking the map ready and interactive again.
                    MainActivityOld.cameraMoving = false;
                    this.activity.layoutReady = true;
                    this.activity.mapInteractive = true;
                    this.activity.markerSource.getClass();
                    // Hands off to a delayed UI task built with this task and the code 14.
                    new DelayedUiTask(this, 14).start();
                    return;
                }
                return;
        }
    }

    /**
     * Scale is 1 + the spring's current value × a factor: 1.5 for indices 0 to 3, 0.5 for index 4
     * and 3.0 for the default branch. For example, a current value of 0.4 at index 2 gives 1.6.
     */
    @Override
    public final void onFrame(Spring animationFrame) {
        float f;
        View childAt;
        switch (this.actionIndex) {
            case 0:
                f = (((((float) animationFrame.getCurrentValue()) * 1.5f) + 1.0f) + 0.0f) + 0.0f;
                childAt = this.view;
                childAt.setScaleX(f);
                childAt.setScaleY(f);
                // Setting the end value to 0 on every frame pulls the spring back, so the view
                // settles at scale 1 once the spring comes to rest.
                animationFrame.setEndValue(0.0);
                return;
            case 1:
                f = (((((float) animationFrame.getCurrentValue()) * 1.5f) + 1.0f) + 0.0f) + 0.0f;
                childAt = this.view;
                childAt.setScaleX(f);
                childAt.setScaleY(f);
                animationFrame.setEndValue(0.0);
                return;
            case 2:
                f = (((((float) animationFrame.getCurrentValue()) * 1.5f) + 1.0f) + 0.0f) + 0.0f;
                childAt = this.view;
                childAt.setScaleX(f);
                childAt.setScaleY(f);
                animationFrame.setEndValue(0.0);
                return;
            case 3:
                f = (((((float) animationFrame.getCurrentValue()) * 1.5f) + 1.0f) + 0.0f) + 0.0f;
                childAt = this.view;
                childAt.setScaleX(f);
                childAt.setScaleY(f);
                animationFrame.setEndValue(0.0);
                return;
            case 4:
                f = (((((float) animationFrame.getCurrentValue()) * 0.5f) + 1.0f) + 0.0f) + 0.0f;
                childAt = this.view;
                childAt.setScaleX(f);
                childAt.setScaleY(f);
                animationFrame.setEndValue(0.0);
                return;
            default:
                // The default branch uses the largest factor: a current value of 0.2 gives scale
                // 1.6.
                f = (((((float) animationFrame.getCurrentValue()) * 3.0f) + 1.0f) + 0.0f) + 0.0f;
                childAt = this.view;
                childAt.setScaleX(f);
                childAt.setScaleY(f);
                animationFrame.setEndValue(0.0);
                return;
        }
    }
}
