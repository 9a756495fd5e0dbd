/*
 * Restores a row hidden by DeleteTouchListener when its snackbar action is pressed. The row is
 * shown again, and the search's text, summary and url are URL-encoded and sent with its enabled
 * flag and code to add the favorite search again.
 */
package favoritesearch;

import android.view.View;

import com.velretor.velretor.MainActivityOld;
import com.daimajia.swipe.SwipeLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import app.cards.MetaRecord;

import app.velretor.api.VelretorApi;

public final class ShareSearchClickListener implements View.OnClickListener {

    public final SearchListAdapter holder;
    public final SwipeLayout swipeLayout;
    public final MetaRecord search;

    public ShareSearchClickListener(SearchListAdapter holder, SwipeLayout swipeLayout, MetaRecord search) {
        this.holder = holder;
        this.search = search;
        this.swipeLayout = swipeLayout;
    }

    @Override
    public void onClick(View v) {
        swipeLayout.setVisibility(View.VISIBLE);
        String text1 = "";
        String text2 = "";
        String text3 = "";
        // Every Java platform must support UTF-8, so the catch only satisfies the checked
        // exception; if it ever ran, the values not yet encoded would stay empty.
        try {
            text1 = URLEncoder.encode(search.text, "UTF-8");
            text2 = URLEncoder.encode(search.summary, "UTF-8");
            text3 = URLEncoder.encode(search.url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        VelretorApi.addFavoriteSearchLegacy((MainActivityOld) holder.host.activity, text1, search.enabled,
                text2, text3, search.code);
    }
}
