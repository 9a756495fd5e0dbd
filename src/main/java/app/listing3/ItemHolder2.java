/*
 * Bundles a ListingAdapter5 row's view with its adapter and a selected flag that other code reads
 * and writes; no behavior of its own.
 */
package app.listing3;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of ListingAdapter5 that moves the list's selection marker to its item when tapped.
 * selected is set by the row's tap and cleared when the tap is handled.
 */
public final class ItemHolder2 extends RecyclerView.ViewHolder {
    public final ListingAdapter5 adapter;
    public boolean selected;

    public ItemHolder2(ListingAdapter5 adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
