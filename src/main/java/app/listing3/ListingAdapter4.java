/*
 * Binds listing cards for MainActivity. Each row shows area, rooms, address, time on market, price
 * change and price, plus a pair of watchlist toggle layouts. A row counts as saved when its id
 * appears in the current tab's ConfigHolder items; saved rows show activeLayout, others show
 * inactiveLayout, and both are hidden without a login session. Taps on the toggles go to
 * ListingClickListener3, which reads the static listings list and selectedListingId directly. A
 * ListingActionTask is started on a new Thread for every bind, while the text views are set on the
 * calling thread.
 */
package app.listing3;

import android.graphics.Bitmap;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velretor.velretor.MainActivity;
import com.velretor.velretor.R;

import app.cards.ListingItem;
import app.messaging.ConfigHolder;
import app.prefs.AppPreferences;
import app.search.ItemClickListener;
import app.images.ImageLoader;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public final class ListingAdapter4 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static, so it is shared by every instance and by ListingClickListener3; each constructor
     * call replaces it with the list passed in.
     */
    public static ArrayList listings = new ArrayList();
    public final MainActivity activity;
    /**
     * Id of the listing last added through the inactive toggle; a removal tap sets it back to 0.
     */
    public static int selectedListingId = 0;

    /**
     * Passed as the flag to addWatchlistItem; ListingClickListener3 clears it on removal, and
     * every bind sets it back to true.
     */
    public boolean highlightEnabled;

    /**
     * Because the list is static, creating a second adapter changes what the first one displays
     * and counts.
     */
    public ListingAdapter4(MainActivity activity, ArrayList listings) {
        this.highlightEnabled = true;
        this.listings = listings;
        this.activity = activity;

        this.listings.size();
    }

    @Override
    public final int getItemCount() {
        return this.listings.size();
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ListingViewHolder3 listingHolder = (ListingViewHolder3) holder;
            boolean isSavedListing = false;
            // The current tab's saved items; a null holder leaves every row in the unsaved state.
            ConfigHolder currentTab = (ConfigHolder) activity.tabsController.configHolder;


            // Listings already saved in the current tab show the active layout
            if ((currentTab) != null) {
                isSavedListing = false;
                // Linear scan of the tab's items on every bind; it keeps scanning after a match.
                for (int j = 0; j < ((ArrayList) currentTab.items).size(); j++) {
                    if (((ListingItem) ((ArrayList) currentTab.items).get(j)).id == ((ListingItem) listings.get(position)).id) {
                        listingHolder.inactiveLayout.setVisibility(View.GONE);
                        listingHolder.activeLayout.setVisibility(View.VISIBLE);
                        isSavedListing = true;
                    }
                }
            }


            // Set explicitly because holders are recycled and may still show the previous row's
            // saved state.
            if (!isSavedListing) {
                listingHolder.inactiveLayout.setVisibility(View.VISIBLE);
                listingHolder.activeLayout.setVisibility(View.GONE);
            }


            // An id of 0 stops binding once the toggle layouts are set, so the remaining views
            // keep the recycled holder's previous content.
            if (((ListingItem) listings.get(position)).id == 0) return;



            ((ListingViewHolder3) holder).thumbnail.getLayoutParams().width = activity.sizes[0];
            ((ListingViewHolder3) holder).thumbnail.getLayoutParams().height = activity.sizes[2];

            // The new Thread runs ListingActionTask with this adapter, the position and the
            // holder.
            new Thread(new ListingActionTask(this, position, listingHolder, 0)).start();

            ((ListingViewHolder3) holder).areaText.setText(ImageLoader.concat(new StringBuilder(), ((ListingItem) listings.get(position)).size, " m²"));


            ((ListingViewHolder3) holder).roomsText.setText(((ListingItem) listings.get(position)).rooms + activity.getString(R.string.property_rooms_plural));
            ((ListingViewHolder3) holder).detailsText.setText(((ListingItem) listings.get(position)).zipCode + " " + ((ListingItem) listings.get(position)).city);
            ((ListingViewHolder3) holder).addressText.setText(((ListingItem) listings.get(position)).street);


            // Under 30 days shows days, with the singular text only for exactly 1. From 30 to 59
            // it shows one month. Under 360 it shows whole months by dividing by 30, so 95 gives
            // 3. At 360 or more it shows years by dividing by 360, so 800 gives 2.
            int daysOnMarket = ((ListingItem) listings.get(position)).daysOnMarket;
            TextView textView = listingHolder.daysOnMarketText;
            if (daysOnMarket < 30) {
                if (((ListingItem) listings.get(position)).daysOnMarket == 1) {
                    textView.setText(((ListingItem) listings.get(position)).daysOnMarket + " dag på markedet");
                } else {
                    textView.setText(((ListingItem) listings.get(position)).daysOnMarket + " dage på markedet");
                }
            } else if (((ListingItem) listings.get(position)).daysOnMarket < 60) {
                textView.setText("1 md. på markedet");
            } else if (((ListingItem) listings.get(position)).daysOnMarket < 360) {
                textView.setText((((ListingItem) listings.get(position)).daysOnMarket / 30) + " mdr. på markedet");
            } else {
                textView.setText((((ListingItem) listings.get(position)).daysOnMarket / 360) + " år på markedet");
            }

            // A non-zero change shows the badge with the value followed by %, and the sign picks
            // the background: -5 uses list_card_discount_down. Zero hides the badge.
            int itemViewType = ((ListingItem) listings.get(position)).priceChangePercentTotal;
            RelativeLayout relativeLayout = ((ListingViewHolder3) holder).discountLayout;
            if (itemViewType != 0) {
                relativeLayout.setVisibility(View.VISIBLE);
                ((ListingViewHolder3) holder).discountText.setText(ImageLoader.concat(new StringBuilder(), ((ListingItem) listings.get(position)).priceChangePercentTotal, "%"));
                if (((ListingItem) listings.get(position)).priceChangePercentTotal > 0) {
                    ImageLoader.setBackground(activity, R.drawable.list_card_discount_up, relativeLayout);
                } else {
                    ImageLoader.setBackground(activity, R.drawable.list_card_discount_down, relativeLayout);
                }
            } else {
                relativeLayout.setVisibility(View.GONE);
            }
            // Locale.GERMAN groups thousands with dots, so 2450000 becomes 2.450.000 before the
            // kr. suffix.
            String format = ((DecimalFormat) NumberFormat.getNumberInstance(Locale.GERMAN)).format(((ListingItem) listings.get(position)).price);
            ((ListingViewHolder3) holder).priceText.setText(format + " kr.");




            ((ListingViewHolder3) holder).contentLayout.setOnClickListener(new ItemClickListener(position, 5, this, listingHolder));
            View view = ((ListingViewHolder3) holder).activeLayout;
            View view2 = ((ListingViewHolder3) holder).inactiveLayout;
            // Without a login session both toggles are hidden, though they still receive click
            // listeners below.
            if (AppPreferences.getLoginSession(activity) == null) {
                view.setVisibility(View.GONE);
                view2.setVisibility(View.GONE);
            }
            highlightEnabled = true;
            // The active (saved) layout removes on tap with mode 0, and the inactive layout adds
            // with mode 1.
            view.setOnClickListener(new ListingClickListener3(this, position, listingHolder, 0));
            view2.setOnClickListener(new ListingClickListener3(this, position, listingHolder, 1));

            // fetchBitmap returns the Bitmap directly, so its work happens inside
            // onBindViewHolder.
            Bitmap bitmap = MainActivity.networkClient.fetchBitmap(((ListingItem) listings.get(position)).photoUrl);
            ((ListingViewHolder3) holder).photo.setImageBitmap(bitmap);
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        try {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.property_details_activity, parent, false);

            return new ListingViewHolder3(this, view);
        } catch (InflateException ignored) {
            return null;
        }
    }
}
