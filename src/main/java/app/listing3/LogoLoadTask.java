/*
 * Runnable that loads a fallback image for a ListingViewHolder, chosen by type. Type 0 requests
 * the aerial photo by the details' photoId through loadAerialPhoto, with a TaskDispatcher on the
 * adapter and holder. Any other type loads a logo image named by the details' domainId as a Bitmap
 * with Glide and hands it to a BitmapTarget of type 1.
 */
package app.listing3;

import app.velretor.api.VelretorApi;
import app.velretor.api.TaskDispatcher;
import app.cards.ListingDetails;
import com.velretor.velretor.MainActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import android.graphics.Bitmap;
import app.images.ImageLoader;

public final class LogoLoadTask implements Runnable {

    public final int type;

    public final ListingAdapter2 adapter;

    public final ListingDetails details;

    public final ListingViewHolder holder;

    public LogoLoadTask(ListingAdapter2 listingAdapter, ListingDetails estate, ListingViewHolder listingViewHolder, int type) {
        this.type = type;
        this.adapter = listingAdapter;
        this.details = estate;
        this.holder = listingViewHolder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                ListingAdapter2 listingAdapter = this.adapter;
                String photoId = this.details.photoId;
                TaskDispatcher task = new TaskDispatcher(15, listingAdapter, this.holder);
                VelretorApi.loadAerialPhoto(listingAdapter.activity, photoId, task);
                return;
            default:
                ListingViewHolder listingViewHolder = this.holder;
                ListingAdapter2 listingAdapter2 = this.adapter;
                // domainId 7 gives a file name ending in domain-logo-7.png.
                String str = ImageLoader.concat(new StringBuilder("https://images.example/dk/bcdn/files/ui/modules/agent/domain-logo-"), this.details.domainId, ".png");
                MainActivity mainActivity = listingAdapter2.activity;
                // Without an activity no request is made.
                if (mainActivity != null) {
                    try {
                        // The image is center-cropped, cached on disk in every form, and loaded at
                        // high priority.
                        RequestOptions options = new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH);
                        RequestBuilder<Bitmap> builder = Glide.with(mainActivity).asBitmap().load(str).apply(options);
                        builder.into(new BitmapTarget(listingAdapter2, listingViewHolder, 1));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
        }
    }
}
