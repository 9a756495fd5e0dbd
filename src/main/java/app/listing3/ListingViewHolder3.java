/*
 * Looks up the views of one listing card for ListingAdapter4 and sizes its thumbnail from
 * activity.sizes when that array exists. The fields' roles follow how ListingAdapter4 fills them,
 * not the layout id names: photo comes from bankLogo and daysOnMarketText from bankText.
 */
package app.listing3;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.velretor.velretor.R;

public final class ListingViewHolder3 extends RecyclerView.ViewHolder {
    public final ConstraintLayout contentLayout;
    public final RelativeLayout discountLayout;

    public final TextView priceText;
    public final TextView areaText;
    public final TextView roomsText;
    public final TextView daysOnMarketText;

    public final TextView discountText;
    public final ImageView thumbnail;
    public final ImageView photo;
    public final TextView addressText;
    public final TextView detailsText;

    public final RelativeLayout activeLayout;
    public final RelativeLayout inactiveLayout;

    public ListingViewHolder3(ListingAdapter4 adapter, View itemView) {
        super(itemView);

        contentLayout = itemView.findViewById(R.id.actionLayoutContent);
        thumbnail = itemView.findViewById(R.id.listingImage);

        // Clips the image to its outline, so a rounded background shape also rounds the picture.
        thumbnail.setClipToOutline(true);

        photo = itemView.findViewById(R.id.bankLogo);
        addressText = itemView.findViewById(R.id.infoAddress);
        discountLayout = itemView.findViewById(R.id.rectView2);
        detailsText = itemView.findViewById(R.id.infoRooms);
        // rectView1 is hidden once here, and this class keeps no reference to it.
        RelativeLayout relativeLayout2 = itemView.findViewById(R.id.rectView1);
        relativeLayout2.setVisibility(View.GONE);

        areaText = itemView.findViewById(R.id.infoSize);
        roomsText = itemView.findViewById(R.id.inforoomno);

        discountText = itemView.findViewById(R.id.rectText);
        daysOnMarketText = itemView.findViewById(R.id.bankText);
        priceText = itemView.findViewById(R.id.roomText);
        activeLayout = itemView.findViewById(R.id.topBar);
        inactiveLayout = itemView.findViewById(R.id.checkLayout);

        // Uses sizes[0] for width and sizes[2] for height, the same indices onBindViewHolder
        // applies on each bind; sizing is skipped when sizes is null.
        if (adapter.activity.sizes != null) {
            thumbnail.getLayoutParams().width = adapter.activity.sizes[0];
            thumbnail.getLayoutParams().height = adapter.activity.sizes[2];
        }
    }
}
