/*
 * Helpers that return the main map screen to a known layout. They restore the status bar colour,
 * collapse panels and hide the list. After a panel drag, they choose between the signed-in tabs
 * and a login panel; otherwise they may show the cookie consent dialog.
 */
package app.map;

import android.view.View;
import android.view.Window;

import app.panels.N1_2;

import app.auth.LoginPanel;
import app.pager.MainActivityHelper;
import app.prefs.AppPreferences;

import com.velretor.velretor.MainActivity;
import com.velretor.velretor.R;

import control.MapController;
import resources.ResourceUtils;

public final class ActivityStyler {
    public Boolean pendingState;
    /**
     * Set when refreshLayout shows the cookie consent dialog; nothing in this class resets it.
     */
    public boolean wasShown;

    public static void applyStatusBarColor(MainActivity activity) {
        Window window = activity.getWindow();
        int color = ResourceUtils.getColor(activity, R.color.colorPrimaryDark);
        window.setStatusBarColor(color);
    }

    public static void resetMainView(MainActivity activity) {
        // Collapses each overlay (bottom panel, tabs when created, chips, list) before restoring
        // the status bar colour, which leaves the map uncovered.
        activity.bottomPanelController.setExpanded(false);
        MapController controller = activity.tabsController;
        if (controller != null) {
            controller.setVisible(false);
        }
        activity.chipsController.setVisible(false);
        View view = activity.listView;
        if (view != null) {
            view.setVisibility(8);
        }
        applyStatusBarColor(activity);
        // The place layout is applied only when userLocated is false, mapHelper and googleMap both
        // exist, and editing is off.
        if (!MainActivity.userLocated && activity.mapHelper != null && activity.googleMap != null && !activity.editing) {
            activity.placeHelper.applyLayout(activity);
        }
        // Index 2 is a fixed menu position, so reordering the bottom navigation menu changes which
        // item this selects.
        activity.bottomNav.getMenu().getItem(2).setChecked(true);
    }

    public final void refreshLayout(MainActivity activity) {
        N1_2 drawer = activity.drawerPanel;
        if (drawer != null && drawer.g()) {
            activity.drawerPanel.d(false);
        }
        View view = activity.listView;
        if (view != null) {
            view.setVisibility(8);
        }
        // After a panel drag, the panel and chips are collapsed. A logged-in session shows the
        // tabs; otherwise a login panel is opened that opens the profile
        // once logged in, with no pending watch.
        if (activity.panelDragged) {
            activity.chipsController.setVisible(false);
            activity.bottomPanelController.setExpanded(false);
            applyStatusBarColor(activity);
            activity.preferences.getClass();
            if (AppPreferences.getLoginSession(activity) != null) {
                activity.tabsController.refresh();
                activity.tabsController.setVisible(true);
                return;
            }
            activity.tabsController.setVisible(false);
            activity.pendingWatchListingId = 0L;
            activity.openProfileAfterLogin = true;
            activity.bottomSheetController = new LoginPanel(1, null, activity);
            return;
        }
        // Without a drag, the cookie consent dialog appears whenever appConfig is set; a null
        // appConfig leaves wasShown unchanged.
        if (activity.appConfig != null) {
            this.wasShown = true;
            MainActivityHelper.showCookieConsentDialog(activity);
        }
    }
}
