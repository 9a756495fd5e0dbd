/*
 * Holder for a photo card that finds its photo, overlay and two text views, and clips both the
 * photo and the whole card to their outlines.
 */
package app.listing3;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velretor.velretor.R;
import com.codeforvictory.android.superimageview.SuperImageView;

public final class PhotoViewHolder extends RecyclerView.ViewHolder {
    public final SuperImageView photo;
    public final RelativeLayout overlay;
    public final TextView addressLabel;
    public final TextView priceLabel;

    public PhotoViewHolder(View view) {
        super(view);
        this.photo = (SuperImageView) view.findViewById(R.id.img_photo);
        this.photo.setClipToOutline(true);
        // Clipping the root as well keeps the overlay and texts inside the card's outline.
        view.setClipToOutline(true);
        this.overlay = (RelativeLayout) view.findViewById(2131363174);
        this.addressLabel = (TextView) view.findViewById(R.id.detailType);
        TextView textView = (TextView) view.findViewById(R.id.daysOnMarketValue);
        this.priceLabel = (TextView) view.findViewById(R.id.detailPrice);
    }
}
