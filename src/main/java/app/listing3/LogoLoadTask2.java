/*
 * Fetches an agent logo for a SaleHolder row in two steps: kind 0 only posts kind 1 to the
 * activity's UI thread, and kind 1 builds the logo URL from the item's logo value and loads it as
 * a bitmap through Glide. The bitmap goes to a BitmapTarget of kind 2 that holds the same adapter
 * and holder.
 */
package app.listing3;

import app.cards.ListingItem;
import com.velretor.velretor.MainActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import app.images.ImageLoader;
import app.listing2.ListingAdapter;
import app.search.ui.CacheStrategy;
import request.ImageRequest;

public final class LogoLoadTask2 implements Runnable {
    public final int kind;
    public final ListingAdapter host;
    public final ListingItem item;
    public final SaleHolder holder;

    public LogoLoadTask2(ListingAdapter listingAdapter, ListingItem listingItem, SaleHolder saleHolder, int i) {
        this.kind = i;
        this.host = listingAdapter;
        this.item = listingItem;
        this.holder = saleHolder;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Background step: hand the actual loading over to the UI thread.
                ListingItem listingItem = this.item;
                SaleHolder saleHolder = this.holder;
                ListingAdapter listingAdapter = this.host;
                listingAdapter.getClass();
                try {
                    // A failed post is swallowed, so the logo stays as it was.
                    listingAdapter.activity.runOnUiThread(new LogoLoadTask2(listingAdapter, listingItem, saleHolder, 1));
                    return;
                } catch (Exception unused) {
                    return;
                }
            default:
                ListingAdapter listingAdapter2 = this.host;
                MainActivity mainActivity = listingAdapter2.activity;
                // With no activity there is no Glide context, so the load is skipped.
                if (mainActivity != null) {
                    // The item's logo value sits between a fixed path prefix and a .png suffix.
                    String url = ImageLoader.concat(new StringBuilder("https://i.listings.example/dk/bcdn/files/app-ui/modules/agent/domain-logo-"),
                            this.item.logo, ".png");
                    ImageRequest imageRequest = (ImageRequest) ((ImageRequest) ((ImageRequest) ImageLoader.defaultOptions()).diskCacheStrategy(CacheStrategy.DEFAULT)).priority(Priority.HIGH);
                    // Requested as a bitmap rather than a drawable, with default disk caching and
                    // high priority.
                    RequestBuilder requestBuilder = Glide.with(mainActivity).asBitmap().load(url).apply(imageRequest);
                    requestBuilder.into(new BitmapTarget(listingAdapter2, this.holder, 2));
                }
                return;
        }
    }
}
