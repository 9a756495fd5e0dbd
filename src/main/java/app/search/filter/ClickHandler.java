/*
 * Handles clicks on the search panel's buttons, and the type code fixed at construction chooses
 * what a click does. Type 0 saves: while the panel is saving it submits through the footer
 * controller. Otherwise a logged-in user's selected search is updated, the settings panel opens
 * when nothing is selected, and a logged-out user gets the login panel. Other types clear the
 * selection and reset the map and search panels.
 */
package app.search.filter;

import android.view.View;
import android.widget.Switch;

import analytics.AnalyticsHolder;
import app.velretor.api.VelretorApi;
import app.auth.LoginPanel;
import app.cards.MetaRecord;
import app.map.ActivityStyler;
import app.prefs.AppPreferences;
import app.velretor.util.SearchUtils;

import com.velretor.velretor.MainActivity;

public final class ClickHandler implements View.OnClickListener {
    /**
     * 0 takes the save path; any other value, such as the 1 that SearchPanel gives its close
     * button, takes the cancel path.
     */
    public final int type;
    public final SearchPanel innerObject;

    public ClickHandler(SearchPanel panel, int type) {
        this.type = type;
        this.innerObject = panel;
    }

    @Override
    public final void onClick(View view) {
        if (this.type != 0) {
            MainActivity mainActivity2 = this.innerObject.activity;
            // Once the selection is cleared, the next save opens the settings panel instead of
            // updating the old search.
            mainActivity2.filterState.selectedSearch = null;
            ((Switch) mainActivity2.settingsPanel.notificationSwitch).setChecked(true);
            mainActivity2.resetMapPanel(false, true);
            this.innerObject.reset();
            return;
        }
        SearchPanel searchPanel = this.innerObject;
        if (searchPanel.saving) {
            searchPanel.activity.footerController.submit();
            return;
        }
        MainActivity mainActivity = searchPanel.activity;
        mainActivity.preferences.getClass();
        if (AppPreferences.getLoginSession(mainActivity) != null) {
            MetaRecord selected = (MetaRecord) mainActivity.filterState.selectedSearch;
            if (selected != null) {
                selected.summary = SearchUtils.buildMapQuery(mainActivity, null, false);
                String s = ((MetaRecord) mainActivity.filterState.selectedSearch).summary;
                int i = MainActivity.smallMarginPx;
                AnalyticsHolder tracker = mainActivity.analyticsTracker;
                if (tracker != null && mainActivity.firebaseAnalytics != null) {
                    SearchFilters filters = mainActivity.dashboardController;
                    // Logs only when both analytics objects exist. The count is the number of
                    // filters beyond the baseline, e.g. 5 active and 2 baseline give 3.
                    tracker.trackSearchSaved(filters.activeFilterCount - filters.baselineFilterCount, mainActivity.bottomChips.selection);
                }
                VelretorApi.updateFavoriteSearch(mainActivity, (MetaRecord) mainActivity.filterState.selectedSearch);
                return;
            }
            mainActivity.settingsPanel.show(true);
            return;
        }
        // Not logged in: open the login panel
        mainActivity.searchActive = true;
        ActivityStyler.applyStatusBarColor(mainActivity);
        mainActivity.tabsController.setVisible(false);
        mainActivity.bottomSheetController = new LoginPanel(1, null, mainActivity);
    }
}
