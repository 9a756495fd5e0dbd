/*
 * Binds the child views of one listing row. The view type decides which fields are looked up and
 * how photo and header sizes are set from the activity's sizes array. View types 51 to 55 are ad
 * rows that keep only the ad view. Types 6 and 3 stop early after a header-size step. Other types
 * fetch price, address and area views plus either a card set or a favorite and share set, then
 * size the photo or header. Fields not fetched for a type stay null, so callers must use only the
 * fields their type sets.
 */
package app.listing3;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.velretor.velretor.R;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import utils.NumberUtils;

public final class ListViewHolder extends RecyclerView.ViewHolder {
    public final ListingAdapter adapter;
    public AdManagerAdView adView;
    public TextView addressText;
    public RelativeLayout badgeRow;
    public TextView dateText;
    public RelativeLayout detailRow;
    public RelativeLayout favoriteRow;
    public ConstraintLayout footerLayout;
    public ConstraintLayout headerLayout;
    public ImageView logoView;
    public View overlayView;
    public TextView priceText;
    public ConstraintLayout leftCard;
    public ConstraintLayout rightCard;
    public ImageView photoView;
    public TextView roomsText;
    public RelativeLayout shareRow;
    public TextView sizeText;
    public TextView statusText;
    public TextView subtitleText;
    public ImageView thumbView;
    public RelativeLayout topRow;
    public TextView typeText;
    public TextView areaText;

    public ListViewHolder(ListingAdapter listingAdapter, View view, int viewType) {
        super(view);
        this.adapter = listingAdapter;
        // Every holder, including ad rows, adds itself to the adapter's viewHolders list before
        // any view lookup.
        listingAdapter.viewHolders.add(this);
        // Any type from 51 to 55 skips this whole block and binds only the ad view.
        if (viewType != 51 && viewType != 52 && viewType != 53 && viewType != 54 && viewType != 55) {
            this.headerLayout = (ConstraintLayout) view.findViewById(R.id.holder);
            // Type 6 binds only the header and sets its height to sizes[2]; photoView stays null.
            if (viewType == 6) {
                this.headerLayout.getLayoutParams().height = listingAdapter.activity.sizes[2];
                return;
            }
            ImageView imageView = (ImageView) view.findViewById(R.id.mainImage);
            this.photoView = imageView;
            // Clips the image's drawing to the view's outline.
            imageView.setClipToOutline(true);
            // Type 3 keeps only the header and photo views, and sets the header height to
            // sizes[2].
            if (viewType == 3) {
                this.headerLayout.getLayoutParams().height = listingAdapter.activity.sizes[2];
                return;
            }
            this.logoView = (ImageView) view.findViewById(R.id.logoBox);
            this.topRow = (RelativeLayout) view.findViewById(R.id.priceRow);
            this.detailRow = (RelativeLayout) view.findViewById(R.id.detailRow);
            this.priceText = (TextView) view.findViewById(R.id.priceText);
            this.addressText = (TextView) view.findViewById(R.id.addressText);
            this.areaText = (TextView) view.findViewById(R.id.areaText);
            // Types 1 and 11 get the type, rooms, overlay and two card views. Every other type
            // gets rooms, size, favorite, share and date views, which the watchlist listeners need
            // for shareRow and favoriteRow.
            if (viewType == 1 || viewType == 11) {
                this.typeText = (TextView) view.findViewById(R.id.typeText);
                this.roomsText = (TextView) view.findViewById(R.id.roomsText);
                this.overlayView = view.findViewById(R.id.mainImage);
                this.leftCard = (ConstraintLayout) view.findViewById(R.id.leftCard);
                this.rightCard = (ConstraintLayout) view.findViewById(R.id.rightCard);
            } else {
                this.roomsText = (TextView) view.findViewById(R.id.roomsText);
                this.sizeText = (TextView) view.findViewById(R.id.sizeText);
                this.favoriteRow = (RelativeLayout) view.findViewById(R.id.favoriteRightRow);
                this.shareRow = (RelativeLayout) view.findViewById(R.id.shareRow);
                this.dateText = (TextView) view.findViewById(R.id.dateText);
            }
            this.statusText = (TextView) view.findViewById(R.id.statusText);
            // Types 0 and 1 size the photo to sizes[0] by sizes[2]. Type 4 also binds the badge
            // row and adds 35 dp to the photo height. Every other type sizes the header instead:
            // sizes[4] in landscape orientation, where Android reports orientation 2, and sizes[3]
            // otherwise.
            if (viewType == 0 || viewType == 1) {
                this.photoView.getLayoutParams().width = listingAdapter.activity.sizes[0];
                this.photoView.getLayoutParams().height = listingAdapter.activity.sizes[2];
            } else if (viewType == 4) {
                this.badgeRow = (RelativeLayout) view.findViewById(R.id.leftOverlayRow);
                this.photoView.getLayoutParams().width = listingAdapter.activity.sizes[0];
                // For example, if 35 dp converts to 70 px and sizes[2] is 300, the photo is 370 px
                // tall.
                this.photoView.getLayoutParams().height = NumberUtils.dpToPx(listingAdapter.activity, 35) + listingAdapter.activity.sizes[2];
            } else if (listingAdapter.activity.getResources().getConfiguration().orientation == 2) {
                this.headerLayout.getLayoutParams().height = listingAdapter.activity.sizes[4];
            } else {
                this.headerLayout.getLayoutParams().height = listingAdapter.activity.sizes[3];
            }
            // Only types 2 and 11 bind the subtitle, thumbnail and footer views that BitmapTarget
            // kind 0 measures and resizes.
            if (viewType == 2 || viewType == 11) {
                this.subtitleText = (TextView) view.findViewById(R.id.subtitleText);
                this.thumbView = (ImageView) view.findViewById(R.id.energyBox);
                this.footerLayout = (ConstraintLayout) view.findViewById(R.id.energyLayout);
                return;
            }
            return;
        }
        // Ad rows only hold the ad view
        this.adView = (AdManagerAdView) view.findViewById(R.id.adView);
    }
}
