/*
 * Handles three kinds of row taps selected by mode, and casts the stored adapter and holder to the
 * types each mode expects. Mode 0 opens a detail drawer for the tapped listing when the activity's
 * autoCenter flag is set, and records the holder, listing id and position in the shared app state.
 * Mode 1 adds the listing to the watchlist and swaps the share and favorite rows when a login
 * session exists; otherwise it opens a login panel. Any other mode flips a saved search's mail
 * flag and sends an update request for it through the global request queue.
 */
package app.listing3;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.velretor.api.VelretorApi;
import app.velretor.api.SecuredRequest;
import app.velretor.api.TaskDispatcher;
import app.background.MultiTaskHandler;
import app.ui.callback.CallbackAdapter;
import app.cards.ListingItem;
import app.cards.MetaRecord;
import com.velretor.velretor.MainActivity;
import app.auth.LoginPanel;
import app.map2.MapActions;
import model.GlobalVariables;
import network.Request;
import app.prefs.AppPreferences;
import retry.RetryPolicy;
import text.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class ListItemClickListener implements View.OnClickListener {
    public final RecyclerView.Adapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final int mode;
    /**
     * Index into the adapter's items list. It is read when the tap happens, so it must still point
     * at the same item at that time.
     */
    public final int position;

    public ListItemClickListener(int position, int mode, RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder) {
        this.mode = mode;
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Mode 0 taps do nothing unless autoCenter is on.
        switch (this.mode) {
            case 0:
                ListViewHolder listViewHolder = (ListViewHolder) this.holder;
                ListingAdapter listingAdapter = (ListingAdapter) this.adapter;
                MainActivity mainActivity = listingAdapter.activity;
                if (mainActivity.autoCenter) {
                    // A failure while writing the state and holder is swallowed, so the drawer
                    // still opens.
                    try {
                        GlobalVariables globalVariables = mainActivity.appState;
                        globalVariables.state = 1;
                        globalVariables.listViewHolder = listViewHolder;
                    } catch (Exception unused) {
                    }
                    if (listingAdapter.activity.tabsController.isShowing()) {
                        listingAdapter.activity.tabsController.hide(true);
                    }
                    listingAdapter.activity.drawerLayout.setDrawerLockMode(0, 8388613);
                    MainActivity mainActivity2 = listingAdapter.activity;
                    mainActivity2.pendingDialog = listViewHolder;
                    mainActivity2.mapHelper.getClass();
                    MapActions.resetState(mainActivity2);
                    // Stores the tapped item's listing id in pendingCount.
                    listingAdapter.activity.appState.pendingCount = ((ListingItem) listingAdapter.items.get(this.position)).id;
                    listingAdapter.activity.viewFlipper.setDisplayedChild(0);
                    listingAdapter.activity.viewFlipper.setVisibility(0);
                    listingAdapter.activity.loadingBar.setVisibility(8);
                    listingAdapter.activity.drawerLayout.openDrawer(8388613);
                    // lastResult is reset to -1 and lastIndex records the tapped position; for
                    // example, tapping the fourth row stores 3.
                    listingAdapter.activity.appState.lastResult = -1;
                    listingAdapter.activity.appState.lastIndex = this.position;
                    return;
                }
                return;
            case 1:
                ListingAdapter listingAdapter2 = (ListingAdapter) this.adapter;
                MainActivity mainActivity3 = listingAdapter2.activity;
                mainActivity3.preferences.getClass();
                // A non-null login session decides whether the watchlist call is made or the login
                // panel is shown.
                if (AppPreferences.getLoginSession(mainActivity3) != null) {
                    int i = ((ListingItem) listingAdapter2.items.get(this.position)).id;
                    // The two calls differ only in the final boolean, which follows the adapter's
                    // bindingDone flag.
                    if (listingAdapter2.bindingDone) {
                        VelretorApi.addWatchlistItem(listingAdapter2.activity, null, ((ListingItem) listingAdapter2.items.get(this.position)).id, view, true);
                    } else {
                        VelretorApi.addWatchlistItem(listingAdapter2.activity, null, ((ListingItem) listingAdapter2.items.get(this.position)).id, view, false);
                    }
                    ListViewHolder listViewHolder2 = (ListViewHolder) this.holder;
                    // Swaps the rows to the added state right after the call. ToggleClickListener
                    // swaps them back when the item is removed.
                    listViewHolder2.shareRow.setVisibility(8);
                    listViewHolder2.favoriteRow.setVisibility(0);
                    return;
                }
                MainActivity mainActivity4 = listingAdapter2.activity;
                // Without a session, a LoginPanel is built and stored as the activity's bottom
                // sheet controller, and nothing is added.
                mainActivity4.bottomSheetController = new LoginPanel(1, null, mainActivity4);
                return;
            default:
                SearchResultAdapter searchResultAdapter = (SearchResultAdapter) this.adapter;
                searchResultAdapter.activity.tabsController.hide(true);
                ((MetaRecord) searchResultAdapter.items.get(this.position)).enabled = !((MetaRecord) searchResultAdapter.items.get(this.position)).enabled;
                ItemHolder itemHolder = (ItemHolder) this.holder;
                Context context = itemHolder.image.getContext();
                MetaRecord metaRecord = (MetaRecord) searchResultAdapter.items.get(this.position);
                TaskDispatcher taskDispatcher = new TaskDispatcher(14, this, itemHolder);
                String summary = metaRecord.summary;
                String str = metaRecord.text;
                // The summary is escaped by hand for &, = and space only, so "a b=c&d" becomes
                // "a+b%3Dc%26d". All other characters pass through unchanged.
                String replace = summary.replace("&", "%26").replace("=", "%3D").replace(" ", "+");
                String comment = String.valueOf(metaRecord.url);
                try {
                    // If encoding throws, the stack trace is printed and the text and url are sent
                    // as they were before encoding.
                    str = URLEncoder.encode(str, "UTF-8");
                    comment = URLEncoder.encode(comment, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The code value goes directly after favoriteId=, and the remaining fields follow
                // as extra query parameters.
                String str2 = metaRecord.code + "&favoriteName=" + str + "&sendMail=" + metaRecord.enabled + "&query=" + replace + "&comment=" + comment;
                Request securedRequest = new SecuredRequest(StringUtils.concat("https://api.listings.example/api/FavoriteSearch/Update?favoriteId=", str2), new CallbackAdapter(taskDispatcher, 10), new MultiTaskHandler(taskDispatcher, 10), context);
                securedRequest.retryPolicy = new RetryPolicy(99999);
                GlobalVariables.getInstance().addToRequestQueue(securedRequest);
                return;
        }
    }

    /**
     * This constructor fixes mode 0, so the listener always takes the detail-drawer path.
     */
    public ListItemClickListener(int position, ListViewHolder holder, ListingAdapter adapter) {
        this.mode = 0;
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }
}
