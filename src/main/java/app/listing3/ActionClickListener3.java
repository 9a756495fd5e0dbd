/*
 * Handles taps for three kinds of list rows and picks the behaviour from mode. Mode 0 switches
 * which MainActivity side panel is visible for a filter chip. Mode 1 sends an interest-mail
 * request for a listing, once per listing id. Any other mode adds a listing to the watchlist. The
 * first and second objects and the position are captured at construction and cast to a different
 * type in each mode, so the constructor arguments must match the mode. Both network paths build a
 * HeaderRequest, give it a RetryPolicy and hand it to the shared GlobalVariables request queue;
 * the results arrive through the listener objects passed in, not here.
 */
package app.listing3;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velretor.velretor.MainActivity;
import com.velretor.velretor.MainActivityOld;
import com.velretor.velretor.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.motion.MapControls;
import app.cards.FilterChip;
import app.cards.ListingItem;
import app.cards.MetaRecord;
import app.listing2.ListingAdapter;
import app.auth.LoginPanel;
import app.velretor.api.HeaderRequest;
import app.velretor.util.SearchUtils;
import app.compose.host.ErrorListener;
import app.map.ActivityStyler;
import network.Request;
import retry.RetryPolicy;
import app.pricefilter.SearchScreen2;
import app.prefs.AppPreferences;
import app.response.ResponseListener;
import app.style.IconStyle;
import app.images.ImageLoader;

import java.util.ArrayList;

import model.GlobalVariables;

public final class ActionClickListener3 implements View.OnClickListener {
    /**
     * Selects the onClick branch: 0 is the filter chip, 1 the interest mail, and any other value
     * the watchlist add.
     */
    public final int mode;
    /**
     * Untyped so that one class serves every mode; onClick casts it to ListingAdapter for modes 0
     * and 1 and to IconStyle otherwise.
     */
    public final Object first;

    /**
     * Cast to PropertyTypeViewHolder in mode 0, to ListingHolder in mode 1 and to RelativeLayout
     * otherwise; a mismatch throws ClassCastException on tap.
     */
    public final Object second;
    /**
     * Adapter position captured when the listener was made; it indexes the adapter's items list at
     * tap time, so it must still be in range then.
     */
    public final int position;

    /**
     * Row constructor for listing cards; it always sets mode 1, the interest-mail branch.
     */
    public ActionClickListener3(ListingAdapter adapter, int position, ListingHolder holder) {
        this.mode = 1;
        this.first = adapter;
        this.position = position;
        this.second = holder;
    }

