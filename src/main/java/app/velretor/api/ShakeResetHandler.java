/*
 * On request errors, shows a network-problem snackbar for 7000 ms and stops the tab loading
 * indicator. resetShakeState separately undoes a debug-mode result. The public activity field is
 * not set by any constructor here, so it must be assigned before either method runs.
 */
package app.velretor.api;

import app.auth.ListenerStub;
import app.listing3.ListingAdapter;
import com.velretor.velretor.MainActivity;
import com.velretor.velretor.R;
import model.GlobalVariables;
import network.ErrorEvent;
import network.ErrorListener;

public final class ShakeResetHandler implements ErrorListener {
    public MainActivity activity;

    public void resetShakeState() {
        MainActivity parent = this.activity;
        final GlobalVariables appState = parent.appState;
        // The debug flag is cleared first, so a second call does nothing. If removing the map item
        // fails, the rest of the block is skipped. Failures while removing the list item or the
        // card result are ignored, and the info card is still shown.
        if (appState.debugMode) {
            appState.debugMode = false;
            try {
                parent.mapHelper.removeItem(parent, Long.valueOf(appState.lastCode));
                try {
                    ListingAdapter adapter = (ListingAdapter) parent.chipsController.recyclerView.getAdapter();
                    adapter.removeItem(appState.lastIndex);
                } catch (Exception e2) {
                }
                try {
                    parent.cardHelper.removeResult(appState.lastResult);
                } catch (Exception e) {
                }
                parent.primaryInfoCard.show(this.activity.getResources().getString(R.string.beta_filter_button_clear_temp), "icon_hide_stroke", new ListenerStub(this, 1));
            } catch (Exception e3) {
            }
        }
    }

    @Override
    public void onErrorResponse(ErrorEvent error) {
        MainActivity parent = this.activity;
        parent.showSnackbarAboveNav(null, parent.getResources().getString(R.string.actionmenu_network_problem), 7000, 2);
        parent.tabsController.setLoading(false);
    }
}
