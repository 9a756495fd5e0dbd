/*
 * View holder for the card layout that ListingsAdapter uses. The constructor looks up the card's
 * views once, styles the photo, badge and price area, hides the like and remove controls, and
 * applies the activity's card sizes. Field names do not follow the view ids: roomsText is
 * cardsSize and shows the size, floorText is cardsRooms and shows the floor, and yearText shows
 * the price change percent.
 */
package app.listing3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.velretor.velretor.MainActivity;
import com.velretor.velretor.R;

import utils.NumberUtils;
import app.images.ImageLoader;

public final class ListingCardHolder extends RecyclerView.ViewHolder {
    public final ConstraintLayout card;
    public final TextView addressText;
    public final ImageView banner;
    public final RelativeLayout imageLayout;
    public final ImageView photo;
    public final RelativeLayout priceLayout;
    public final TextView priceText;
    public final TextView roomsText;
    public final TextView floorText;
    public final TextView yearText;
    public final TextView daysText;
    public final TextView titleText;

    public ListingCardHolder(ListingsAdapter listingsAdapter, View view) {
        super(view);
        this.card = (ConstraintLayout) view.findViewById(R.id.cardsLayout);
        ImageView imageView = (ImageView) view.findViewById(R.id.cardsImageView);
        this.photo = imageView;
        // Clips the photo to its outline, so a rounded background shape also rounds the image.
        imageView.setClipToOutline(true);
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.cardsBadge);
        ImageView imageView2 = (ImageView) view.findViewById(R.id.cardsBadgeIV);
        ImageLoader.setBackground(listingsAdapter.activity, R.drawable.icon_photo, relativeLayout);
        // Tints the badge icon white on top of the photo badge background.
        imageView2.setColorFilter(listingsAdapter.activity.getResources().getColor(R.color.white));
        this.banner = (ImageView) view.findViewById(R.id.cardsTopBannerImageView);
        this.titleText = (TextView) view.findViewById(R.id.cardsTitle);
        this.imageLayout = (RelativeLayout) view.findViewById(R.id.cardsImageLayout);
        this.addressText = (TextView) view.findViewById(R.id.cardsAddress);
        this.priceLayout = (RelativeLayout) view.findViewById(R.id.roomAddLayout);
        this.priceLayout.setVisibility(View.VISIBLE);
        MainActivity mainActivity = listingsAdapter.activity;
        // Adds an 8 dp left margin. The params are set back on the view so the change takes
        // effect.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.priceLayout.getLayoutParams();
        ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin = NumberUtils.dpToPx(mainActivity, 8);
        this.priceLayout.setLayoutParams(layoutParams);
        this.roomsText = (TextView) view.findViewById(R.id.cardsSize);
        this.floorText = (TextView) view.findViewById(R.id.cardsRooms);
        this.yearText = (TextView) view.findViewById(R.id.cardsYear);
        this.daysText = (TextView) view.findViewById(R.id.cardsDays);
        this.priceText = (TextView) view.findViewById(R.id.cardsPrice);
        RelativeLayout relativeLayout2 = (RelativeLayout) view.findViewById(R.id.cardsRemoveLayout);
        ((RelativeLayout) view.findViewById(R.id.cardsLikeLayout)).setVisibility(View.GONE);
        relativeLayout2.setVisibility(View.GONE);
        // sizes[0] is the photo width and sizes[2] its height. When sizes is null, the layout
        // keeps its own size. ListingsAdapter sets the same values again on every bind.
        if (mainActivity.sizes != null) {
            this.photo.getLayoutParams().width = mainActivity.sizes[0];
            this.photo.getLayoutParams().height = mainActivity.sizes[2];
        }
    }
}
