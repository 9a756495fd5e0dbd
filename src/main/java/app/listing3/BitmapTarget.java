/*
 * Receives a loaded bitmap and places it into a recycler row. The kind value decides which adapter
 * and holder types the stored references are cast to. Kind 0 targets a ListViewHolder of this
 * package's ListingAdapter. Kind 1 hands the bitmap to ListingAdapter2.resizeThumbnail. Any other
 * kind targets a SaleHolder of app.listing2.ListingAdapter. For kind 0 and the default kind, the
 * code measures free space in a container, fits the bitmap into that box with NumberUtils.fitSize,
 * sizes the image view to the result, then sets the bitmap and requests layout. The adapter and
 * holder must match the kind, or the casts throw.
 */
package app.listing3;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.RecyclerView;

import com.velretor.velretor.MainActivity;
import retry.RetryPolicy;
import target.ImageTarget;
import utils.NumberUtils;

public final class BitmapTarget extends ImageTarget {
    /**
     * Selects the branch in onLoaded. It must agree with the runtime types of adapter and holder.
     */
    public final int kind;
    public final RecyclerView.Adapter adapter;
    public final RecyclerView.ViewHolder holder;

    public BitmapTarget(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.holder = holder;
    }

    private final void clearListingImage(Drawable drawable) {
    }

    private final void clearThumbnail(Drawable drawable) {
    }

    private final void clearCardImage(Drawable drawable) {
    }

    @Override // target.ImageTarget
    public final void onLoaded(Object obj) {
        switch (this.kind) {
            case 0:
                Bitmap bitmap = (Bitmap) obj;
                ListViewHolder listViewHolder = (ListViewHolder) this.holder;
                // Available width is the footer width minus the 12 dp and 35 dp margins converted
                // to pixels. For example, if those convert to 24 and 70 px, a 400 px footer leaves
                // 306 px.
                double width = (listViewHolder.footerLayout.getWidth() - NumberUtils.dpToPx(((ListingAdapter) this.adapter).activity, 12)) - NumberUtils.dpToPx(((ListingAdapter) this.adapter).activity, 35);
                // The image shares the footer's height with the subtitle, so the subtitle height
                // is subtracted.
                double height = listViewHolder.footerLayout.getHeight() - listViewHolder.subtitleText.getHeight();
                RetryPolicy sourceSize = new RetryPolicy(bitmap.getWidth(), bitmap.getHeight());
                // The int casts truncate fractional pixels. These sizes come from views that have
                // been laid out; before the first layout pass, Android reports them as 0.
                RetryPolicy targetSize = new RetryPolicy((int) width, (int) height);
                RetryPolicy fitted = NumberUtils.fitSize(sourceSize, targetSize, true);
                // On phone layouts the fitted box is scaled to 70 percent. For example, a fitted
                // 300x200 becomes 210x140, with the int casts dropping any fraction.
                if (MainActivity.isPhoneLayout) {
                    listViewHolder.thumbView.getLayoutParams().height = (int) (fitted.height * 0.7d);
                    listViewHolder.thumbView.getLayoutParams().width = (int) (fitted.width * 0.7d);
                } else {
                    listViewHolder.thumbView.getLayoutParams().height = fitted.height;
                    listViewHolder.thumbView.getLayoutParams().width = fitted.width;
                }
                listViewHolder.thumbView.setImageBitmap(bitmap);
                // The layout params were changed in place, which does not by itself trigger a new
                // measure and layout, so requestLayout is needed.
                listViewHolder.thumbView.requestLayout();
                return;
            case 1:
                ((ListingAdapter2) this.adapter).resizeThumbnail((ListingViewHolder) this.holder, (Bitmap) obj);
                return;
            default:
                Bitmap bitmap2 = (Bitmap) obj;
                SaleHolder cardViewHolder = (SaleHolder) this.holder;
                // Same measurement as kind 0, but it uses the SaleHolder's favorite layout and
                // rooms text and takes the activity from the other package's adapter.
                double width2 = (cardViewHolder.favoriteLayout.getWidth() - NumberUtils.dpToPx(((app.listing2.ListingAdapter) this.adapter).activity, 12)) - NumberUtils.dpToPx(((app.listing2.ListingAdapter) this.adapter).activity, 35);
                double height2 = cardViewHolder.favoriteLayout.getHeight() - cardViewHolder.roomsText.getHeight();
                RetryPolicy sourceSize2 = new RetryPolicy(bitmap2.getWidth(), bitmap2.getHeight());
                RetryPolicy targetSize2 = new RetryPolicy((int) width2, (int) height2);
                RetryPolicy fitted2 = NumberUtils.fitSize(sourceSize2, targetSize2, true);
                if (MainActivity.isPhoneLayout) {
                    cardViewHolder.favoriteIcon.getLayoutParams().height = (int) (fitted2.height * 0.7d);
                    cardViewHolder.favoriteIcon.getLayoutParams().width = (int) (fitted2.width * 0.7d);
                } else {
                    cardViewHolder.favoriteIcon.getLayoutParams().height = fitted2.height;
                    cardViewHolder.favoriteIcon.getLayoutParams().width = fitted2.width;
                }
                cardViewHolder.favoriteIcon.setImageBitmap(bitmap2);
                cardViewHolder.favoriteIcon.requestLayout();
                return;
        }
    }

    @Override // target.ImageTarget
    public final void onCleared(Drawable drawable) {
        switch (this.kind) {
            case 0:
                return;
            case 1:
                return;
            default:
                return;
        }
    }
}
