/*
 * Feeds an endless carousel of CarouselItem cards. getItemCount reports Integer.MAX_VALUE whenever
 * listings is non-empty, and onBindViewHolder folds each adapter position back into the list with
 * a modulo. Card size comes from settings.offsets, and each image is looked up as a drawable
 * resource by name. The activity, settings and listings fields are public and must be set before
 * the RecyclerView binds any row.
 */
package app.listing3;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velretor.velretor.MainActivity;
import com.velretor.velretor.R;

import app.velretor.poi.PropertyView;
import app.cards.CarouselItem;
import app.search.filter.ButtonClickListener;

import java.util.ArrayList;

public final class CarouselAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public MainActivity activity;
    public PropertyView settings;
    /**
     * Raw list of CarouselItem; a null or empty list makes the carousel show nothing.
     */
    public ArrayList listings;

    // Endless carousel: adapter positions wrap around the listings
    @Override public final int getItemCount() { return listings == null || listings.isEmpty() ? 0 : Integer.MAX_VALUE; }

    @Override public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
            // Wraps the large adapter position onto the list: for example, position 7 with 3 items
            // binds item 1. The wrapped value is also what the click listener receives.
            position = position % listings.size();
            viewHolder.photo.getLayoutParams().width = this.settings.offsets[0];
            viewHolder.photo.getLayoutParams().height = this.settings.offsets[1];

                // The drawable id is resolved from drawableName at bind time with getIdentifier,
                // which returns 0 when no resource has that name.
                viewHolder.photo.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), this.activity.getResources().getIdentifier(((CarouselItem)listings.get(position)).drawableName, "drawable", this.activity.getPackageName())));
                viewHolder.priceLabel.setText(((CarouselItem)listings.get(position)).title);
                viewHolder.addressLabel.setText(((CarouselItem)listings.get(position)).subtitle);
                // colorHex must be a format Color.parseColor accepts, such as #RRGGBB; otherwise
                // binding throws IllegalArgumentException.
                viewHolder.overlay.getBackground().setColorFilter(Color.parseColor(((CarouselItem)listings.get(position)).colorHex), PorterDuff.Mode.SRC_ATOP);
                // ButtonClickListener mode 4 handles the tap, given the wrapped index and this
                // adapter.
                viewHolder.itemView.setOnClickListener(new ButtonClickListener(position, 4, this));
    }

    @NonNull @Override public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        try {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.collection_item, parent, false);
            return new PhotoViewHolder(item);
        } catch (InflateException ignored) {
            return null;
        }

    }
}
