/*
 * RecyclerView adapter for ListingItem rows that picks a layout per item, fills it, and supports
 * hiding and restoring a listing. getItemViewType maps each item's flags to a type code,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills the holder, starting
 * threads for images and attaching click listeners. removeItem saves the removed item and its
 * index in the activity's appState, and restoreItem reads them back, so only the latest removal
 * can be restored. Most steps read MainActivity fields, so activity must be set before binding.
 */
package app.listing3;

import android.graphics.Bitmap;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.search.filter.ButtonClickListener;
import app.velretor.api.VelretorApi;
import app.cards.ListingItem;
import app.images.ImageLoader;
import app.messaging.ConfigHolder;
import app.search.ItemClickListener;
import app.storage.HiddenListingStore;
import utils.NumberUtils;

import com.velretor.velretor.MainActivity;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import model.GlobalVariables;

public final class ListingAdapter extends RecyclerView.Adapter {

    /**
     * Raw list of ListingItem; every method casts its elements, so any other element type throws
     * ClassCastException.
     */
    public ArrayList items;
    public MainActivity activity;

    /**
     * Set to true whenever a standard listing row with a nonzero id is bound; nothing in this file
     * resets it.
     */
    public boolean bindingDone;
    /** Whether the last log-in was started from a listing of this list. */
    public boolean loginFromListing;
    /** The rows made so far; a log-in relabels their watch buttons. */
    public final ArrayList viewHolders = new ArrayList();

    /** The rows are drawn again. */
    public final void notifyChanged() {
        notifyDataSetChanged();
    }

    // Puts the last removed listing back at its old position and un-hides it
    public final void restoreItem(int position, View view) {
        // The id comes from the item saved by removeItem, not from position; position and view
        // only travel on to RestoreNoticeCallback.
        MainActivity activity = this.activity;
        try {
            GlobalVariables appState = activity.appState;
            long id = appState.cookieStore.id;
            try {
                appState.cacheEntries.remove(Long.valueOf(id));
            } catch (Exception e) {}
            VelretorApi.addToIgnoreList(activity, (int) id);
            ArrayList items = this.items;
            GlobalVariables state = activity.appState;
            // Reinsertion uses the index recorded at removal, e.g. removing index 3 of 10 and
            // restoring puts it back at 3. If the list has since shrunk below that index, add
            // throws and the outer catch drops the rest of the restore.
            items.add(state.startIndex, state.cookieStore);
            notifyItemInserted(activity.appState.startIndex);
            Long boxedId = id;
            HiddenListingStore.removeHiddenListing(activity, boxedId);
            activity.notifier.showActionMessage(activity.getResources().getString(2131952452), "ic_view", new RestoreNoticeCallback(this, position, view));
        } catch (Exception e) {}
    }

