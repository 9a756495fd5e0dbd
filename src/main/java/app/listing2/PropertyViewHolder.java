/*
 * Holds the views of one listing card so a RecyclerView adapter can bind price, area, address,
 * rooms, size, date, image and progress without repeated lookups. All lookups happen once in the
 * constructor. Both the image and the card root clip their drawing to their outline, so content
 * follows the outline of their backgrounds.
 */
package app.listing2;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.velretor.velretor.R;

public final class PropertyViewHolder extends RecyclerView.ViewHolder {
    public final ImageView image;
    public final View badgeContainer;
    public final View favoriteButton;
    public final ProgressBar progressBar;
    public final TextView priceText;
    public final TextView areaText;
    public final TextView addressText;
    public final TextView roomsText;
    public final TextView sizeText;
    public final TextView dateText;

    public PropertyViewHolder(View view) {
        super(view);
        this.image = view.findViewById(R.id.image);
        ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(R.id.favorite_box);

        this.badgeContainer = view.findViewById(R.id.badge_container);
        this.favoriteButton = view.findViewById(R.id.favorite_button);
        this.priceText = (TextView) view.findViewById(R.id.price);
        this.areaText = (TextView) view.findViewById(R.id.area);
        this.addressText = (TextView) view.findViewById(R.id.address);
        this.roomsText = (TextView) view.findViewById(R.id.rooms);
        this.sizeText = (TextView) view.findViewById(R.id.size);
        this.dateText = (TextView) view.findViewById(R.id.date);
        this.progressBar = view.findViewById(R.id.progress_bar);

        // Without outline clipping, the image would draw past the card's outline at its edges.
        this.image.setClipToOutline(true);
        view.setClipToOutline(true);
    }
}
