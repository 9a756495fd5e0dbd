/*
 * RecyclerView adapter for compact listing cards, backed by the static items list of ListingItem,
 * so every instance and ListingImageCallback see the same rows. Binding sets card sizes and starts
 * a ResultTask on a new thread. It fills size, floor, address, street, time on market, price
 * change and price, wires click listeners that capture the row index, and sets the banner bitmap.
 * insertPending puts the stored appState item back at appState.startIndex and rebinds the rows
 * from there on.
 */
package app.listing3;

import android.graphics.Bitmap;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.cards.ListingItem;
import app.search.ItemClickListener;
import app.search.filter.ButtonClickListener;
import app.velretor.api.VelretorApi;
import com.velretor.velretor.MainActivity;
import com.velretor.velretor.R;
import app.images.ImageLoader;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public final class ListingsAdapter extends RecyclerView.Adapter {
    public static ArrayList items = new ArrayList();
    /**
     * Item whose id insertPending adds to appState.cacheEntries. When it is null, that step is
     * skipped.
     */
    public ListingItem pending;
    public MainActivity activity;

    public void insertPending() {
        if (this.pending != null) {
            this.activity.appState.cacheEntries.add(Long.valueOf(this.pending.id));
        }
        // Undo of an un-hide: the server hides the stored item again, and it is reinserted at the
        // saved startIndex; the pending id is recorded as cached first. The rows from there on are
        // bound again, so their listeners hold their new positions.
        VelretorApi.listingFetchPenaltyRemovalRequest(this.activity.appState.cookieStore.id, null, this.activity);
        // startIndex must lie between 0 and the list size, or ArrayList.add throws.
        items.add(this.activity.appState.startIndex, this.activity.appState.cookieStore);
        notifyItemInserted(this.activity.appState.startIndex);
        // With 10 items after the insert and startIndex 3, rows 3 to 9 (7 rows) are bound again.
        notifyItemRangeChanged(this.activity.appState.startIndex, items.size() - this.activity.appState.startIndex);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int idx) {
        ListingCardHolder holder = (ListingCardHolder) viewHolder;
        // An id of 0 returns at once, leaving the holder's views as they were.
        if (((ListingItem) items.get(idx)).id == 0) {
            return;
        }
        holder.photo.getLayoutParams().width = this.activity.sizes[0];
        holder.photo.getLayoutParams().height = this.activity.sizes[2];
        // Each bind starts a new thread that runs a type 0 ResultTask for this index and holder.
        ResultTask dispatchTask = new ResultTask(this, idx, holder, 0);
        new Thread(dispatchTask).start();
        String size = ImageLoader.concat(new StringBuilder(), ((ListingItem) items.get(idx)).size, " m\u00b2");
        holder.roomsText.setText(size);
        String floor = new StringBuilder().append(((ListingItem) items.get(idx)).floor).append(this.activity.getString(R.string.listing_floor)).toString();
        holder.floorText.setText(floor);
        String address = new StringBuilder().append(((ListingItem) items.get(idx)).zipCode).append(" ").append(((ListingItem) items.get(idx)).city).toString();
        holder.addressText.setText(address);
        String title = ((ListingItem) items.get(idx)).street;
        holder.titleText.setText(title);
        int days = ((ListingItem) items.get(idx)).daysOnMarket;
        TextView textView = holder.daysText;
        // Under 30 days shows the day count, singular for exactly 1. From 30 to 59 it shows one
        // month. From 60 to 359 it shows whole months, so 95 gives 3. From 360 up it shows whole
        // years, so 730 gives 2.
        if (days < 30) {
            if (((ListingItem) items.get(idx)).daysOnMarket == 1) {
                textView.setText(new StringBuilder().append(((ListingItem) items.get(idx)).daysOnMarket).append(" dag på markedet").toString());
            } else {
                textView.setText(new StringBuilder().append(((ListingItem) items.get(idx)).daysOnMarket).append(" dage på markedet").toString());
            }
        } else if (((ListingItem) items.get(idx)).daysOnMarket < 60) {
            textView.setText("1 md. på markedet");
        } else if (((ListingItem) items.get(idx)).daysOnMarket < 360) {
            textView.setText(new StringBuilder().append(((ListingItem) items.get(idx)).daysOnMarket / 30).append(" mdr. på markedet").toString());
        } else {
            textView.setText(new StringBuilder().append(((ListingItem) items.get(idx)).daysOnMarket / 360).append(" år på markedet").toString());
        }
        int diff = ((ListingItem) items.get(idx)).priceChangePercentTotal;
        RelativeLayout imgLayout = holder.imageLayout;
        // A value of zero hides the change badge. A positive percent gets the up background and a
        // negative one the down background.
        if (diff == 0) {
            imgLayout.setVisibility(View.GONE);
        } else {
            imgLayout.setVisibility(View.VISIBLE);
            String change = ImageLoader.concat(new StringBuilder(), ((ListingItem) items.get(idx)).priceChangePercentTotal, "%");
            holder.yearText.setText(change);
            if (((ListingItem) items.get(idx)).priceChangePercentTotal > 0) {
                ImageLoader.setBackground(this.activity, R.drawable.envelope_openup, imgLayout);
            } else {
                ImageLoader.setBackground(this.activity, R.drawable.envelope_opendown, imgLayout);
            }
        }
        // The German number format groups thousands with dots, so 1234567 becomes 1.234.567 kr.
        String price = new StringBuilder().append(((DecimalFormat) NumberFormat.getNumberInstance(Locale.GERMAN)).format(((ListingItem) items.get(idx)).price)).append(" kr.").toString();
        holder.priceText.setText(price);
        // Both listeners capture idx, which is why insertPending rebinds the shifted rows.
        ItemClickListener onClick = new ItemClickListener(idx, 1, this, holder);
        holder.card.setOnClickListener(onClick);
        ButtonClickListener priceClick = new ButtonClickListener(idx, 2, this);
        holder.priceLayout.setOnClickListener(priceClick);
        // The bitmap comes from the shared networkClient, looked up by the item's banner value.
        Bitmap banner = MainActivity.networkClient.getBitmap(((ListingItem) items.get(idx)).banner);
        holder.banner.setImageBitmap(banner);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        ListingCardHolder cardHolder;
        try {
            View viewInflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_normal_two, viewGroup, false);
            cardHolder = new ListingCardHolder(this, viewInflate);
        } catch (InflateException unused) {
            cardHolder = null;
        }
        return cardHolder;
    }
}
