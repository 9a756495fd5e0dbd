/*
 * Response listener that ignores the response body and only refreshes the page the tabs controller
 * currently shows.
 */
package app.velretor.api;

import com.velretor.velretor.MainActivity;

import app.search.filter.BankSettings;

/**
 * Listener of the search agent's last-seen update (FavoriteSearchResponseListener, kind 1): once
 * the server has stored that the saved search was seen, the account's saved-searches page is
 * loaded again, so that its new-listings marker goes away.
 */
public final class ModelHolder implements network.ResourceFactory {
    public final MainActivity activity;
    public final int kind;

    public ModelHolder(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onResponse(Object response) {
        // Kinds other than 1 do nothing, as does a missing activity or tabs controller.
        if (kind != 1 || activity == null || activity.tabsController == null) {
            return;
        }
        // The shown content is cast to BankSettings, so another page type throws
        // ClassCastException; no page means no refresh.
        BankSettings page = (BankSettings) activity.tabsController.content;
        if (page != null) {
            page.refresh();
        }
    }
}
