/*
 * Handles the server's reply after a favorite search is saved. It may refresh the filter screen,
 * reads the returned Id, and queues a request that updates that favorite's search-agent last-seen
 * date. Only when mode is 0 does it go on to open the saved search in the main activity. The
 * constructor just captures the inputs, and onResponse reads them once; the encoded name and query
 * are decoded only on the mode 0 path.
 */
package app.velretor.api;

import app.cards.MetaRecord;
import app.handlers.DelayedUiTask;
import app.images.ImageLoader;
import retry.RetryPolicy;
import app.search.filter.BankSettings;
import app.util2.AppUtils;

import com.velretor.velretor.MainActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import model.GlobalVariables;

import org.json.JSONException;
import org.json.JSONObject;

public final class FavoriteSearchResponseListener implements network.ResourceFactory {
    public final boolean reload;
    public final String comment;
    public final int mode;
    public final String encodedName;
    public final String encodedQuery;
    public final MainActivity activity;
    public final boolean sendMail;

    public FavoriteSearchResponseListener(int mode, MainActivity activity, String encodedName, String encodedQuery, String comment, boolean reload, boolean sendMail) {
        this.mode = mode;
        this.activity = activity;
        this.reload = reload;
        this.encodedName = encodedName;
        this.encodedQuery = encodedQuery;
        this.sendMail = sendMail;
        this.comment = comment;
    }

    @Override
    public final void onResponse(Object response) {
        JSONObject json = (JSONObject) response;
        json.toString();
        int mode = this.mode;
        boolean reload = this.reload;
        MainActivity activity = this.activity;
        // The refresh runs before the Id is read, so it happens whatever the reply contains; the
        // cast requires tabsController.content to be a BankSettings or null.
        if (reload) {
            BankSettings bankSettings = (BankSettings) activity.tabsController.content;
            if (bankSettings != null) {
                bankSettings.refresh();
            }
        }
        // n falls back to mode when the reply has no readable Id, so with mode 0 and a missing Id
        // both the update and the opened record use favorite id 0.
        int n = mode;
        try {
            n = json.getInt("Id");
        } catch (JSONException jSONException) {
            jSONException.printStackTrace();
        }
        String url = ImageLoader.withNumber(n, "https://api.velretor.dk/api/FavoriteSearch/SearchAgentLastSeenDateUpdate?favoriteId=");
        ModelHolder apiHelper4 = new ModelHolder(activity, 1);
        ExpensesTextWatcher searchAgentRequest = new ExpensesTextWatcher(url, apiHelper4, new AppUtils(7), activity);
        searchAgentRequest.retryPolicy = new RetryPolicy(99999);
        GlobalVariables.getInstance().addToRequestQueue(searchAgentRequest);
        // Any nonzero mode stops here, after the last-seen update has been queued.
        if (mode != 0) return;
        String decodedName = "";
        String decodedQuery = "";
        // A malformed percent escape throws IllegalArgumentException; whichever value failed keeps
        // its empty default and the search still opens.
        try {
            decodedName = URLDecoder.decode(this.encodedName, "UTF-8");
            decodedQuery = URLDecoder.decode(this.encodedQuery, "UTF-8");
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
        } catch (IllegalArgumentException e3) {
            e3.printStackTrace();
        }
        MetaRecord favoriteSearch = new MetaRecord();
        favoriteSearch.text = decodedName;
        favoriteSearch.enabled = sendMail;
        favoriteSearch.summary = decodedQuery;
        String str = this.comment;
        favoriteSearch.url = str;
        favoriteSearch.code = n;
        favoriteSearch.mimeType = "";
        activity.mapVisible = false;
        activity.filterState.openFavoriteSearch(activity, favoriteSearch);
        activity.infoPanel.setVisibility(0);
        new DelayedUiTask(this, 4).start();
    }
}
