/*
 * Callback shared by several screens, where kind and two untyped objects decide what each method
 * works on. onUserLoaded fills a listing card once its details arrive: kind 0 reads holder as
 * ListingAdapter3 and owner as ListingViewHolder2, any other kind reads them as ListingAdapter2
 * and ListingViewHolder. onDeleteConfirmed reads holder as a SearchResultAdapter and owner as an
 * anchor view, and execute passes holder, owner and position straight to an uploader helper.
 * Photos, and logos without a bundled drawable, are fetched on new threads, while text is set
 * directly.
 */
package app.listing3;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.velretor.api.UserCallback;
import app.cards.ListingDetails;
import java.util.Objects;
import app.search.filter.ButtonClickListener;
import com.velretor.velretor.MainActivity;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import details.DetailsScreen;
import app.images.ImageLoader;
import app.search.ItemClickListener;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public final class ListingBinder implements UserCallback, SynchronizationGuard.CriticalSection, app.style.IconStyle.DeleteListener {
    public final int kind;
    /**
     * First constructor argument: an adapter for onUserLoaded and onDeleteConfirmed, an Uploader
     * for execute.
     */
    public final Object holder;
    /**
     * Second constructor argument: the card's view holder, the snackbar anchor view, or a
     * TransportContext.
     */
    public final Object owner;
    /**
     * Row index for card listeners and RemoveItemAction; execute passes it on as the int argument.
     */
    public final int position;

    public ListingBinder(Object obj, Object obj2, int i, int i2) {
        this.kind = i2;
        this.holder = obj;
        this.owner = obj2;
        this.position = i;
    }

    /**
     * -1 shows a snackbar above the navigation anchored on owner; any other value shows an action
     * message with a recycle-bin icon whose action removes the row at position.
     */
    public void onDeleteConfirmed(int i) {
        SearchResultAdapter searchResultAdapter = (SearchResultAdapter) this.holder;
        MainActivity mainActivity = searchResultAdapter.activity;
        // Tabs are disabled before either branch, so both outcomes leave them off.
        mainActivity.tabsController.setEnabled(false);
        if (i == -1) {
            String string = mainActivity.getResources().getString(2131952548);
            mainActivity.showSnackbarAboveNav((View) this.owner, string, 0, 2);
            return;
        }
        int i2 = this.position;
        // Phone layouts use the secondary info card with RemoveItemAction kind 0; other layouts
        // use the primary card with kind 1.
        if (MainActivity.isPhoneLayout) {
            mainActivity.secondaryInfoCard.showActionMessage(mainActivity.getResources().getString(2131952513), "ic_recycle_bin", new RemoveItemAction(searchResultAdapter, i2, 0));
            return;
        }
        mainActivity.primaryInfoCard.showActionMessage(mainActivity.getResources().getString(2131952513), "ic_recycle_bin", new RemoveItemAction(searchResultAdapter, i2, 1));
    }

    @Override
    public void onUserLoaded(ListingDetails listingDetails) {
        switch (this.kind) {
            case 0:
                ListingAdapter3 listingAdapter3 = (ListingAdapter3) this.holder;
                listingAdapter3.getClass();
                ListingViewHolder2 listingViewHolder2 = (ListingViewHolder2) this.owner;
                // Sized before any content so the photo slot already has its final dimensions
                // while the image thread runs.
                ViewGroup.LayoutParams layoutParams = listingViewHolder2.photo.getLayoutParams();
                MainActivity mainActivity = listingAdapter3.activity;
                layoutParams.width = mainActivity.sizes[0];
                listingViewHolder2.photo.getLayoutParams().height = mainActivity.sizes[2];
                int i9 = this.position;
                // PhotoLoadTask kind 0 starts on a new thread and posts the real image request to
                // the UI thread.
                new Thread(new PhotoLoadTask(listingAdapter3, i9, listingDetails, listingViewHolder2, 0)).start();
                // priceLabel gets the area with an m² suffix and sizeLabel the room count followed
                // by a string resource.
                listingViewHolder2.priceLabel.setText(ImageLoader.concat(new StringBuilder(), listingDetails.size, " m²"));
                listingViewHolder2.sizeLabel.setText(listingDetails.rooms + mainActivity.getString(2131952500));
                listingViewHolder2.addressLabel.setText(listingDetails.zipCode + " " + listingDetails.city);
                listingViewHolder2.areaLabel.setText(listingDetails.street);
                int i10 = listingDetails.daysForSale;
                // Under 30 days shows the day count, singular only for exactly 1; 30 to 59 shows
                // one month; 60 to 359 shows days/30, so 95 gives 3; 360 and above shows days/360,
                // so 400 gives 1.
                if (i10 < 30) {
                    if (i10 == 1) {
                        listingViewHolder2.daysLabel.setText(listingDetails.daysForSale + " dag på markedet");
                    } else {
                        listingViewHolder2.daysLabel.setText(listingDetails.daysForSale + " dage på markedet");
                    }
                } else if (i10 < 60) {
                    listingViewHolder2.daysLabel.setText("1 md. på markedet");
                } else if (i10 < 360) {
                    listingViewHolder2.daysLabel.setText((listingDetails.daysForSale / 30) + " mdr. på markedet");
                } else {
                    listingViewHolder2.daysLabel.setText((listingDetails.daysForSale / 360) + " år på markedet");
                }
                // A total change of 0 hides the box; otherwise the percentage is shown on a
                // background chosen by whether the change is positive or negative.
                if (listingDetails.priceChangePercentTotal != 0) {
                    listingViewHolder2.addressBox.setVisibility(0);
                    listingViewHolder2.favoriteLabel.setText(ImageLoader.concat(new StringBuilder(), listingDetails.priceChangePercentTotal, "%"));
                    int i2;
                    if (listingDetails.priceChangePercentTotal > 0) {
                        i2 = 2131231000;
                    } else {
                        i2 = 2131231001;
                    }
                    ImageLoader.setBackground(mainActivity, i2, listingViewHolder2.addressBox);
                } else {
                    listingViewHolder2.addressBox.setVisibility(8);
                }
                // Locale.GERMAN groups thousands with dots, so a price of 2500000 shows as
                // 2.500.000 kr.
                listingViewHolder2.pricePerAreaLabel.setText(((DecimalFormat) NumberFormat.getNumberInstance(Locale.GERMAN)).format(listingDetails.price) + " kr.");
                // Card taps go to ItemClickListener kind 2 and favourite-box taps to
                // ButtonClickListener kind 3, both with this row's position.
                listingViewHolder2.cardLayout.setOnClickListener(new ItemClickListener(i9, 2, listingAdapter3));
                // Of the three optional boxes, only the favourite box stays visible on these
                // cards.
                listingViewHolder2.headerBox.setVisibility(8);
                listingViewHolder2.footerBox.setVisibility(8);
                listingViewHolder2.favoriteBox.setVisibility(0);
                listingViewHolder2.favoriteBox.setOnClickListener(new ButtonClickListener(i9, 3, listingAdapter3));
                // The badge bitmap is fetched through networkClient on whatever thread runs this
                // callback.
                listingViewHolder2.badge.setImageBitmap(MainActivity.networkClient.fetchBitmap(listingDetails.photoUrl));
                return;
            default:
                ListingAdapter2 listingAdapter2 = (ListingAdapter2) this.holder;
                MainActivity activity = listingAdapter2.activity;
                // Without an activity nothing is bound, since resources and strings come from it.
                if (activity != null) {
                    ListingViewHolder listingViewHolder = (ListingViewHolder) this.owner;
                    // The placeholder drawable shows until ImageLoadTask3 loads the real photo
                    // from its own thread.
                    ImageLoader.load(activity, 2131231748, listingViewHolder.photo);
                    View photo = listingViewHolder.photo;
                    ViewGroup.LayoutParams photoParams = photo.getLayoutParams();
                    DetailsScreen details = listingAdapter2.details;
                    photoParams.width = details.sizes[0];
                    // Height is three quarters of sizes[1], truncated toward zero: 801 gives 600.
                    photo.getLayoutParams().height = (int) (details.sizes[1] * 0.75);
                    new Thread(new ImageLoadTask3(listingAdapter2, this.position, listingDetails, listingViewHolder, 0)).start();
                    // The details screen's overlay bitmap is wrapped in a new drawable for each
                    // bind.
                    listingViewHolder.overlay.setImageDrawable(new BitmapDrawable(details.overlayBitmap));
                    String zipCity = listingDetails.zipCode + " " + listingDetails.city;
                    listingViewHolder.addressText.setText(listingDetails.street);
                    listingViewHolder.zipCityText.setText(zipCity);
                    String area = ImageLoader.concat(new StringBuilder(), listingDetails.size, " m²");
                    String rooms = listingDetails.rooms + activity.getString(2131952500);
                    listingViewHolder.sizeText.setText(area);
                    listingViewHolder.roomsText.setText(rooms);
                    // Same dot-grouped price, here followed by kr without a trailing dot.
                    listingViewHolder.priceText.setText(((DecimalFormat) NumberFormat.getNumberInstance(Locale.GERMAN)).format(listingDetails.price) + " kr");
                    ImageView logoBackground = listingViewHolder.logoBackground;
                    ImageView logo = listingViewHolder.thumbnail;
                    // With no logo, both the logo and its background are hidden.
                    if (listingDetails.hasLogo) {
                        logo.setVisibility(0);
                        logoBackground.setVisibility(0);
                        // Domain 6 uses its own drawable without padding.
                        if ((listingDetails.domainId == 6
                                ? activity.getResources()
                                .getIdentifier(ImageLoader.concat(new StringBuilder("domain"), listingDetails.domainId, "_nopadding"),
                                "drawable", activity.getPackageName())
                                : activity.getResources().getIdentifier("domain" + listingDetails.domainId, "drawable", activity.getPackageName()))
                                == 0) {
                            // No bundled logo for this domain, so fetch it in the background.
                            new Thread(new LogoLoadTask(listingAdapter2, listingDetails, listingViewHolder, 1)).start();
                        } else if (listingDetails.domainId == 6) {
                            // Decodes the bundled drawable found above, looking its identifier up
                            // again by the same name, and lets the adapter resize the thumbnail
                            // for it.
                            listingAdapter2.resizeThumbnail(listingViewHolder, BitmapFactory.decodeResource(activity.getResources(),
                                    activity.getResources()
                                    .getIdentifier(ImageLoader.concat(new StringBuilder("domain"), listingDetails.domainId, "_nopadding"),
                                    "drawable", activity.getPackageName())));
                        } else {
                            // Other domains use the plain name, so domainId 3 looks up a drawable
                            // named domain3.
                            listingAdapter2.resizeThumbnail(listingViewHolder, BitmapFactory.decodeResource(activity.getResources(),
                                    activity.getResources().getIdentifier("domain" + listingDetails.domainId, "drawable", activity.getPackageName())));
                        }
                    } else {
                        logo.setVisibility(8);
                        logoBackground.setVisibility(8);
                    }
                    View actionButton = listingViewHolder.addLayout;
                    TextView actionLabel = listingViewHolder.changeText;
                    // A selected adapter gives the button one tint and a fixed label; otherwise
                    // another tint and a label chosen by zip code.
                    if (listingAdapter2.selected) {
                        actionButton.getBackground().setColorFilter(Color.parseColor("#3C6B97"), PorterDuff.Mode.SRC_ATOP);
                        actionLabel.setText(2131952611);
                    } else {
                        actionButton.getBackground().setColorFilter(Color.parseColor("#223E59"), PorterDuff.Mode.SRC_ATOP);
                        ListingDetails current = details.listing;
                        // Compares the details screen's own listing rather than this card's, so
                        // every card gets the same label; Objects.equals also counts two null zips
                        // as equal.
                        if (Objects.equals(current.referenceZip, current.zipCode)) {
                            actionLabel.setText(2131951628);
                        } else {
                            actionLabel.setText(2131951627);
                        }
                    }
                }
                return;
        }
    }

    @Override
    public Object execute() {
        // Runs as the synchronization guard's critical section and returns whatever
        // UploaderCalls.f returns.
        return app.transport.UploaderCalls.f((Uploader) this.holder, (TransportContext) this.owner, this.position);
    }
}
