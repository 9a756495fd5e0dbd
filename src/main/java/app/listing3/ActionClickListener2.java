/*
 * Handles a click on a search-agent row in the search results list, with the mode given at
 * construction picking one of four behaviours. Modes 0, 2 and default apply the row's MetaRecord
 * to the activity's filter state and reset its width to 0. They also report its code through
 * VelretorApi.updateSearchAgentLastSeen and push that code into the BankSettings held by the tabs
 * controller; they differ in the map flag, the selected tab and a follow-up task. Mode 1 instead
 * queues an HTTP request keyed by the record code, with a ListingBinder as the callback wrapped in
 * IconStyle and DynamicDelegate. The position is fixed at construction, so every click reads
 * owner.items at that index.
 */
package app.listing3;

import android.content.Context;
import android.view.View;

import model.GlobalVariables;

import app.velretor.api.VelretorApi;
import app.velretor.api.HeaderRequest;
import app.cards.MetaRecord;
import app.delegate.DynamicDelegate;
import app.handlers.DelayedUiTask;
import app.images.ImageLoader;
import network.Request;
import retry.RetryPolicy;
import app.search.filter.BankSettings;
import app.style.IconStyle;
import utils.NumberUtils;

public final class ActionClickListener2 implements View.OnClickListener {
    public final SearchResultAdapter owner;
    public final ItemHolder holder;
    public final int position;
    public final int mode;

    /**
     * This constructor always selects mode 0; the other takes the mode explicitly and expects
     * holder before position.
     */
    public ActionClickListener2(SearchResultAdapter owner, int position, ItemHolder holder) {
        this.mode = 0;
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    public ActionClickListener2(SearchResultAdapter owner, ItemHolder holder, int position, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        switch(mode) {
            case 0:
                // Mode 0 keeps the map flag false, while mode 2 sets it to true.
                this.owner.activity.mapVisible = false;

                this.owner.activity.filterState.applySearchParams(this.owner.activity, (MetaRecord) this.owner.items.get(this.position));

                this.holder.closeIcon.setVisibility(4);
                this.holder.thumb.setVisibility(4);
                ((MetaRecord) this.owner.items.get(this.position)).width = 0;

                VelretorApi.updateSearchAgentLastSeen(this.owner.activity, ((MetaRecord) this.owner.items.get(this.position)).code);

                ((BankSettings) this.owner.activity.tabsController.content).update(((MetaRecord) this.owner.items.get(this.position)).code);
                this.owner.activity.markerList.size();

                // Mode 0 is the only branch that starts a DelayedUiTask on the adapter, with kind
                // 17, after the record and tab content are updated.
                new DelayedUiTask(this.owner, 17).start();
                break;
            case 1:
                this.owner.activity.tabsController.setLoading(true);

                // The context comes from the row's share icon view, and the same context is given
                // to both the success wrapper and the request.
                Context context = (Context) this.holder.shareIcon.getContext();
                int favoriteId = ((MetaRecord) this.owner.items.get(this.position)).code;

                ListingBinder callback = new ListingBinder(this.owner, view, this.position, 1);
                String url = ImageLoader.withNumber(favoriteId, "https://api.homefinder.example/api/v2/user/favorite?favoriteid=");

                Request rq = new HeaderRequest(url, new IconStyle(callback, favoriteId, context, 2), new DynamicDelegate(callback, 10), context, 2, (byte) 0);

                // A retry policy built with 99999 replaces the request's own before it goes onto
                // the shared request queue.
                rq.retryPolicy = new RetryPolicy(99999);
                GlobalVariables.getInstance().addToRequestQueue(rq);
                break;
            case 2:
                    this.owner.getClass();
                    this.holder.closeIcon.setVisibility(4);
                    this.holder.thumb.setVisibility(4);
                    this.owner.activity.mapVisible = true;
                    ((MetaRecord) this.owner.items.get(this.position)).width = 0;
                    // Only the part of author before the first 'T' is kept, so a value of the form
                    // dayTtime yields day; without a 'T' the whole string is used.
                    // NumberUtils.toDayNumber turns that into the selected tab.
                    String dateString  = ((MetaRecord) owner.items.get(this.position)).author.split("T")[0];
                    this.owner.activity.selectedTab = NumberUtils.toDayNumber(dateString);

                    this.owner.activity.filterState.applySearchParams(this.owner.activity, (MetaRecord) this.owner.items.get(this.position));

                    VelretorApi.updateSearchAgentLastSeen(this.owner.activity, ((MetaRecord) this.owner.items.get(this.position)).code);
                    BankSettings bankSettings = (BankSettings) this.owner.activity.tabsController.content;

                    bankSettings.update(((MetaRecord) this.owner.items.get(this.position)).code);
                    break;
            // The default branch reports the record before applying its search parameters, the
            // reverse of mode 0's order.
            default:
                this.owner.activity.mapVisible = false;

                // Any exception from the icon visibility changes is swallowed, so the record
                // update and reporting below still run.
                try {
                    this.holder.closeIcon.setVisibility(4);
                    this.holder.thumb.setVisibility(4);
                } catch(Exception ex) {
                }
                VelretorApi.updateSearchAgentLastSeen(this.owner.activity, ((MetaRecord) this.owner.items.get(this.position)).code);

                this.owner.activity.filterState.applySearchParams(this.owner.activity, (MetaRecord) this.owner.items.get(this.position));

                ((MetaRecord) this.owner.items.get(this.position)).width = 0;
                ((BankSettings) this.owner.activity.tabsController.content).update(((MetaRecord) this.owner.items.get(this.position)).code);
                break;
        }
    }
}
