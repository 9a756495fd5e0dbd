/*
 * Holds the views of one card row in ListingAdapter5, sizes them from the activity's iconPadding
 * array and starts a spring animation when the card is tapped. The view type i selects the setup.
 * Types 1 and 0 bind the same photo, logo, icon and text views and differ only in text colour.
 * Type 2 binds just a separator layout sized to the first two iconPadding entries and gets no
 * click listener. A tap creates a Rebound spring from the map controller, configures it with the
 * activity's camera config and hands its updates to an ActionHandler of kind 25 that receives this
 * holder and the tapped view.
 */
package app.listing3;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velretor.velretor.R;
import com.wang.avi.AVLoadingIndicatorView;

import com.facebook.rebound.Spring;
import app.search.ActionHandler;

public final class CardHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * These view fields stay null for types the constructor does not bind; type 2 sets only
     * container.
     */
    public RelativeLayout container;
    public ImageView cover;
    public ImageView logo;
    public ImageView mapIcon;
    public TextView priceText;
    public AVLoadingIndicatorView loadingView;
    public TextView roomsText;
    public TextView sizeText;
    public TextView titleText;
    public ImageView arrowIcon;

    public final ListingAdapter5 adapter;
    /**
     * Set to true on each tap; nothing in this class resets it.
     */
    public boolean animating;

    public CardHolder(ListingAdapter5 listingAdapter, View view, int i) {
        super(view);
        this.adapter = listingAdapter;

        // Type 1 uses text colour #141414 and type 0 uses #333333; apart from that the two
        // branches are identical.
        if(i == 1) {
            this.container = (RelativeLayout) view.findViewById(R.id.photoLayout);
            RelativeLayout layoutImage = (RelativeLayout) view.findViewById(R.id.layout_icons);

            // The icon strip width and the container height are adjusted only when the icon layout
            // exists. The container gets 65% of iconPadding[1], truncated, so 401 gives 260.
            if (layoutImage != null) {
                layoutImage.getLayoutParams().width = listingAdapter.activity.iconPadding[0] - 0;
                this.container.getLayoutParams().height = (int)(listingAdapter.activity.iconPadding[1] * 0.65);
            }

            this.cover = (ImageView) view.findViewById(R.id.cover);
            // The cover takes iconPadding[0] as width and iconPadding[2] as height, and is skipped
            // when the layout has no cover view.
            if (this.cover != null) {
                this.cover.getLayoutParams().width = listingAdapter.activity.iconPadding[0];
                this.cover.getLayoutParams().height = listingAdapter.activity.iconPadding[2];
            }

            this.logo = (ImageView) view.findViewById(R.id.logo);
            this.mapIcon = (ImageView) view.findViewById(R.id.map_icon);

            // The four text views are used without null checks, so layouts for types 0 and 1 must
            // contain these ids.
            this.titleText = (TextView) view.findViewById(R.id.title);
            this.titleText.setTypeface(listingAdapter.activity.boldFont);
            this.titleText.setTextColor(Color.parseColor("#141414"));

            this.arrowIcon = (ImageView) view.findViewById(R.id.heart);
            this.loadingView = (AVLoadingIndicatorView) view.findViewById(R.id.avi);
            this.priceText = (TextView) view.findViewById(R.id.text);
            this.priceText.setTypeface(listingAdapter.activity.regularFont);
            this.priceText.setTextColor(Color.parseColor("#141414"));

            this.sizeText = (TextView) view.findViewById(R.id.black_text);
            this.sizeText.setTypeface(listingAdapter.activity.boldFont);
            this.sizeText.setTextColor(Color.parseColor("#141414"));

            this.roomsText = (TextView) view.findViewById(R.id.textViewRooms);
            this.roomsText.setTypeface(listingAdapter.activity.regularFont);
            this.roomsText.setTextColor(Color.parseColor("#141414"));
        }
        else if(i == 0) {
            this.container = (RelativeLayout) view.findViewById(R.id.photoLayout);
            RelativeLayout layoutImage = (RelativeLayout) view.findViewById(R.id.layout_icons);

            if (layoutImage != null) {
                layoutImage.getLayoutParams().width = listingAdapter.activity.iconPadding[0] - 0;
                this.container.getLayoutParams().height = (int)(listingAdapter.activity.iconPadding[1] * 0.65);
            }

            this.cover = (ImageView) view.findViewById(R.id.cover);
            if (this.cover != null) {
                this.cover.getLayoutParams().width = listingAdapter.activity.iconPadding[0];
                this.cover.getLayoutParams().height = listingAdapter.activity.iconPadding[2];
            }

            this.logo = (ImageView) view.findViewById(R.id.logo);
            this.mapIcon = (ImageView) view.findViewById(R.id.map_icon);

            this.titleText = (TextView) view.findViewById(R.id.title);
            this.titleText.setTypeface(listingAdapter.activity.boldFont);
            this.titleText.setTextColor(Color.parseColor("#333333"));

            this.arrowIcon = (ImageView) view.findViewById(R.id.heart);
            this.loadingView = (AVLoadingIndicatorView) view.findViewById(R.id.avi);
            this.priceText = (TextView) view.findViewById(R.id.text);
            this.priceText.setTypeface(listingAdapter.activity.regularFont);
            this.priceText.setTextColor(Color.parseColor("#333333"));

            this.sizeText = (TextView) view.findViewById(R.id.black_text);
            this.sizeText.setTypeface(listingAdapter.activity.boldFont);
            this.sizeText.setTextColor(Color.parseColor("#333333"));

            this.roomsText = (TextView) view.findViewById(R.id.textViewRooms);
            this.roomsText.setTypeface(listingAdapter.activity.regularFont);
            this.roomsText.setTextColor(Color.parseColor("#333333"));
        }
        else if(i == 2) {
            // The separator view is used without a null check, so the type 2 layout must contain
            // it.
            this.container = (RelativeLayout) view.findViewById(R.id.layoutSeperator);

            this.container.getLayoutParams().width = listingAdapter.activity.iconPadding[0];
            this.container.getLayoutParams().height = listingAdapter.activity.iconPadding[1];
        }

        // Any type other than 2, including values other than 0 and 1 that bind nothing, makes the
        // whole item view clickable with this holder as listener.
        if (i != 2) {
            view.setClickable(true);
            view.setOnClickListener(this);
        }
    }
    @Override
    public void onClick(View v) {
        // A new spring is created on every tap, and its listener is added only after the end value
        // is set.
        Spring frame = this.adapter.activity.mapController.createSpring();
        frame.setSpringConfig(this.adapter.activity.mapCameraConfig);
        frame.setEndValue(1.0);
        animating = true;
        frame.setEndValue(1.0);
        frame.addListener(new ActionHandler(this, v, 25));
    }
}
