/*
 * Holds one premium listing card for ListingAdapter5 and handles its tap. The constructor sizes
 * the image container to the full screen width and half that height. It styles the four text views
 * white in the activity's bold or regular font and registers the holder itself as the card's click
 * listener. A tap builds a Spring from the map controller, drives it toward 1.0 and attaches an
 * ActionHandler (mode 16) that receives this holder and the tapped view.
 */
package app.listing3;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velretor.velretor.MainActivityOld;
import com.velretor.velretor.R;
import com.wang.avi.AVLoadingIndicatorView;

import com.facebook.rebound.Spring;
import app.search.ActionHandler;

public final class PremiumItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final ListingAdapter5 adapter;
    public final ImageView badge;
    public final ImageView photo;
    public final RelativeLayout imageContainer;

    public final TextView titleText;
    public final TextView addressText;
    public final TextView sizeText;
    public final TextView priceText;
    public final ImageView iconView;
    public final AVLoadingIndicatorView loadingIndicator;
    /**
     * Set to true on each tap and never cleared in this class.
     */
    public boolean selected;

    public PremiumItemViewHolder(ListingAdapter5 adapter, View view) {
        super(view);
        this.adapter = adapter;

        this.imageContainer = view.findViewById(R.id.textureSurface);

        // Only the container is null-checked; with a screenWidth of 1080 it becomes 1080 by 540.
        if (this.imageContainer != null) {
            this.imageContainer.getLayoutParams().width = MainActivityOld.screenWidth;
            this.imageContainer.getLayoutParams().height = MainActivityOld.screenWidth / 2;
        }
        this.photo = view.findViewById(R.id.count);
        this.badge = view.findViewById((R.id.countText));

        this.titleText = view.findViewById(R.id.btnEnd);

        this.titleText.setTypeface(adapter.activity.boldFont);
        this.titleText.setTextColor(Color.WHITE);
        this.iconView = view.findViewById((R.id.move));
        this.loadingIndicator = view.findViewById(R.id.moveLeft);
        this.priceText = view.findViewById((R.id.confirmButton));
        this.priceText.setTypeface(adapter.activity.regularFont);
        this.priceText.setTextColor(Color.WHITE);
        this.addressText = view.findViewById(R.id.btnEdit);
        this.addressText.setTypeface(adapter.activity.boldFont);
        this.addressText.setTextColor(Color.WHITE);
        this.sizeText = view.findViewById((R.id.loadingSpinner));
        this.sizeText.setTypeface(adapter.activity.regularFont);
        this.sizeText.setTextColor(Color.WHITE);
        view.setClickable(true);
        view.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        Spring frame = adapter.activity.mapController.createSpring();
        // The spring takes the activity's shared mapCameraConfig and has its end value set before
        // the listener is attached.
        frame.setSpringConfig(adapter.activity.mapCameraConfig);
        frame.setEndValue(1.0);
        selected = true;
        frame.setEndValue(1.0);
        // ActionHandler mode 16 becomes the spring's listener and receives this holder and the
        // tapped view.
        frame.addListener(new ActionHandler(this, view, 16));
    }
}
