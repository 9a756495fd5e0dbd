/*
 * Binds one listing row for ListingAdapter and opens the listing's detail drawer when its photo is
 * tapped. View type 1 leaves every view field null. Other types size the photo, date and bottom
 * layouts to MainActivity.panelMaxWidth, with the photo half as tall, and send touches on the
 * touch area to a TouchHandler of kind 7. On a click, the listing id comes from the clicked view's
 * Integer tag and is looked up in adapter.items. The holder and the pending id are then stored in
 * the activity's appState before the drawer is shown.
 */
package app.listing3;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.velretor.velretor.MainActivity;
import com.velretor.velretor.R;

import app.cards.ListingItem;
import app.listing2.ListingAdapter;
import app.map2.MapActions;
import app.search.filter.TouchHandler;

public final class ListingHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public RelativeLayout photoLayout;
    public View touchArea;
    public ImageView photoView;
    public ImageView iconView;
    public ImageView bannerView;
    public RelativeLayout overlayLayout;
    public TextView priceText;
    public TextView titleText;
    public ImageView heartIcon;
    public RelativeLayout infoLayout;
    public TextView addressText;
    public TextView sizeText;
    public RelativeLayout leftLayout;
    public RelativeLayout rightLayout;
    public RelativeLayout dateLayout;
    public ImageView statusIcon;
    public ConstraintLayout rootLayout;
    public TextView dateText;
    public RelativeLayout bottomLayout;
    public ImageView flagIcon;

    public final ListingAdapter adapter;

    public ListingHolder(ListingAdapter listingAdapter, View view, int i) {
        super(view);
        this.adapter = listingAdapter;

        // View type 1 binds no views
        if (i == 1) return;

        this.photoLayout = (RelativeLayout) view.findViewById(R.id.photoLayout);
        RelativeLayout layoutIcons = (RelativeLayout) view.findViewById(R.id.layout_icons);

        this.touchArea = view.findViewById(R.id.touch_area);
        this.touchArea.setOnTouchListener(new TouchHandler(this, 7));

        if (this.photoLayout != null) {
            this.photoLayout.getLayoutParams().width = MainActivity.panelMaxWidth - 0;
            // The height is integer division of the width, so a width of 1081 gives 540.
            this.photoLayout.getLayoutParams().height = MainActivity.panelMaxWidth / 2 - 0;
        }

        this.photoView = (ImageView) view.findViewById(R.id.photo);
        this.iconView = (ImageView) view.findViewById(R.id.icon);
        this.bannerView = (ImageView) view.findViewById(R.id.imageView);
        this.overlayLayout = (RelativeLayout) view.findViewById(R.id.layout_overlay);
        this.priceText = (TextView) view.findViewById(R.id.price);
        // photoView, bannerView, the text views and photoLayout are used without null checks, so
        // layouts for types other than 1 must contain them.
        this.photoView.setClipToOutline(true);
        this.bannerView.setClipToOutline(true);

        this.titleText = (TextView) view.findViewById(R.id.title);
        this.titleText.setTextColor(Color.WHITE);

        this.heartIcon = (ImageView) view.findViewById(R.id.heart);
        this.infoLayout = (RelativeLayout) view.findViewById(R.id.layout_info);
        this.addressText = (TextView) view.findViewById(R.id.text);
        this.addressText.setTextColor(Color.WHITE);

        this.sizeText = (TextView) view.findViewById(R.id.black_text);
        this.sizeText.setTextColor(Color.WHITE);

        this.leftLayout = (RelativeLayout) view.findViewById(R.id.left);
        this.rightLayout = (RelativeLayout) view.findViewById(R.id.right);

        this.photoLayout.setClickable(true);
        this.photoLayout.setOnClickListener(this);

        this.bindBottomViews(view);

    }

    @Override
    public void onClick(View view) {
        // Taps are ignored unless the activity's autoCenter flag is set.
        if (!this.adapter.activity.autoCenter) return;

        // The scan keeps going after a match, so with duplicate ids the last match wins. A
        // matching listing with status 1 ends the click before any state changes. With no match,
        // index stays -1 and is later stored as lastResult.
        int index = -1;
        for (int i = 0; i < this.adapter.items.size(); i++) {
            if (((ListingItem) this.adapter.items.get(i)).id == ((Integer) view.getTag())) {
                index = i;
                if (((ListingItem) this.adapter.items.get(i)).status == 1) return;
            }
        }

        // Failures while recording the state are swallowed, and the drawer logic below still runs.
        try {
            this.adapter.activity.appState.state = 0;
            this.adapter.activity.appState.listingHolder = this;
        } catch (Exception e) {
        }

        // A tap on the id already stored as activeCount does nothing further.
        if (this.adapter.activity.appState.activeCount != (Integer) view.getTag()) {

            // The drawer is unlocked and the map state reset before the id is stored as pending.
            // The flipper then shows its first child and the loading bar is removed before the
            // drawer opens.
            this.adapter.activity.drawerLayout.setDrawerLockMode(0, 8388613);

            MainActivity activity = this.adapter.activity;
            activity.mapHelper.getClass();
            MapActions.resetState(activity);

            this.adapter.activity.appState.pendingCount = (Integer) view.getTag();
            this.adapter.activity.viewFlipper.setDisplayedChild(0);
            this.adapter.activity.viewFlipper.setVisibility(View.VISIBLE);
            this.adapter.activity.loadingBar.setVisibility(View.GONE);
            this.adapter.activity.drawerLayout.openDrawer(8388613);

            // lastIndex is reset to -1 while lastResult receives the list index found above.
            this.adapter.activity.appState.lastIndex = -1;
            this.adapter.activity.appState.lastResult = index;

        }

    }

    /**
     * Called last from the constructor. The date and bottom layouts are sized only when present,
     * and the date text and icons are simply looked up.
     */
    private void bindBottomViews(View view) {
        this.dateLayout = (RelativeLayout) view.findViewById(R.id.layout_date);
        this.rootLayout = (ConstraintLayout) view.findViewById(R.id.constraintLayout4);
        this.dateText = (TextView) view.findViewById(R.id.bids);
        this.statusIcon = (ImageView) view.findViewById(R.id.icon_status);
        this.flagIcon = (ImageView) view.findViewById(R.id.icon_flag);
        if(this.dateLayout != null) {
            this.dateLayout.getLayoutParams().width = MainActivity.panelMaxWidth - 0;
        }

        this.bottomLayout = (RelativeLayout) view.findViewById(R.id.layout_bottom);
        if (this.bottomLayout != null) {
            this.bottomLayout.getLayoutParams().width = MainActivity.panelMaxWidth - 0;
        }
    }

}
