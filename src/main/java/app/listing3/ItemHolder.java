/*
 * Looks up every child view of a saved-search list row once, at construction, so adapters and
 * click listeners can read them as final fields. The preview fields are aliases: firstImage,
 * secondImage and thirdImage are the same objects as photo, icon and badge, and moreView is
 * footer. A change made through either name of a pair affects the same view.
 */
package app.listing3;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.velretor.velretor.R;

public final class ItemHolder extends RecyclerView.ViewHolder {
    public final ConstraintLayout root;
    public final TextView title;
    public final TextView subtitle;
    public final ImageView thumb;
    public final ImageView photo;
    public final ImageView icon;
    public final ImageView badge;
    public final RelativeLayout footer;
    public final ConstraintLayout detailsLayout;
    public final ImageView image;
    public final ImageView actionIcon;
    public final ImageView shareIcon;
    public final ImageView closeIcon;
    public final RecyclerView recycler;
    // The saved search's preview of its newest listings (DispatchRunnable kind 0): up to three
    // photos in the rounded slots, the "more" marker when there are more, and the empty-state view
    // when there are none.
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final ImageView thirdImage;
    public final View moreView;
    public final View emptyView;

    public ItemHolder(View view) {
        super(view);

        // Lookups are not null-checked, but photo, icon and badge must exist because
        // setClipToOutline is called on them below.
        this.root = (ConstraintLayout) view.findViewById(R.id.root);
        this.title = (TextView) view.findViewById(R.id.item_title);
        this.subtitle = (TextView) view.findViewById(R.id.subtitle);
        thumb = (ImageView) view.findViewById(R.id.thumb);
        photo = (ImageView) view.findViewById(R.id.item_photo);
        icon = (ImageView) view.findViewById(R.id.item_icon);
        badge = (ImageView) view.findViewById(R.id.imageView9);
        footer = (RelativeLayout) view.findViewById(R.id.footer);
        detailsLayout = (ConstraintLayout) view.findViewById(R.id.constraintLayout5);
        image = (ImageView) view.findViewById(R.id.image);
        actionIcon = (ImageView) view.findViewById(R.id.icon_share_logo);
        shareIcon = (ImageView) view.findViewById(R.id.icon_share);
        closeIcon = (ImageView) view.findViewById(R.id.icon_close);
        recycler = (RecyclerView) view.findViewById(R.id.recyclerView2);
        firstImage = photo;
        secondImage = icon;
        thirdImage = badge;
        moreView = footer;
        // emptyView is the only preview field from its own lookup, typed as a plain View.
        emptyView = view.findViewById(R.id.empty_text);

        // Each preview image is clipped to its view's outline.
        photo.setClipToOutline(true);
        icon.setClipToOutline(true);
        badge.setClipToOutline(true);
    }
}