    /**
     * Every branch returns straight after its work, so no case falls through into the next one.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int position = this.position;
        ArrayList items;
        Object second = this.second;
        Object first = this.first;
        switch (this.mode) {
            case 0:
                ListingAdapter adapter = (ListingAdapter) first;
                int[] location = new int[2];
                PropertyTypeViewHolder holder = (PropertyTypeViewHolder) second;
                holder.iconView.getLocationOnScreen(location);
                MainActivity mainActivity = adapter.activity;
                // The chip type decides the panel: 0 shows only the left panel, 1 hides all four,
                // 2 shows only the loan panel and 3 shows only the right panel; any other type
                // goes to the login-dependent branch below. In each case the other panels are
                // hidden before the target is shown.
                if (((FilterChip) adapter.items.get(position)).type == 0) {
                    mainActivity.loanController.setVisible(false);
                    mainActivity.rightPanelController.setVisible(false);
                    mainActivity.settingsPanel.setVisible(false);
                    mainActivity.leftPanelController.setVisible(true);
                    return;
                } else if (((FilterChip) adapter.items.get(position)).type == 1) {
                    mainActivity.leftPanelController.setVisible(false);
                    mainActivity.loanController.setVisible(false);
                    mainActivity.rightPanelController.setVisible(false);
                    mainActivity.settingsPanel.setVisible(false);
                    return;
                } else if (((FilterChip) adapter.items.get(position)).type == 2) {
                    mainActivity.leftPanelController.setVisible(false);
                    mainActivity.rightPanelController.setVisible(false);
                    mainActivity.settingsPanel.setVisible(false);
                    mainActivity.loanController.setVisible(true);
                    return;
                } else if (((FilterChip) adapter.items.get(position)).type == 3) {
                    mainActivity.leftPanelController.setVisible(false);
                    mainActivity.loanController.setVisible(false);
                    mainActivity.settingsPanel.setVisible(false);
                    mainActivity.rightPanelController.setVisible(true);
                    return;
                } else {
                    mainActivity.leftPanelController.setVisible(false);
                    mainActivity.loanController.setVisible(false);
                    mainActivity.rightPanelController.setVisible(false);
                    // With a session, a MetaRecord in filterState gets its summary rebuilt from
                    // the current search, and the method returns without opening the settings
                    // panel; only a null record reaches setVisible(true).
                    if (AppPreferences.getLoginSession(mainActivity) != null) {
                        MetaRecord record = (MetaRecord) mainActivity.filterState.value;
                        if (record != null) {
                            record.summary = SearchUtils.buildSearchUrl(mainActivity, null, false);
                            String summary = ((MetaRecord) mainActivity.filterState.value).summary;
                            int marginPx = MainActivity.smallMarginPx;
                            return;
                        }
                        mainActivity.settingsPanel.setVisible(true);
                        return;
                    }
                    // With no session, this marks search as active, restyles the status bar,
                    // disables the tabs and opens the login sheet, which is kept in
                    // bottomSheetController.
                    mainActivity.searchActive = true;
                    ActivityStyler.applyStatusBarColor(mainActivity);
                    mainActivity.tabsController.setEnabled(false);
                    mainActivity.bottomSheetController = new LoginPanel(1, null, mainActivity);
                    return;
                }
            // Mode 1 needs a login session; without one the login sheet opens and nothing is sent.
            case 1:
                ListingAdapter adapter2 = (ListingAdapter) first;
                MainActivity mainActivity2 = adapter2.activity;
                items = adapter2.items;

                if (AppPreferences.getLoginSession(mainActivity2) == null) {
                    ((ListingItem) items.get(position)).getClass();
                    ImageView statusIcon = ((ListingHolder) second).statusIcon;


                    mainActivity2.bottomSheetController = new LoginPanel(1, null, mainActivity2);
                    return;
                }
                // The interest mail is sent only once per listing
                if (mainActivity2.appState.sentIds.contains(((ListingItem) items.get(position)).id)) return;

                // The id is recorded before the request is queued, so a second tap while the
                // request is still in flight is already rejected by the check above.
                mainActivity2.appState.sentIds.add(((ListingItem) items.get(position)).id);

                // The event is logged only when both the tracker and the FirebaseAnalytics
                // instance exist, and only once per listing because of the check above.
                if (mainActivity2.analyticsTracker != null && mainActivity2.firebaseAnalytics != null) {
                    //Map_skuffesager_sendt

                    ((FirebaseAnalytics) mainActivity2.analyticsTracker.analytics).logEvent("Map_skuffesager_sendt", null);
                }
                // The endpoint is built by appending the listing id to the base path with
                // ImageLoader.withNumber; ErrorListener(5) and ErrorListener(6) receive the
                // outcome.
                Request buildJsonObjectReq = new HeaderRequest(ImageLoader.withNumber(((ListingItem) items.get(position)).id, "https://api.listings.example/api/v2/premium/senddiscreteinterestmail/"), new ErrorListener(5), new ErrorListener(6), adapter2.activity, 1, false);
                buildJsonObjectReq.retryPolicy = new RetryPolicy(99999);
                GlobalVariables.getInstance().addToRequestQueue(buildJsonObjectReq);
                ((ListingHolder)second).dateText.setText(R.string.error_message);
                // The row switches to its sent state at once, without waiting for the server;
                // nothing here reverts it if the request fails.
                Drawable drawable = mainActivity2.getResources().getDrawable(R.drawable.search_logo_icon);
                ((ListingHolder)second).statusIcon.setImageDrawable(drawable);


                return;
            // Any other mode shows the RelativeLayout held in second, then queues a watchlist add
            // through the app.listing.ui.ListingAdapter reached from the IconStyle.
            default:
                // Adds the listing to the watchlist
                IconStyle style = (IconStyle) first;
                ((RelativeLayout)second).setVisibility(View.VISIBLE);
                app.listing.ui.ListingAdapter listingAdapter = (app.listing.ui.ListingAdapter) style.listingAdapter;
                // This guards only against an empty list; position must still be below size(), or
                // get throws IndexOutOfBoundsException.
                if (((ArrayList)listingAdapter.items).size() > 0) {
                    SearchScreen2 host = (SearchScreen2)listingAdapter.host;
                    MainActivityOld main = (MainActivityOld) host.activity;
                    // The id is appended to the listingId query parameter; ResponseListener(main,
                    // 1) and MapControls(23, main, centerIcon) are the request's two callbacks.
                    Request request = new HeaderRequest(ImageLoader.withNumber(((ListingItem)((ArrayList)listingAdapter.items).get(position)).id, "https://api.listings.example/api/Watchlist/Add?listingId="), new ResponseListener(main, 1), new MapControls(23, main, ((MainActivityOld) host.activity).centerIcon), main, 5);
                    request.retryPolicy = new RetryPolicy(99999);
                    GlobalVariables.getInstance().addToRequestQueue(request);
                }
                return;
        }
    }

    /**
     * General constructor for any mode, taking the two objects first and then position and mode;
     * the row constructor above takes the holder last instead.
     */
    public ActionClickListener3(Object obj, Object obj2, int position, int mode) {
        this.mode = mode;
        this.first = obj;
        this.second = obj2;
        this.position = position;
    }

}
