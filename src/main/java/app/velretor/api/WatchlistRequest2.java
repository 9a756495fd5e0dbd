/*
 * Watchlist request whose headers depend on variant: 0 uses SearchUtils.buildHeaders, 1 to 3 build
 * a map with just the AppSecret and AppId string resources, and any other value uses
 * buildBasicHeaders, all from the stored context. The three-argument constructor fixes the
 * GetWatchlist endpoint and variant 0; the other takes the url and variant from the caller.
 */
package app.velretor.api;

import android.content.Context;

import app.background.MultiTaskHandler;
import app.velretor.util.SearchUtils;
import app.settings.SearchNavigator;

import com.velretor.velretor.R;

import java.util.HashMap;

public final class WatchlistRequest2 extends requests.BaseRequest {

    public final Context context;
    public final int variant;

    public WatchlistRequest2(MultiTaskHandler multiTaskHandler, SearchNavigator navigator, Context settingsActivity) {
        // Both constructors pass 0 as the first and last superclass arguments; only the url,
        // listeners and variant differ.
        super(0, "https://api.velretor.dk/api/Watchlist/GetWatchlist", null, multiTaskHandler, navigator, 0);
        this.variant = 0;
        this.context = settingsActivity;
    }

    public WatchlistRequest2(String url, network.ResourceFactory response, network.ErrorListener errorListener, Context settingsActivity, int variant) {
        super(0, url, null, response, errorListener, 0);
        this.variant = variant;
        this.context = settingsActivity;
    }

    @Override
    public final HashMap getHeaders() {
        switch (this.variant) {
            case 0:
                return SearchUtils.buildHeaders(this.context);
            case 1:
                // A new map is built on each call, so callers may change the returned headers
                // without affecting later requests.
                HashMap headers = new HashMap();
                String str = this.context.getResources().getString(R.string.AppSecret);
                headers.put("AppSecret", str);
                String str2 = this.context.getResources().getString(R.string.AppId);
                headers.put("AppId", str2);
                return headers;
            case 2:
                HashMap headers2 = new HashMap();
                String str3 = this.context.getResources().getString(R.string.AppSecret);
                headers2.put("AppSecret", str3);
                String str4 = this.context.getResources().getString(R.string.AppId);
                headers2.put("AppId", str4);
                return headers2;
            // Variants 1, 2 and 3 give identical headers; for example, variant 2 yields exactly
            // the two app keys, while variant 9 falls through to the basic set.
            case 3:
                HashMap headers3 = new HashMap();
                String str5 = this.context.getResources().getString(R.string.AppSecret);
                headers3.put("AppSecret", str5);
                String str6 = this.context.getResources().getString(R.string.AppId);
                headers3.put("AppId", str6);
                return headers3;
            case 4:
                return SearchUtils.buildBasicHeaders(this.context);
            case 5:
                return SearchUtils.buildBasicHeaders(this.context);
            default:
                return SearchUtils.buildBasicHeaders(this.context);
        }
    }
}
