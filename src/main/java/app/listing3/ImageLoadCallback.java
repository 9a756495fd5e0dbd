/*
 * Reacts to the result of an image load for a ListViewHolder, and kind picks the response. On
 * success only the default kind acts: it dims the overlay view to 75 percent opacity. On failure,
 * kinds 0 and 1 switch the photo view to center-crop scaling when the holder and photo view exist.
 * The default kind instead hides the overlay, shows the left card and removes the right card from
 * layout.
 */
package app.listing3;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.image.request.ImageCallback;
import app.search.ui.LoadException;

public final class ImageLoadCallback implements ImageCallback {
    public final int kind;
    public final ListViewHolder holder;

    public ImageLoadCallback(ListViewHolder listViewHolder, int kind) {
        this.kind = kind;
        this.holder = listViewHolder;
    }

    @Override // imaging.ImageCallback
    public final void onReady(Object obj) {
        switch (this.kind) {
            case 0:
                Drawable drawable = (Drawable) obj;
                return;
            case 1:
                Drawable drawable2 = (Drawable) obj;
                return;
            default:
                Drawable drawable3 = (Drawable) obj;
                this.holder.overlayView.setAlpha(0.75f);
                return;
        }
    }

    @Override // imaging.ImageCallback
    public final void onFailed(LoadException loadException) {
        switch (this.kind) {
            case 0:
                ListViewHolder listViewHolder = this.holder;
                // Holders built for view type 6 or for ad rows leave photoView null, so both
                // references are checked before use.
                if (listViewHolder != null && listViewHolder.photoView != null) {
                    listViewHolder.photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    return;
                }
                return;
            case 1:
                ListViewHolder listViewHolder2 = this.holder;
                if (listViewHolder2 != null && listViewHolder2.photoView != null) {
                    listViewHolder2.photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    return;
                }
                return;
            default:
                // This branch uses the holder, its overlay and its card views without null checks.
                // It therefore needs a holder bound as view type 1 or 11, the only types that set
                // those fields. The same applies to onReady's default branch.
                this.holder.overlayView.setVisibility(4);
                this.holder.leftCard.setVisibility(0);
                this.holder.rightCard.setVisibility(8);
                return;
        }
    }
}
