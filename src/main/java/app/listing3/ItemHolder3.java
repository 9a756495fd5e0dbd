/*
 * Bundles a ListingAdapter5 row's view with its adapter, the view used as its background and a
 * clicked flag. background is not final, so it can be replaced after construction.
 */
package app.listing3;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of ListingAdapter5 whose loaded image is shown as the background of its card layout.
 * clicked is set by the row's click and cleared when the click is handled.
 */
public final class ItemHolder3 extends RecyclerView.ViewHolder {
    public final ListingAdapter5 adapter;
    public View background;
    public boolean clicked;

    public ItemHolder3(ListingAdapter5 adapter, View itemView, View background) {
        super(itemView);
        this.adapter = adapter;
        this.background = background;
    }
}
