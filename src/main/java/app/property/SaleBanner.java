/*
 * Drives a sale banner card for one listing: it binds the card's views, wires its three click
 * targets to PropertyClickListener, and fills in the agent's contact details and logo. loadPrice
 * shows the card and, depending on compact and the listing ids, requests the agent with a
 * PropertyResultCallback, which later stores the phone in address and may call loadImage.
 * loadImage picks a bundled logo drawable or falls back to TaskRunnable, and showImage sizes the
 * image and title in the card.
 */
package app.property;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import app.velretor.api.VelretorApi;
import retry.RetryPolicy;
import app.compose.host.TaskRunnable;
import app.velretor.poi.PropertyView;

import utils.NumberUtils;

import com.velretor.velretor.MainActivity;
import com.velretor.velretor.R;

public final class SaleBanner {
    public final View view;
    public final MainActivity activity;
    /**
     * Agent phone number once PropertyResultCallback has loaded it; empty until then, and the card
     * click does nothing while it is empty.
     */
    public String address = "";
    /**
     * Selects the agent lookup in loadPrice: by agentId with callback kind 1 instead of by
     * agentRegId with kind 0.
     */
    public final boolean compact;
    public final RelativeLayout firstRow;
    public final RelativeLayout secondRow;
    public final ConstraintLayout layout;
    public final PropertyView listing;
    public final TextView addressView;
    public final TextView titleView;
    public final ImageView imageView;

    public SaleBanner(View view, MainActivity activity, PropertyView listing, boolean compact) {
        this.view = view;
        this.compact = compact;
        this.listing = listing;
        this.activity = activity;
        this.firstRow = (RelativeLayout) view.findViewById(R.id.footerRowFirst);
        this.secondRow = (RelativeLayout) view.findViewById(R.id.footerRowSecond);
        this.titleView = (TextView) view.findViewById(R.id.title);
        this.imageView = (ImageView) view.findViewById(R.id.image);
        this.layout = (ConstraintLayout) view.findViewById(R.id.card_layout);
        this.addressView = (TextView) view.findViewById(R.id.address);
        // Card, first row and second row map to PropertyClickListener kinds 0, 1 and 2: dial, form
        // with isBvs false, form with isBvs true.
        this.layout.setOnClickListener(new PropertyClickListener(this, 0));
        this.firstRow.setOnClickListener(new PropertyClickListener(this, 1));
        this.secondRow.setOnClickListener(new PropertyClickListener(this, 2));
    }

    public final void loadPrice() {
        this.view.setVisibility(0);
        // The compact path returns without calling loadImage here; callback kind 1 sets agentName
        // from the response and then calls loadImage, so the title and logo appear only after the
        // lookup.
        if (this.compact) {
            VelretorApi.loadAgent(this.activity, "" + this.listing.listing.agentId, new PropertyResultCallback(this, 1));
            return;
        }
        this.activity.appState.getClass();
        // A zero estateId skips the lookup and shows the app's default contact text, leaving
        // address empty. In either case this path shows the title and logo at once with the
        // listing's current agentName.
        if (this.listing.listing.estateId != 0) {
            VelretorApi.loadAgent(this.activity, "" + this.listing.listing.agentRegId, new PropertyResultCallback(this, 0));
        } else {
            this.addressView.setText(this.activity.appState.defaultContactText);
        }
        loadImage();
    }

    public final void loadImage() {
        this.titleView.setText(this.listing.listing.agentName);
        // getIdentifier returns 0 when no drawable of that name exists; e.g. domainId 5 looks up
        // "domain5".
        int identifier = this.activity.getResources().getIdentifier("domain" + this.listing.listing.domainId, "drawable", this.activity.getPackageName());
        MainActivity mainActivity = this.activity;
        if (identifier == 0) {
            // No bundled image for this domain: Glide loads it, its request started on the UI
            // thread (a logo in Glide's memory cache is shown at once, and showImage touches the views).
            new TaskRunnable(this, 13).run();
            return;
        }
        // The identifier is looked up a second time here, and the bundled resource is decoded on
        // the calling thread.
        Bitmap bitmap = BitmapFactory.decodeResource(mainActivity.getResources(), this.activity.getResources().getIdentifier("domain" + this.listing.listing.domainId, "drawable", this.activity.getPackageName()));
        showImage(bitmap);
    }

    public final void showImage(Bitmap bitmap) {
        // Measures the title with unspecified specs (0) so its measured height is available even
        // before a layout pass.
        this.titleView.measure(0, 0);
        // Width comes from the listing's contentView, less 40, 28 and 72 dp; height is 100 dp less
        // 28 and 26 dp less the measured title height. Example: with those margins at 80, 56 and
        // 144 px and a 1000 px content view, the box is 720 px wide.
        int width = this.listing.contentView.getWidth();
        MainActivity mainActivity = this.activity;
        double widthPx = width - NumberUtils.dpToPx(mainActivity, 40) - NumberUtils.dpToPx(mainActivity, 28) - NumberUtils.dpToPx(mainActivity, 72);
        double heightPx = NumberUtils.dpToPx(mainActivity, 100) - NumberUtils.dpToPx(mainActivity, 28) - NumberUtils.dpToPx(mainActivity, 26) - this.titleView.getMeasuredHeight();
        if (bitmap.getHeight() != bitmap.getWidth()) {
            RetryPolicy fitted = NumberUtils.scaleToFit(new RetryPolicy(bitmap.getWidth(), bitmap.getHeight()), new RetryPolicy((int) widthPx, (int) heightPx), false);
            this.titleView.getHeight();
            bitmap.getHeight();
            this.view.getWidth();
            this.titleView.getWidth();
            bitmap.getWidth();
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.imageView.getLayoutParams();
            layoutParams.width = fitted.width;
            layoutParams.height = fitted.height;
            // setLayoutParams itself requests a new layout, so the fitted size takes effect
            // without a separate requestLayout call.
            this.imageView.setLayoutParams(layoutParams);
        } else {
            // Square images get a fixed size with the title placed beside them
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(this.layout);
            // Sides 3, 6, 7, 1 and 2 are TOP, START, END, LEFT and RIGHT: the title's top sits 26
            // dp below the card's top, and its start and left edges 8 dp after the image.
            constraintSet.connect(this.titleView.getId(), 3, this.layout.getId(), 3, NumberUtils.dpToPx(mainActivity, 26));
            constraintSet.connect(this.titleView.getId(), 6, this.imageView.getId(), 7, NumberUtils.dpToPx(mainActivity, 8));
            constraintSet.connect(this.titleView.getId(), 1, this.imageView.getId(), 2, NumberUtils.dpToPx(mainActivity, 8));
            constraintSet.applyTo(this.layout);
            double sizePx = NumberUtils.dpToPx(mainActivity, 65);
            // Splits a two-word agent name onto two lines to fit beside the 65 dp image; other
            // names keep the text loadImage set.
            if (this.listing.listing.agentName.split(" ").length == 2) {
                this.titleView.setText(this.listing.listing.agentName.replace(" ", "\n"));
            }
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.imageView.getLayoutParams();
            int side = (int) sizePx;
            layoutParams.width = side;
            layoutParams.height = side;
            this.imageView.setLayoutParams(layoutParams);
        }
        this.imageView.setImageBitmap(bitmap);
    }
}
