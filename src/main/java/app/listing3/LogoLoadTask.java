package app.listing3;

import app.api.ListingApi;
import app.velretor.api.TaskDispatcher;
import app.cards.ListingDetails;
import com.velretor.velretor.MainActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import app.images.ImageLoader;

/**
 * Type 0 requests the aerial photo for the listing's photoId; any other type loads the agent
 * domain logo as a bitmap.
 */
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
                // Dispatcher code 15 selects how the aerial result is applied to this adapter and
                // holder.
                TaskDispatcher task = new TaskDispatcher(15, listingAdapter, this.holder);
                ListingApi.loadAerialPhoto(listingAdapter.activity, photoId, task);
                return;
            default:
                ListingViewHolder listingViewHolder = this.holder;
                ListingAdapter2 listingAdapter2 = this.adapter;
                // Logo URL is built from domainId, e.g. domainId 7 gives "domain-logo-7.png".
                String str = ImageLoader.concat(new StringBuilder("https://images.example/dk/bcdn/files/ui/modules/agent/domain-logo-"), this.details.domainId, ".png");
                MainActivity mainActivity = listingAdapter2.activity;
                if (mainActivity != null) {
                    // Any exception from building or starting the Glide request is printed and
                    // swallowed, so the row keeps its current image.
                    try {
                        u3.g_2 options = new u3.g_2().b().e(e3.n_2.b).n(Priority.HIGH);
                        RequestBuilder builder = Glide.with(mainActivity).d().load(str).apply(options);
                        builder.C(new BitmapTarget(listingAdapter2, listingViewHolder, 1), null, builder, y3.f_2.a);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
        }
    }
}
