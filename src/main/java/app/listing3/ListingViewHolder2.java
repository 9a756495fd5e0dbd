/*
 * Row holder for ListingAdapter3 cards that looks up the card's views once, hides the map overlay,
 * clips the photo to its outline and, when the activity has computed sizes, fixes the photo to
 * them. ListingBinder kind 0 fills these views on each bind.
 */
package app.listing3;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.velretor.velretor.R;

public final class ListingViewHolder2 extends RecyclerView.ViewHolder {
    public final ConstraintLayout cardLayout;
    public final ImageView photo;
    public final ImageView badge;
    public final TextView areaLabel;
    public final TextView addressLabel;
    public final TextView priceLabel;
    public final TextView pricePerAreaLabel;
    public final TextView sizeLabel;
    public final TextView favoriteLabel;
    public final TextView daysLabel;
    public final RelativeLayout addressBox;
    public final RelativeLayout headerBox;
    public final RelativeLayout favoriteBox;
    public final RelativeLayout footerBox;

    public ListingViewHolder2(ListingAdapter3 adapter, View view) {
        super(view);
        this.cardLayout = (ConstraintLayout) view.findViewById(R.id.saleRowLayout);
        this.photo = (ImageView) view.findViewById(R.id.image);
        // Photo drawing is clipped to the view's outline.
        this.photo.setClipToOutline(true);
        this.badge = (ImageView) view.findViewById(R.id.img_logo);
        this.areaLabel = (TextView) view.findViewById(R.id.detaildescription_main);
        this.addressBox = (RelativeLayout) view.findViewById(R.id.overlay_detail);
        this.addressLabel = (TextView) view.findViewById(R.id.detailtype_main);
        ((RelativeLayout) view.findViewById(R.id.overlay_map)).setVisibility(8);
        this.priceLabel = (TextView) view.findViewById(R.id.detailprice_main);
        this.sizeLabel = (TextView) view.findViewById(R.id.detaildays_main);
        this.favoriteLabel = (TextView) view.findViewById(R.id.detailDiscount_main);
        this.daysLabel = (TextView) view.findViewById(2131363845);
        this.pricePerAreaLabel = (TextView) view.findViewById(R.id.detailpricepersqm_main);
        this.headerBox = (RelativeLayout) view.findViewById(2131364224);
        this.favoriteBox = (RelativeLayout) view.findViewById(R.id.Layout4_main);
        this.footerBox = (RelativeLayout) view.findViewById(R.id.footer_view);
        // adapter.activity must already be set or this throws; with sizes still null, the layout's
        // own photo size stays until ListingBinder applies sizes[0] and sizes[2] on bind.
        if (adapter.activity.sizes != null) {
            this.photo.getLayoutParams().width = adapter.activity.sizes[0];
            this.photo.getLayoutParams().height = adapter.activity.sizes[2];
        }
    }
}
