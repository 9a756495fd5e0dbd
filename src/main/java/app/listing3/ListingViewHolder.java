/*
 * View holder for a ListingAdapter2 card. The constructor finds the card's views, clips the photo
 * and the card to their outlines, and makes the whole card clickable with the holder as its
 * listener. A click records the holder and a state code in appState, unlocks the end drawer and
 * resets map state. It then stores the listing id taken from savedIds or resultIds at the holder's
 * current adapter position, and shows the first child of the view flipper.
 */
package app.listing3;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.map2.MapActions;
import com.velretor.velretor.MainActivity;
import com.velretor.velretor.R;

import model.GlobalVariables;

public final class ListingViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final ListingAdapter2 adapter;
    /**
     * The hide button. ListingAdapter2 gives it a ListingClickListener2 that looks up the listing
     * id when clicked.
     */
    public final RelativeLayout addLayout;
    public final TextView addressText;
    public final RelativeLayout areaLayout;
    /**
     * Shown for a watched listing, and a click unwatches. removeLayout is its counterpart: it is
     * shown when the listing is unwatched, and a click watches. Binding shows exactly one of the
     * two.
     */
    public final RelativeLayout actionLayout;
    public final ImageView badgeImage;
    public final TextView changeText;
    public final TextView daysText;
    public final ImageView photo;
    public final TextView priceText;
    public final RelativeLayout removeLayout;
    public final ImageView roomsImage;
    public final TextView sizeText;
    public final ImageView thumbnail;
    public final TextView typeText;
    // The names ListingBinder binds the similar-listing card by: the same views.
    public final ImageView overlay;
    public final TextView zipCityText;
    public final TextView roomsText;
    public final ImageView logoBackground;
    /**
     * Adapter position set in onBindViewHolder; onClick reads the holder's current position
     * instead, as a hide moves the later cards without binding them again.
     */
    public int position;

    public ListingViewHolder(ListingAdapter2 listingAdapter, View view, int idx) {
        super(view);
        this.adapter = listingAdapter;
        // Starts as the viewType passed by onCreateViewHolder until the adapter binds a real
        // position.
        this.position = idx;
        ImageView imageView = (ImageView) view.findViewById(R.id.roomImageView);
        this.photo = imageView;
        imageView.setClipToOutline(true);
        view.setClipToOutline(true);
        this.areaLayout = (RelativeLayout) view.findViewById(R.id.listingRelativeLayout);
        this.addressText = (TextView) view.findViewById(R.id.roomAddressTV);
        ConstraintLayout validateLayout = (ConstraintLayout) view.findViewById(R.id.cardsListingConstraintLayout);
        this.roomsImage = (ImageView) view.findViewById(R.id.roomRightIV);
        this.thumbnail = (ImageView) view.findViewById(R.id.roomThumbIV);
        this.badgeImage = (ImageView) view.findViewById(R.id.roomBadgeImage);
        this.daysText = (TextView) view.findViewById(R.id.listingDaysTextView);
        this.priceText = (TextView) view.findViewById(R.id.listingPriceTextView);
        this.addLayout = (RelativeLayout) view.findViewById(R.id.roomAddLayout);
        this.sizeText = (TextView) view.findViewById(R.id.roomSizeTV);
        this.changeText = (TextView) view.findViewById(R.id.roomAddTV);
        this.typeText = (TextView) view.findViewById(R.id.roomTitleTV);
        view.setClickable(true);
        view.setOnClickListener(this);
        this.removeLayout = (RelativeLayout) view.findViewById(R.id.layoutRemove);
        this.actionLayout = (RelativeLayout) view.findViewById(R.id.layoutAction);
        // These fields alias the same view objects, so a change made through either name shows on
        // the same view.
        this.overlay = this.badgeImage;
        this.zipCityText = this.typeText;
        this.roomsText = this.daysText;
        this.logoBackground = this.roomsImage;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // NO_POSITION, as happens during a removal, ends the click before any state is changed.
        if (getBindingAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        ListingAdapter2 listingAdapter2 = this.adapter;
        // Failures while writing appState are swallowed, so the click carries on.
        try {
            GlobalVariables variables = listingAdapter2.activity.appState;
            variables.state = 4;
            variables.listingViewHolder = this;
        } catch (Exception unused) {
        }
        MainActivity mainActivity = null;
        try {
            mainActivity = listingAdapter2.activity;
        } catch (Exception unused2) {
        }
        // Mode 0 unlocks the drawer on the end edge (gravity END).
        mainActivity.drawerLayout.setDrawerLockMode(0, 8388613);
        MapActions.resetState(mainActivity);
        // A position beyond the end of the chosen id list throws IndexOutOfBoundsException.
        int listingId = ((Integer) (listingAdapter2.showSaved ? listingAdapter2.state.listing.savedIds.get(getBindingAdapterPosition()) : listingAdapter2.state.listing.resultIds.get(getBindingAdapterPosition()))).intValue();
        mainActivity.appState.pendingCount = listingId;
        mainActivity.viewFlipper.setDisplayedChild(0);
        // 8 is View.GONE.
        mainActivity.loadingBar.setVisibility(8);
        mainActivity.refreshPremiumOffer();
    }
}
