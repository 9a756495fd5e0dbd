/*
 * Row holder for app.listing2.ListingAdapter that looks up the sale row's views and sizes them
 * from the activity's rowSizes according to the view type passed in. Type 1 fixes the photo's
 * width and height, every other type fixes the whole row's height, and only type 0 also binds the
 * rooms text, favourite icon and favourite layout.
 */
package app.listing3;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.velretor.velretor.R;

import app.listing2.ListingAdapter;

public final class SaleHolder extends RecyclerView.ViewHolder {
    public final ConstraintLayout rowLayout;
    public final ImageView photo;
    public final ImageView badge;
    public final TextView priceText;
    public final TextView daysText;
    public final TextView areaText;
    public final ConstraintLayout photoLayout;
    public final ConstraintLayout placeholderLayout;
    public final TextView sizeText;
    /**
     * These three fields stay null for every kind except 0, so code using them must know the
     * holder's kind.
     */
    public TextView roomsText;
    public ImageView favoriteIcon;
    public ConstraintLayout favoriteLayout;

    /**
     * host.activity and its rowSizes must be set before a holder is created, since both branches
     * below index into rowSizes.
     */
    public SaleHolder(ListingAdapter host, View view, int kind) {
        super(view);
        this.rowLayout = (ConstraintLayout) view.findViewById(R.id.saleRowLayout);
        this.photo = (ImageView) view.findViewById(R.id.image);
        this.photo.setClipToOutline(true);
        this.badge = (ImageView) view.findViewById(R.id.img_logo);
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.overlay_map);
        RelativeLayout relativeLayout2 = (RelativeLayout) view.findViewById(R.id.overlay_detail);
        TextView typeText = (TextView) view.findViewById(R.id.detailtype_main);
        this.priceText = (TextView) view.findViewById(R.id.detailprice_main);
        this.daysText = (TextView) view.findViewById(R.id.detaildays_main);
        ConstraintLayout movementsLayout = (ConstraintLayout) view.findViewById(R.id.movementsLayout);
        TextView textView = (TextView) view.findViewById(2131364086);
        this.areaText = (TextView) view.findViewById(R.id.detaildescription_main);
        ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(2131362095);
        this.photoLayout = (ConstraintLayout) view.findViewById(R.id.photoLayout);
        this.placeholderLayout = (ConstraintLayout) view.findViewById(R.id.placeHolderLayout);
        TextView textView2 = (TextView) view.findViewById(R.id.detailpricepersqm_main);
        this.sizeText = textView2;
        // Kind 1 uses rowSizes[0] and rowSizes[2] for the photo; any other kind uses rowSizes[3]
        // for the row height.
        if (kind == 1) {
            this.photo.getLayoutParams().width = host.activity.rowSizes[0];
            this.photo.getLayoutParams().height = host.activity.rowSizes[2];
        } else {
            int i = host.activity.rowSizes[3];
            this.rowLayout.getLayoutParams().height = host.activity.rowSizes[3];
        }
        if (kind == 0) {
            this.roomsText = (TextView) view.findViewById(R.id.detailrooms_main);
            this.favoriteIcon = (ImageView) view.findViewById(R.id.img_favorite);
            this.favoriteLayout = (ConstraintLayout) view.findViewById(R.id.layoutMap);
        }
    }
}
