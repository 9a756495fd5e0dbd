/*
 * Reacts to network errors in one of two ways chosen by mode. Mode 0 shows a simple
 * network-problem message in the login panel and hides the sign-up panel's error view. Any other
 * mode clears the activity's search query and logs the error under the SearchWeb tag.
 */
package app.velretor.api;

import app.auth.LoginPanel;
import app.auth.SignUpPanel;
import com.velretor.velretor.MainActivity;
import com.velretor.velretor.R;
import java.util.Objects;
import network.ErrorEvent;
import network.ErrorListener;
import network.Logger;

public final class SearchErrorHandler implements ErrorListener {
    public final MainActivity activity;
    public final int mode;

    public SearchErrorHandler(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(ErrorEvent error) {
        MainActivity parent = this.activity;
        switch (this.mode) {
            case 0:
                 {
                    Objects.toString(error);
                    // Each panel is null-checked on its own, so a missing login panel does not
                    // stop the sign-up panel's error view from being hidden. The login panel's
                    // error view is hidden before showError runs, and showError then receives the
                    // message.
                    if (parent != null) {
                        LoginPanel bottomSheet = parent.bottomSheetController;
                        if (bottomSheet != null) {
                            bottomSheet.errorView.setVisibility(4);
                            parent.bottomSheetController.showError(parent.getString(R.string.actionmenu_network_problem_simple));
                        }
                        SignUpPanel searchPanel = parent.searchPanel;
                        if (searchPanel != null) {
                            searchPanel.errorView.setVisibility(4);
                        }
                    }
                    return;
                }
            default:
                 {
                    parent.searchQuery = "";
                    StringBuilder sb = new StringBuilder("Error: ");
                    sb.append(error);
                    Logger.log("SearchWeb", sb.toString());
                    return;
                }
        }
    }
}
