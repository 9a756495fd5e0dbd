/*
 * Supplies 512 by 512 map tiles as URLs. getTileUrl picks one of three builders by the mapType
 * fixed at construction. Types 0 and 1 cast the host to MainActivity and ask
 * SearchUtils.buildRequestUrl for the address, and type 1 also refreshes the drawer panel. Any
 * other value casts the host to MainActivityOld and fills a format template instead. The host must
 * be the activity class the chosen branch expects, or the cast throws ClassCastException. Each
 * builder is synchronized on the provider, so tile requests that arrive together build their URLs
 * one at a time.
 */
package app.map2;

import android.view.View;

import com.velretor.velretor.MainActivity;
import com.velretor.velretor.MainActivityOld;
import com.google.android.gms.maps.model.UrlTileProvider;

import app.velretor.util.SearchUtils;
import base.BaseActivity;

import java.net.MalformedURLException;
import java.net.URL;

public final class ActivityTileProvider extends UrlTileProvider {
    public final int mapType;
    public final BaseActivity host;

    public ActivityTileProvider(BaseActivity mainActivity, int i) {
        super(512, 512);
        this.mapType = i;
        this.host = mainActivity;
    }

    private final synchronized URL buildLegacyTileUrl(int n, int n2, int n3) {
        // The fourth template argument depends only on zoom: 4 below zoom 11 and 6 from 11 up, so
        // zoom 10 gives 4 and zoom 14 gives 6.
        int n4 = n3 < 11 ? 4 : 6;
        String string2;
        MainActivityOld activity = (MainActivityOld) this.host;
        // The plain template is used only when neither the filter bar nor the top bar is VISIBLE;
        // if either one shows, the search template is filled with the last search text and
        // lastViewedIndex minus one. Arguments go in the order x, y, zoom, then the derived value.
        if (activity.filterBar.getVisibility() != View.VISIBLE && activity.topBar.getVisibility() != View.VISIBLE) {
            string2 = String.format(SearchUtils.tileUrlFormat(activity), n, n2, n3, n4);
        } else {
            String searchText = activity.lastSearchText;
            string2 = String.format(SearchUtils.searchTileUrlFormat(activity.lastViewedIndex - 1, searchText), n, n2, n3, n4);
        }

        try {
            return new URL(string2);
        } catch (MalformedURLException exception) {
            // A MalformedURLException becomes an unchecked AssertionError, so a bad template
            // throws out of getTileUrl instead of returning null.
            throw new AssertionError((Object) exception);
        }
    }

    private final synchronized URL buildTileUrl(int n, int n2, int n3) {
        String string2;
        int n4 = n3 < 11 ? 4 : 6;

        MainActivity mainActivity = (MainActivity) this.host;
        // While editing, the request carries selectedTab minus one (tab 3 gives 2); otherwise it
        // passes -1.
        if (mainActivity.editing) {
            string2 = SearchUtils.buildRequestUrl(mainActivity, mainActivity.selectedTab - 1, n, n2, n3, n4);
        } else {
            string2 = SearchUtils.buildRequestUrl(mainActivity, -1, n, n2, n3, n4);
        }

        try {
            return new URL(string2);
        } catch (MalformedURLException exception) {
            throw new AssertionError((Object) exception);
        }
    }

    private final synchronized URL buildTileUrlAndRefresh(int n, int n2, int n3) {
        int n4 = n3 < 11 ? 4 : 6;
        MainActivity mainActivity = (MainActivity) this.host;

        String string2;
        if (mainActivity.editing) {
            string2 = SearchUtils.buildRequestUrl(mainActivity, mainActivity.selectedTab - 1, n, n2, n3, n4);
        } else {
            string2 = SearchUtils.buildRequestUrl(mainActivity, -1, n, n2, n3, n4);
        }

        try {
            URL uRL = new URL(string2);
            // The drawer refresh runs only after the URL has parsed, and any exception it throws
            // is ignored, so the tile URL is still returned.
            try {
                ((MainActivity) this.host).drawerPanel.refresh();
            } catch (Exception exception) {
            }
            return uRL;
        } catch (MalformedURLException exception) {
            throw new AssertionError((Object) exception);
        }
    }

    @Override
    public final URL getTileUrl(int n, int n2, int n3) {
        // 0 builds a plain request, 1 builds the same request and refreshes the drawer, and every
        // other value takes the template path for the older activity.
        switch (mapType) {
            case 0:
                return this.buildTileUrl(n, n2, n3);
            case 1:
                return this.buildTileUrlAndRefresh(n, n2, n3);
            default:
                return this.buildLegacyTileUrl(n, n2, n3);
        }
    }
}
