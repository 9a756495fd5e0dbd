/*
 * Formats the price and size once, then picks the holder's type by kind. Kind 10 is cast to the
 * premium card, and every other kind, 11 included, is cast to the list row. Both branches first
 * check that the row still shows this listing. They then fill the texts, take icons from
 * MainActivityOld's static caches when those exist, hide the loading indicator and set loaded.
 */
package callbacks;

import android.view.View;

import app.cards.ListingItem;
import app.listing3.ListingAdapter5;
import app.listing3.ListingViewHolder4;
import app.listing3.PremiumItemViewHolder;

import com.velretor.velretor.MainActivityOld;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Receives a listing loaded by id for one row of {@link ListingAdapter5} and fills the row's
 * holder with it: kind 10 a premium card ({@link PremiumItemViewHolder}), kind 11 a list row
 * ({@link ListingViewHolder4}). A holder that was recycled for another listing meanwhile (its
 * tag no longer is the listing's id) is left alone.
 */
public final class LoadCallback implements ListingByIdCallback {
    public final int kind;
    public final ListingAdapter5 adapter;
    public final Object holder;
    /**
     * Becomes true once a holder is filled; it keeps the passed value when the listing is null or
     * the holder was recycled.
     */
    public boolean loaded;

    public LoadCallback(int kind, ListingAdapter5 adapter, Object holder, boolean loaded) {
        this.kind = kind;
        this.adapter = adapter;
        this.holder = holder;
        this.loaded = loaded;
    }

    @Override
    public void onListingLoaded(ListingItem listing) {
        // A failed load arrives as null and leaves the holder untouched.
        if (listing == null) {
            return;
        }
        // The GERMAN locale groups thousands with dots, as the rows bound directly do.
        String price = ((DecimalFormat) NumberFormat.getNumberInstance(Locale.GERMAN)).format(listing.price) + " kr";
        // For example, price 2495000 becomes "2.495.000 kr" and size 85 becomes "85 m²".
        String size = listing.size + " m\u00b2";
        if (this.kind == 10) {
            PremiumItemViewHolder card = (PremiumItemViewHolder) this.holder;
            if (!sameListing(card.itemView, listing)) {
                return;
            }
            card.titleText.setText(listing.title);
            card.addressText.setText(listing.street);
            card.sizeText.setText(size);
            card.priceText.setText(price);
            // When either the cache or the icon is null, the card keeps whatever image it showed
            // before.
            if (MainActivityOld.markerIcons != null && MainActivityOld.markerIcons.getIcon(listing.propertyType) != null) {
                card.iconView.setImageBitmap(MainActivityOld.markerIcons.getIcon(listing.propertyType));
            }
            card.loadingIndicator.setVisibility(View.GONE);
        } else {
            ListingViewHolder4 row = (ListingViewHolder4) this.holder;
            if (!sameListing(row.itemView, listing)) {
                return;
            }
            row.titleText.setText(listing.title);
            row.detailsText.setText(size);
            row.priceText.setText(price);
            if (MainActivityOld.markerIcons != null && MainActivityOld.markerIcons.getIcon(listing.propertyType) != null) {
                row.mapImage.setImageBitmap(MainActivityOld.markerIcons.getIcon(listing.propertyType));
            }
            if (MainActivityOld.iconSet != null) {
                row.thumbnail.setImageBitmap(MainActivityOld.iconSet.getBitmap(listing.broker));
            }
            row.loadingIndicator.setVisibility(View.GONE);
        }
        this.loaded = true;
    }

    private static boolean sameListing(View itemView, ListingItem listing) {
        Object tag = itemView.getTag();
        // A tag that is not a Number counts as a match. With tag 42, listing 42 fills the row;
        // with tag 17, listing 42 is skipped.
        return !(tag instanceof Number) || ((Number) tag).intValue() == listing.id;
    }
}
