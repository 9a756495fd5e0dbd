/*
 * Feeds dashboard listings to a RecyclerView as price-and-address cards held in PhotoViewHolder.
 * Every bind reads from items, so a change to items shows only when the view binds again.
 */
package app.carousel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velretor.velretor.MainActivity;
import com.velretor.velretor.R;

import java.util.ArrayList;

import app.cards.ListingItem;
import app.dashboard.DashboardLayout;
import app.listing3.PhotoViewHolder;
import utils.NumberUtils;

/**
 * Endless carousel of listings on the dashboard: the item count is Integer.MAX_VALUE and each
 * position is folded onto the listings, so the list can be scrolled far either way from the
 * middle. A card shows the price and the street with the city, sized to the dashboard's cards.
 */
public class ListingCarouselAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public MainActivity activity;
    public DashboardLayout dashboard;
    public ArrayList<ListingItem> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        // An empty list reports 0, so no bind runs; the modulo in onBindViewHolder would otherwise
        // divide by zero.
        return items.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.collection_item, parent, false);
        return new PhotoViewHolder(item);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
        // Folds the position onto the list; for example, with 3 listings position 7 binds 7 % 3 =
        // 1, the second listing.
        ListingItem item = items.get(position % items.size());
        // Sizes the photo only once the dashboard has measured its cards (a width above 0); until
        // then the layout's own size stays.
        if (dashboard != null && dashboard.dimensions[0] > 0) {
            viewHolder.photo.getLayoutParams().width = dashboard.dimensions[0];
            viewHolder.photo.getLayoutParams().height = dashboard.dimensions[1];
        }
        // The price goes through NumberUtils with a " kr." suffix appended; a price of 0 is shown
        // as well.
        viewHolder.priceLabel.setText(NumberUtils.formatNumber(item.price) + " kr.");
        viewHolder.addressLabel.setText(item.street + ", " + item.city);
    }
}