    // Hides the listing at the given position and remembers it so it can be restored
    public final void removeItem(int position) {
        // Steps run in order: hide the id in the store, add it to cacheEntries, refresh the
        // overlay if both overlay fields are set, send the penalty-removal request, save item and
        // index, then drop the row. An exception at any step silently skips the rest; an
        // out-of-range position stops at the first get.
        ArrayList items = this.items;
        MainActivity activity = this.activity;
        try {
            Long id = (long) ((ListingItem) items.get(position)).id;
            HiddenListingStore.addHiddenListing(activity, id);
            activity.appState.cacheEntries.add(Long.valueOf(((ListingItem) items.get(position)).id));
            if (activity.overlayController != null && activity.overlayTarget != null) {
                activity.overlayController.refresh();
            }
            VelretorApi.listingFetchPenaltyRemovalRequest(((ListingItem) items.get(position)).id, null, activity);
            // These two fields are all restoreItem reads, so a second removal overwrites the
            // first.
            activity.appState.cookieStore = (ListingItem) items.get(position);
            activity.appState.startIndex = position;
            // Removal comes last because the item is read from the list by index above.
            items.remove(position);
            notifyItemRemoved(position);
        } catch (Exception e) {}
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    // 5x = ad slots, 6 = action card, 3 = banner, 2/1/11 = subtitle/kind variants, 4 = with address, 0 = plain
    @Override
    public final int getItemViewType(int position) {
        // Checks run in priority order, so an ad that is also an action card is typed as an ad.
        // Example: a non-ad, non-card item with kind 1 and a subtitle returns 11; with kind 2 and
        // a subtitle it returns 2.
        ArrayList items = this.items;
        if(((ListingItem)items.get(position)).isAd) {
            if(((ListingItem)items.get(position)).adSlot == 1) {
                return 51;
            }
            if(((ListingItem)items.get(position)).adSlot == 2) {
                return 52;
            }
            if(((ListingItem)items.get(position)).adSlot == 3) {
                return 53;
            }
            if(((ListingItem)items.get(position)).adSlot == 4) {
                return 54;
            }
            // Any adSlot outside 1..5 falls back to the slot-1 ad layout, 51.
            return ((ListingItem)items.get(position)).adSlot == 5 ? 55 : 51;
        }
        if(((ListingItem)items.get(position)).isActionCard) {
            return 6;
        }
        if(((ListingItem)items.get(position)).isMarketingCard) {
            return 3;
        }
        if(((ListingItem)items.get(position)).hasSubtitle && ((ListingItem)items.get(position)).kind != 1) {
            return 2;
        }
        if(((ListingItem)items.get(position)).kind == 1 && !((ListingItem)items.get(position)).hasSubtitle) {
            return 1;
        }
        if(((ListingItem)items.get(position)).kind == 1 && ((ListingItem)items.get(position)).hasSubtitle) {
            return 11;
        }
        // Plain items return 0 when projectSaleUrl is empty or the literal text "null", else 4; a
        // null projectSaleUrl throws NullPointerException.
        return ((ListingItem)items.get(position)).projectSaleUrl.equals("") || ((ListingItem)items.get(position)).projectSaleUrl.equals("null") ? 0 : 4;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ListViewHolder holder = (ListViewHolder)viewHolder;
        ArrayList items = this.items;
        if(((ListingItem)items.get(position)).isAd) {
            // Ad rows build a fresh request with fixed custom targeting on every bind and skip all
            // other binding.
            AdManagerAdRequest adRequest = ((AdManagerAdRequest.Builder)new AdManagerAdRequest.Builder().addCustomTargeting("market", "dk").addCustomTargeting("domain", "homes.example")).addCustomTargeting("categories", Arrays.asList("news", "home")).build();
            holder.adView.loadAd(adRequest);
            return;
        }
        if(((ListingItem)items.get(position)).isActionCard) {
            // Action cards only get a header listener with mode 1; marketing cards below use mode
            // 0.
            holder.headerLayout.setOnClickListener(new ActionClickListener(this, 1));
            return;
        }
        if(((ListingItem)items.get(position)).isMarketingCard) {
            double width = (double)holder.headerLayout.getWidth();
            View header = holder.headerLayout;
            // Width over height as measured now. For example, a 900x200 header gives 4.5, which
            // falls in the 4.26 band. Before layout both sizes are 0, giving NaN, which fails
            // every comparison and reaches the else branch.
            double ratio = width / ((double)header.getHeight());
            MainActivity activity = this.activity;
            ImageView photoView = holder.photoView;
            // Pick the banner image that fits the header's aspect ratio
            if(ratio > 5.04) {
                ImageLoader.load(activity, 2131231769, photoView);
            }
            else if(ratio >= 5.04) {
                ImageLoader.load(activity, 2131231768, photoView);
            }
            else if(ratio >= 4.64) {
                ImageLoader.load(activity, 2131231767, photoView);
            }
            else if(ratio >= 4.26) {
                ImageLoader.load(activity, 2131231766, photoView);
            }
            else if(ratio >= 3.97) {
                ImageLoader.load(activity, 2131231765, photoView);
            }
            else if(ratio >= 3.32) {
                ImageLoader.load(activity, 2131231764, photoView);
            }
            else {
                ImageLoader.load(activity, 2131231769, photoView);
            }
            header.setOnClickListener(new ActionClickListener(this, 0));
            return;
        }
        if(((ListingItem)items.get(position)).kind == 1) {
            // Kind-1 rows add their holder to appState.finishedJobs on each bind.
            this.activity.appState.finishedJobs.add(holder);
            // Labels go by code, not by view name: size plus m² goes into addressText, rooms plus
            // a string resource into areaText, and zip code with city into roomsText.
            String sizeLabel = ((ListingItem)items.get(position)).size + " m\u00B2";
            String plotLabel = ((ListingItem)items.get(position)).rooms + this.activity.getString(2131952500);
            String roomsLabel = ((ListingItem)items.get(position)).zipCode + " " + ((ListingItem)items.get(position)).city;
            holder.addressText.setText(sizeLabel);
            holder.areaText.setText(plotLabel);
            holder.roomsText.setText(roomsLabel);
            // German number formatting groups thousands with dots, e.g. price 2495000 gives
            // "2.495.000 kr.".
            String priceLabel = ((DecimalFormat)NumberFormat.getNumberInstance(Locale.GERMAN)).format(((ListingItem)items.get(position)).price) + " kr.";
            holder.statusText.setText(priceLabel);
            Bitmap bitmap = MainActivity.networkClient.loadBitmap(((ListingItem)items.get(position)).photoUrl);
            holder.logoView.setImageBitmap(bitmap);
            if(!((ListingItem)items.get(position)).hasSubtitle) {
                View photoView = holder.photoView;
                photoView.getLayoutParams().width = this.activity.sizes[0];
                photoView.getLayoutParams().height = this.activity.sizes[2];
            }
            TextView typeText = holder.typeText;
            if(typeText != null) {
                typeText.setText(this.activity.getResources().getString(2131951858));
            }
            if(((ListingItem)items.get(position)).hasSubtitle) {
                ListingItem item = (ListingItem)items.get(position);
                holder.subtitleText.setText(item.subtitle);
                // ImageTask mode 1 here and ViewLoadTask mode 2 below each start a new thread per
                // bind.
                new Thread(new ImageTask(this, item, holder, 1)).start();
            }
            View overlayView = holder.overlayView;
            if(overlayView != null) {
                overlayView.setAlpha(1.0f);
                new Thread(new ViewLoadTask(this, position, holder, 2)).start();
            }
            ItemClickListener itemClickListener = new ItemClickListener(position, 3, this);
            holder.headerLayout.setOnClickListener(itemClickListener);
            return;
        }
        // A project-sale link that is neither empty nor "null" makes badgeRow clickable with
        // ButtonClickListener mode 6.
        if(!((ListingItem)items.get(position)).projectSaleUrl.equals("") && !((ListingItem)items.get(position)).projectSaleUrl.equals("null")) {
            holder.badgeRow.setOnClickListener(new ButtonClickListener(position, 6, this));
        }
        boolean isFavorite = false;
        // The listing counts as a favorite if any item in the configHolder list has the same id;
        // shareRow is then gone and favoriteRow visible. The loop does not stop at a match, so
        // repeated ids only set the same state again. With no match or no configHolder, the
        // reverse is set, which matters because holders are reused.
        if(((ConfigHolder)this.activity.tabsController.configHolder) != null) {
            for(int i = 0; i < ((ArrayList)((ConfigHolder)this.activity.tabsController.configHolder).items).size(); ++i) {
                if(((ListingItem)((ArrayList)((ConfigHolder)this.activity.tabsController.configHolder).items).get(i)).id == ((ListingItem)items.get(position)).id) {
                    holder.shareRow.setVisibility(8);
                    holder.favoriteRow.setVisibility(0);
                    isFavorite = true;
                }
            }
        }
        if(!isFavorite) {
            holder.shareRow.setVisibility(0);
            holder.favoriteRow.setVisibility(8);
        }
        // An id of 0 skips all the text, photo and listener setup below.
        if(((ListingItem)items.get(position)).id != 0) {
            if(((ListingItem)items.get(position)).hasSubtitle) {
                ListingItem item = (ListingItem)items.get(position);
                holder.subtitleText.setText(item.subtitle);
                new Thread(new ImageTask(this, item, holder, 1)).start();
            }
            else if(!((ListingItem)items.get(position)).projectSaleUrl.equals("") && !((ListingItem)items.get(position)).projectSaleUrl.equals("null")) {
                holder.photoView.getLayoutParams().width = this.activity.sizes[0];
                // Project-sale rows get 35 dp of extra photo height, converted to pixels by
                // NumberUtils.dpToPx.
                holder.photoView.getLayoutParams().height = this.activity.sizes[2] + NumberUtils.dpToPx(this.activity, 35);
            }
            else {
                holder.photoView.getLayoutParams().width = this.activity.sizes[0];
                holder.photoView.getLayoutParams().height = this.activity.sizes[2];
            }
            new Thread(new ViewLoadTask(this, position, holder, 1)).start();
            // Same label mapping as kind-1 rows, except zip and city go into priceText and the
            // street into roomsText.
            String sizeLabel = ((ListingItem)items.get(position)).size + " m\u00B2";
            String plotLabel = ((ListingItem)items.get(position)).rooms + this.activity.getString(2131952500);
            String roomsLabel = ((ListingItem)items.get(position)).zipCode + " " + ((ListingItem)items.get(position)).city;
            holder.addressText.setText(sizeLabel);
            holder.areaText.setText(plotLabel);
            holder.priceText.setText(roomsLabel);
            String type = ((ListingItem)items.get(position)).street;
            holder.roomsText.setText(type);
            // Under 30 days shows days, 30 to 59 shows "1 md.", 60 to 359 shows whole months and
            // 360 or more whole years, by integer division. Examples: 45 gives "1 md.", 95 gives
            // "3 md." and 400 gives "1 år".
            String ageLabel = (((ListingItem)items.get(position)).daysOnMarket >= 30 ? (((ListingItem)items.get(position)).daysOnMarket >= 60 ? (((ListingItem)items.get(position)).daysOnMarket >= 360 ? ((ListingItem)items.get(position)).daysOnMarket / 360 + " \u00E5r" : ((ListingItem)items.get(position)).daysOnMarket / 30 + " md.") : "1 md.") : ((ListingItem)items.get(position)).daysOnMarket + " dg.");
            holder.sizeText.setText(ageLabel);
            int priceChange = ((ListingItem)items.get(position)).priceChangePercentTotal;
            RelativeLayout detailRow = holder.detailRow;
            // A zero total change hides the badge (8 is GONE). Otherwise the badge shows the
            // percent, e.g. -5 gives "-5%", with one background for rises and another for falls.
            if(priceChange == 0) {
                detailRow.setVisibility(8);
            }
            else {
                detailRow.setVisibility(0);
                String priceChangeLabel = ((ListingItem)items.get(position)).priceChangePercentTotal + "%";
                holder.dateText.setText(priceChangeLabel);
                if(((ListingItem)items.get(position)).priceChangePercentTotal > 0) {
                    ImageLoader.setBackground(this.activity, 2131231000, detailRow);
                }
                else {
                    ImageLoader.setBackground(this.activity, 2131231001, detailRow);
                }
            }
            String priceLabel = ((DecimalFormat)NumberFormat.getNumberInstance(Locale.GERMAN)).format(((ListingItem)items.get(position)).price) + " kr.";
            holder.statusText.setText(priceLabel);
            // Header and share row both get ListItemClickListener, the share row through the
            // constructor taking mode 1; the top row's ActionHolder carries the listing id.
            ListItemClickListener headerClickListener = new ListItemClickListener(position, holder, this);
            holder.headerLayout.setOnClickListener(headerClickListener);
            this.bindingDone = true;
            ToggleClickListener toggleClickListener = new ToggleClickListener(position, holder, this);
            holder.favoriteRow.setOnClickListener(toggleClickListener);
            ListItemClickListener shareClickListener = new ListItemClickListener(position, 1, this, holder);
            holder.shareRow.setOnClickListener(shareClickListener);
            int id = ((ListingItem)items.get(position)).id;
            ActionHolder actionHolder = new ActionHolder(this, position, id, 0);
            holder.topRow.setOnClickListener(actionHolder);
            Bitmap bitmap = MainActivity.networkClient.loadBitmap(((ListingItem)items.get(position)).photoUrl);
            holder.logoView.setImageBitmap(bitmap);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each type code from getItemViewType has its own layout; an unknown code falls back to
        // the type-2 layout, and a failed inflation returns null.
        try {
            switch(viewType) {
                case 0: {
                    return new ListViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(2131558600, parent, false), 0);
                }
                case 1: {
                    return new ListViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(2131558601, parent, false), 1);
                }
                case 2: {
                    return new ListViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(2131558602, parent, false), 2);
                }
                case 3: {
                    return new ListViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(2131558604, parent, false), 3);
                }
                case 11: {
                    return new ListViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(2131558603, parent, false), 11);
                }
                case 51: {
                    return new ListViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(2131558595, parent, false), 51);
                }
                case 52: {
                    return new ListViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(2131558596, parent, false), 52);
                }
                case 53: {
                    return new ListViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(2131558597, parent, false), 53);
                }
                case 54: {
                    return new ListViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(2131558598, parent, false), 54);
                }
                case 55: {
                    return new ListViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(2131558599, parent, false), 55);
                }
                case 4: {
                    return new ListViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(2131558605, parent, false), 4);
                }
                case 6: {
                    return new ListViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(2131558449, parent, false), 6);
                }
            }
            return new ListViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(2131558602, parent, false), 2);
        }
        catch(InflateException inflateException) {
            inflateException.getLocalizedMessage();
            return null;
        }
    }
}
