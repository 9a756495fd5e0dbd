/*
 * Builds and drives the price menu of a property listing screen, made of a valuation panel, a
 * price-per-square-metre panel and a price-discount panel, each chosen through a tab header. The
 * constructor looks up the views under the given root. For property types outside the excluded set
 * it also fills the square-metre section, builds the valuation detail holder, and queues two
 * network requests on the shared request queue, whose results go to ResultHandler callbacks. The
 * discount section is set up for every property type, either from data the activity already holds
 * or by a fresh load. After construction, each select method shows one panel, restyles the tab
 * labels, logs an analytics event and stores the choice in mode, while resetPanels shows all
 * panels again and collapses the menu.
 */
package app.valuation;

import analytics.AnalyticsHolder;
import app.velretor.api.VelretorApi;
import app.velretor.api.FavoritesRequest;
import app.velretor.api.PriceInfoParser;
import app.velretor.api.ResultHandler;
import bvs.BvsClickListener;
import app.bvs.BvsDetailHolder;
import app.ui.callback.CallbackAdapter;
import app.search.filter.ClickDispatcher;
import app.images.ImageLoader;
import links.LinkSpan;
import app.listing.ui.ListingAdapter;
import network.Request;
import app.pricefilter.ResponseHandler;
import app.velretor.poi.PropertyInfoSection;
import app.velretor.poi.PropertyView;
import retry.RetryPolicy;
import utils.NumberUtils;

import android.animation.ObjectAnimator;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velretor.velretor.MainActivity;
import com.velretor.velretor.R;
import com.github.anastr.speedviewlib.SpeedView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import model.GlobalVariables;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Holds the views of one price menu together with the listing and activity they belong to; every
 * field is set in the constructor apart from mode, which the select methods change later.
 */
public final class PriceMenuView {
    public final MainActivity activity;
    public final Typeface boldTypeface;
    public final PropertyView listingContext;
    public final TextView discountLabel;
    public final View discountPanel;
    public final ExpandableLayout expandableLayout;
    /**
     * Starts at 0, becomes 1 or 3 in the constructor depending on property type, and is then set
     * to 1, 2 or 3 by selectValuation, selectPricePerSqm and selectDiscount respectively;
     * resetPanels leaves it unchanged.
     */
    public int mode;
    public final Typeface normalTypeface;
    public final TextView sqmLabel;
    public final View sqmPanel;
    public final View valuationPanel;
    /**
     * Assigned only inside the constructor's property-type branch, so for property types 7, 8, 17
     * and 18 it stays null.
     */
    public BvsDetailHolder valuationPanelHolder;
    public final View rootView;
    public final ImageView arrowIcon;
    public final ImageView headerIcon;
    public final View valuationTab;
    public final TextView valuationLabel;

    public PriceMenuView(View rootView, PropertyView listingContext, MainActivity activity) {
        // Style 1 is Typeface.BOLD and style 0 is Typeface.NORMAL; the select methods use these
        // two faces to mark the chosen tab label against the others.
        this.boldTypeface = Typeface.defaultFromStyle(1);
        this.normalTypeface = Typeface.defaultFromStyle(0);
        this.mode = 0;
        this.rootView = rootView;
        this.listingContext = listingContext;
        this.activity = activity;
        // All lookups search under rootView, so the layout passed in must contain every one of
        // these ids, or the later casts and calls will meet null views.
        this.expandableLayout = (ExpandableLayout) rootView.findViewById(R.id.expandable_layout);
        this.valuationTab = rootView.findViewById(R.id.row_1);
        this.arrowIcon = (ImageView) rootView.findViewById(R.id.imageV);
        this.valuationLabel = (TextView) rootView.findViewById(R.id.priceInfo);
        this.sqmLabel = (TextView) rootView.findViewById(R.id.sqmPrice);
        this.discountLabel = (TextView) rootView.findViewById(R.id.priceDiscount);
        ConstraintLayout tab2 = (ConstraintLayout) rootView.findViewById(R.id.headerBoligStisk);
        ConstraintLayout sqmTab = (ConstraintLayout) rootView.findViewById(R.id.headerKvmPris);
        ConstraintLayout discountTab = (ConstraintLayout) rootView.findViewById(R.id.headerPriceDiscount);
        this.valuationPanel = rootView.findViewById(R.id.contentSection1);
        this.headerIcon = (ImageView) rootView.findViewById(R.id.iconPrisen);
        this.sqmPanel = rootView.findViewById(R.id.contentSection2);
        this.discountPanel = rootView.findViewById(R.id.contentSection3);
        // Property types 7, 8, 17 and 18 get neither the valuation nor the price per m² section
        int propertyType = listingContext.listing.propertyType;
        if (propertyType != 7 && propertyType != 8 && propertyType != 17 && propertyType != 18) {
            // Binds the square-metre section to its own child views by searching only inside
            // sqmPanel, then writes the listing's own price per square metre into it before any
            // server data arrives.
            PropertyInfoSection sqmSection = new PropertyInfoSection();
            sqmSection.list = this.sqmPanel;
            sqmSection.state = listingContext;
            sqmSection.activity = activity;
            sqmSection.header = (TextView) this.sqmPanel.findViewById(R.id.priceInfoTv3);
            sqmSection.comparisonPriceView = (TextView) this.sqmPanel.findViewById(R.id.priceKR);
            sqmSection.levelView = (TextView) this.sqmPanel.findViewById(2131363803);
            sqmSection.areaPriceView = (TextView) this.sqmPanel.findViewById(2131363753);
            sqmSection.foldButton = (RelativeLayout) this.sqmPanel.findViewById(R.id.inputSection2);
            sqmSection.speedometer = (SpeedView) this.sqmPanel.findViewById(R.id.ImageViewSpeed);
            sqmSection.indicatorBackground = (RelativeLayout) this.sqmPanel.findViewById(R.id.inputSection2a);
            sqmSection.percentView = (TextView) this.sqmPanel.findViewById(2131363752);
            ((TextView) sqmSection.comparisonPriceView).setText(NumberUtils.formatNumber((int) listingContext.listing.squareMeterPrice) + "/m\u00b2");
            ((RelativeLayout) sqmSection.foldButton).setOnClickListener(new ClickDispatcher(sqmSection, 18));
            // The path template contains the placeholder text once, and String.replace swaps it
            // for the estate id, so estate 42 yields a path segment of 42 followed by sqmprice.
            int estateId = listingContext.listing.estateId;
            // The same priceHandler sits behind both PriceInfoParser instances passed to the
            // request, so either outcome reaches one handler bound to sqmSection.
            ResultHandler priceHandler = new ResultHandler(sqmSection, 26);
            Request req = new FavoritesRequest("https://api.listings.example/" + "api/v2/estate/id/sqmprice".replace("id", estateId + ""), new PriceInfoParser(priceHandler), new PriceInfoParser(priceHandler), activity, 14, false);
            req.retryPolicy = new RetryPolicy(99999);
            // Queued on the app-wide request queue held by GlobalVariables; the result comes back
            // asynchronously, after the constructor has returned.
            GlobalVariables.getInstance().addToRequestQueue(req);
            BvsDetailHolder detailHolder = new BvsDetailHolder();
            // Starting state of the valuation holder: loadState 1, not loaded, both valuation
            // lists empty, no requests counted and the panel collapsed.
            detailHolder.loadState = 1;
            detailHolder.loaded = false;
            detailHolder.valuations = new ArrayList<>();
            detailHolder.extraValuations = new ArrayList<>();
            detailHolder.requestCount = 0;
            detailHolder.expanded = false;
            detailHolder.rootView = this.valuationPanel;
            detailHolder.activity = activity;
            detailHolder.loaderWebView = (WebView) this.valuationPanel.findViewById(R.id.row_1_ad);
            detailHolder.statusText = (TextView) this.valuationPanel.findViewById(R.id.leadText);
            detailHolder.spreadBackground = (RelativeLayout) this.valuationPanel.findViewById(R.id.imv_row_1);
            detailHolder.averageView = (TextView) this.valuationPanel.findViewById(R.id.row2title);
            detailHolder.descriptionText = (TextView) this.valuationPanel.findViewById(R.id.row2Text);
            detailHolder.summaryText = (TextView) this.valuationPanel.findViewById(R.id.row2Disc);
            detailHolder.spreadLabel = (TextView) this.valuationPanel.findViewById(R.id.segmentTitle);
            detailHolder.extraValuationsView = this.valuationPanel.findViewById(R.id.extraValuations);
            detailHolder.sourceButton = this.valuationPanel.findViewById(R.id.valuationSource);
            detailHolder.emptyView = this.valuationPanel.findViewById(R.id.valuationEmpty);
            detailHolder.placeholderView = this.valuationPanel.findViewById(R.id.valuationPlaceholder);
            detailHolder.smallListView = this.valuationPanel.findViewById(R.id.valuationSmall);
            detailHolder.largeListView = this.valuationPanel.findViewById(R.id.valuationLarge);
            detailHolder.row8 = this.valuationPanel.findViewById(R.id.row_8);
            detailHolder.rowC = this.valuationPanel.findViewById(R.id.row_c);
            detailHolder.rowD = this.valuationPanel.findViewById(R.id.row_d);
            detailHolder.rowE = this.valuationPanel.findViewById(R.id.row_e);
            detailHolder.row8Upgrade = this.valuationPanel.findViewById(R.id.row_8_upgrade);
            // Each upgrade row is searched separately, so the same child ids can repeat across all
            // seven upgrade rows without clashing, because findViewById looks only inside the row
            // it is called on.
            detailHolder.row8UpgradeIcon = detailHolder.row8Upgrade.findViewById(2131364186);
            detailHolder.row8UpgradeTitle = (TextView) detailHolder.row8Upgrade.findViewById(2131364018);
            detailHolder.row8UpgradeText = (TextView) detailHolder.row8Upgrade.findViewById(2131363884);
            detailHolder.row8UpgradeImage = (ImageView) detailHolder.row8Upgrade.findViewById(2131362677);
            // In this constructor only the row_8 upgrade row gets a click listener, text, an image
            // and a background; the other six upgrade rows get only their titles.
            detailHolder.row8Upgrade.setOnClickListener(new ClickDispatcher(detailHolder, 19));
            detailHolder.rowCUpgrade = this.valuationPanel.findViewById(R.id.row_c_upgrade);
            detailHolder.rowCUpgradeIcon = detailHolder.rowCUpgrade.findViewById(2131364186);
            detailHolder.rowCUpgradeTitle = (TextView) detailHolder.rowCUpgrade.findViewById(2131364018);
            detailHolder.rowCUpgradeText = (TextView) detailHolder.rowCUpgrade.findViewById(2131363884);
            detailHolder.rowCUpgradeImage = (ImageView) detailHolder.rowCUpgrade.findViewById(2131362677);
            detailHolder.rowDUpgrade = this.valuationPanel.findViewById(R.id.row_d_upgrade);
            detailHolder.rowDUpgradeIcon = detailHolder.rowDUpgrade.findViewById(2131364186);
            detailHolder.rowDUpgradeTitle = (TextView) detailHolder.rowDUpgrade.findViewById(2131364018);
            detailHolder.rowDUpgradeText = (TextView) detailHolder.rowDUpgrade.findViewById(2131363884);
            detailHolder.rowDUpgradeImage = (ImageView) detailHolder.rowDUpgrade.findViewById(2131362677);
            detailHolder.rowEUpgrade = this.valuationPanel.findViewById(R.id.row_e_upgrade);
            detailHolder.rowEUpgradeIcon = detailHolder.rowEUpgrade.findViewById(2131364186);
            detailHolder.rowEUpgradeTitle = (TextView) detailHolder.rowEUpgrade.findViewById(2131364018);
            detailHolder.rowEUpgradeText = (TextView) detailHolder.rowEUpgrade.findViewById(2131363884);
            detailHolder.rowEUpgradeImage = (ImageView) detailHolder.rowEUpgrade.findViewById(2131362677);
            detailHolder.rowAUpgrade = this.valuationPanel.findViewById(R.id.row_a_upgrade);
            detailHolder.rowAUpgradeIcon = detailHolder.rowAUpgrade.findViewById(2131364186);
            detailHolder.rowAUpgradeTitle = (TextView) detailHolder.rowAUpgrade.findViewById(2131364018);
            detailHolder.rowAUpgradeText = (TextView) detailHolder.rowAUpgrade.findViewById(2131363884);
            detailHolder.rowAUpgradeImage = (ImageView) detailHolder.rowAUpgrade.findViewById(2131362677);
            detailHolder.row1Upgrade = this.valuationPanel.findViewById(R.id.row_1_upgrade);
            detailHolder.row1UpgradeIcon = detailHolder.row1Upgrade.findViewById(2131364186);
            detailHolder.row1UpgradeTitle = (TextView) detailHolder.row1Upgrade.findViewById(2131364018);
            detailHolder.row1UpgradeText = (TextView) detailHolder.row1Upgrade.findViewById(2131363884);
            detailHolder.row1UpgradeImage = (ImageView) detailHolder.row1Upgrade.findViewById(2131362677);
            detailHolder.row9Upgrade = this.valuationPanel.findViewById(R.id.row_9_upgrade);
            detailHolder.row9UpgradeIcon = detailHolder.row9Upgrade.findViewById(2131364186);
            detailHolder.row9UpgradeTitle = (TextView) detailHolder.row9Upgrade.findViewById(2131364018);
            detailHolder.row9UpgradeText = (TextView) detailHolder.row9Upgrade.findViewById(2131363884);
            detailHolder.row9UpgradeImage = (ImageView) detailHolder.row9Upgrade.findViewById(2131362677);
            detailHolder.row8UpgradeTitle.setText(R.string.upgrade_adv);
            detailHolder.row8UpgradeText.setText(R.string.upgrade_text);
            ImageLoader.load(activity, R.drawable.upgrade_icon, detailHolder.row8UpgradeImage);
            detailHolder.row8UpgradeIcon.setBackground(activity.getResources().getDrawable(R.drawable.bvs_aao));
            detailHolder.rowCUpgradeTitle.setText(R.string.upgrade_adv_type_c);
            detailHolder.rowDUpgradeTitle.setText(R.string.upgrade_adv_type_d);
            detailHolder.rowEUpgradeTitle.setText(R.string.upgrade_adv_type_e);
            detailHolder.rowAUpgradeTitle.setText(R.string.upgrade_adv_type_a);
            detailHolder.row1UpgradeTitle.setText(R.string.upgrade_adv_type_1);
            detailHolder.row9UpgradeTitle.setText(R.string.upgrade_adv_type_9);
            // Shows a loader page from the app's assets, and background colour 0 makes the web
            // view transparent so the panel shows through it.
            detailHolder.loaderWebView.loadUrl("file:///android_asset/loader.html");
            detailHolder.loaderWebView.setBackgroundColor(0);
            // Each animator moves the row_8 upgrade view from its current translationY to 7 pixels
            // over 600 ms; a repeat count of -1 is ValueAnimator.INFINITE, so the motion keeps
            // repeating.
            detailHolder.iconAnimator = ObjectAnimator.ofFloat(detailHolder.row8UpgradeIcon, "translationY", new float[] { 7.0f });
            detailHolder.iconAnimator.setDuration(600L);
            detailHolder.iconAnimator.start();
            detailHolder.iconAnimator.setRepeatCount(-1);
            detailHolder.imageAnimator = ObjectAnimator.ofFloat(detailHolder.row8UpgradeImage, "translationY", new float[] { 7.0f });
            detailHolder.imageAnimator.setDuration(600L);
            detailHolder.imageAnimator.start();
            detailHolder.imageAnimator.setRepeatCount(-1);
            // The placeholder word in the query is replaced by the listing's bfe number as decimal
            // text, so a bfe number of 12345 sends bfenr=12345.
            int bfeNumber = listingContext.listing.bfeNumber;
            // The success path wraps bvsHandler in a ResponseHandler and the error path wraps it
            // in a CallbackAdapter, and both of them report to the same detailHolder.
            ResultHandler bvsHandler = new ResultHandler(detailHolder, 27);
            Request bvsReq = new FavoritesRequest("https://www.dingeo.dk/_ah/api/bvsvurderingendpoint/v1/getVurderingBFE/?bfenr=bfeNumber".replace("bfeNumber", bfeNumber + ""), new ResponseHandler(bvsHandler, 10), new CallbackAdapter(bvsHandler, 14), activity, 13, false);
            bvsReq.retryPolicy = new RetryPolicy(99999);
            GlobalVariables.getInstance().addToRequestQueue(bvsReq);
            // The holder is published only after all of its views, texts, animators and its
            // request are set up.
            this.valuationPanelHolder = detailHolder;
        }
        // Unlike the two sections above, the discount section is built for every property type.
        ListingAdapter adapter = new ListingAdapter();
        adapter.itemView = this.discountPanel;
        adapter.host = listingContext;
        adapter.selectionFlags = activity;
        adapter.titleView = (TextView) this.discountPanel.findViewById(R.id.priceDiscountInfoHeader);
        adapter.detailsView = (TextView) this.discountPanel.findViewById(R.id.priceDiscountList1Txt);
        adapter.priceView = (TextView) this.discountPanel.findViewById(R.id.priceDiscountList2Txt);
        adapter.roomsView = (TextView) this.discountPanel.findViewById(R.id.priceDiscountList3Txt);
        adapter.items = (RelativeLayout) this.discountPanel.findViewById(R.id.inputSection3);
        adapter.photoView = (TextView) this.discountPanel.findViewById(R.id.priceDiscountDisclaimer);
        adapter.primaryView = this.discountPanel.findViewById(R.id.contentSection3a);
        adapter.spinner = (TextView) this.discountPanel.findViewById(R.id.priceInfoTextUdregnetUdFra);
        adapter.secondaryView = this.discountPanel.findViewById(R.id.contentSection3b);
        ((View) adapter.primaryView).setVisibility(0);
        ((View) adapter.secondaryView).setVisibility(8);
        // Builds the Danish info line naming the listing's city, saying the figure is worked out
        // from homes sold there in the last six months.
        String infopanel = "Udregnet ud fra solgte boliger i " + listingContext.listing.city + " de seneste seks måneder.";
        ((TextView) adapter.spinner).setText(infopanel);
        // If activity.appState.coinCount equals this listing's estateId and syncService is
        // non-null, the activity already holds data for this estate, so it is bound at once
        // instead of being requested again.
        if (activity.appState.coinCount == listingContext.listing.estateId && activity.appState.syncService != null) {
            adapter.bindPriceData(activity.appState.syncService);
        }
        else {
            // Otherwise the discount data is fetched for this listing and delivered to the adapter
            // through a ResultHandler.
            VelretorApi.loadDiscount(activity, listingContext.listing, new ResultHandler(adapter, 25));
        }
        ((TextView) adapter.roomsView).setOnClickListener(new BvsClickListener(adapter, 0));
        // Make the firm's name in the disclaimer a clickable link
        LinkSpan linkSpan = new LinkSpan(adapter);
        // The two single-element arrays pair a label with its span by index, and only index 0 is
        // applied here.
        TextView photoRef = (TextView) adapter.photoView;
        String[] linktext = { "Boligadvokatkontoret" };
        ClickableSpan[] clickspans = { linkSpan };
        SpannableString spannableString = new SpannableString(photoRef.getText());
        ClickableSpan linkSpan2 = clickspans[0];
        String refLabel = linktext[0];
        // The span covers the first occurrence of the 20-character label in the disclaimer's
        // current text, so a label starting at index 10 is linked over characters 10 to 30.
        int startpos = photoRef.getText().toString().indexOf(refLabel);
        // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge of the span is
        // not added to the link.
        spannableString.setSpan(linkSpan2, startpos, startpos + refLabel.length(), 33);
        // Without LinkMovementMethod a TextView does not pass touches to a ClickableSpan, so the
        // link would show but not respond.
        photoRef.setMovementMethod(LinkMovementMethod.getInstance());
        photoRef.setText(spannableString, TextView.BufferType.SPANNABLE);
        ((RelativeLayout) adapter.items).setOnClickListener(new BvsClickListener(adapter, 1));
        // The valuation row and the three tab headers each get a StatusClickListener with its own
        // index from 0 to 3.
        this.valuationTab.setOnClickListener(new StatusClickListener(this, 0));
        int propertyType2 = listingContext.listing.propertyType;
        // Repeats the constructor's property-type test: for the excluded types the valuation and
        // square-metre labels are hidden and mode starts at 3, otherwise mode starts at 1 with the
        // valuation label shown.
        if (propertyType2 == 7 || propertyType2 == 8 || propertyType2 == 17 || propertyType2 == 18) {
            this.valuationLabel.setVisibility(8);
            this.sqmLabel.setVisibility(8);
            this.mode = 3;
        }
        else {
            this.mode = 1;
            this.valuationLabel.setVisibility(0);
        }
        tab2.setOnClickListener(new StatusClickListener(this, 1));
        sqmTab.setOnClickListener(new StatusClickListener(this, 2));
        discountTab.setOnClickListener(new StatusClickListener(this, 3));
    }

    /**
     * Makes all three panels visible, resets the arrow to point down, collapses the expandable
     * layout with no animation because the second argument is false, and hides the listing's
     * overlay view; mode and label styles stay as they were.
     */
    public final void resetPanels() {
        this.valuationPanel.setVisibility(0);
        this.sqmPanel.setVisibility(0);
        this.discountPanel.setVisibility(0);
        Drawable rotateDrawable = this.activity.getResources().getDrawable(R.drawable.round_keyboard_arrow_down_24);
        this.arrowIcon.setImageDrawable(rotateDrawable);
        this.expandableLayout.setExpanded(false, false);
        this.listingContext.overlayState.overlayView.setVisibility(8);
    }

    /**
     * Selects the valuation tab: only the valuation panel is left visible, and its label turns
     * bold in the primary colour while the other two labels go back to normal style and the
     * secondary colour.
     */
    public final void selectValuation() {
        this.mode = 1;
        // The event is logged only when both firebaseAnalytics and analyticsTracker are non-null,
        // and it goes through the tracker's analytics object, not through the firebaseAnalytics
        // field itself.
        if (this.activity.firebaseAnalytics != null) {
            final AnalyticsHolder analyticsHolder = this.activity.analyticsTracker;
            if (analyticsHolder != null) {
                ((FirebaseAnalytics) analyticsHolder.analytics).logEvent("BVS_menu_prisen_v\u00e6rdi", null);
            }
        }
        this.valuationPanel.setVisibility(0);
        this.sqmPanel.setVisibility(8);
        this.discountPanel.setVisibility(8);
        this.valuationLabel.setTypeface(this.boldTypeface);
        this.sqmLabel.setTypeface(this.normalTypeface);
        this.discountLabel.setTypeface(this.normalTypeface);
        this.valuationLabel.setTextColor(this.activity.getResources().getColor(R.color.colorPrimary));
        this.sqmLabel.setTextColor(this.activity.getResources().getColor(2131100522));
        this.discountLabel.setTextColor(this.activity.getResources().getColor(2131100522));
    }

    /**
     * Selects the square-metre tab in the same way, leaving only sqmPanel visible and
     * bold-highlighting sqmLabel, and logs its own event name.
     */
    public final void selectPricePerSqm() {
        this.mode = 2;
        if (this.activity.firebaseAnalytics != null) {
            final AnalyticsHolder analyticsHolder = this.activity.analyticsTracker;
            if (analyticsHolder != null) {
                ((FirebaseAnalytics) analyticsHolder.analytics).logEvent("BVS_menu_prisen_kvmpris", null);
            }
        }
        // The two other panels are hidden before sqmPanel is shown, so at no step are more panels
        // visible than before.
        this.valuationPanel.setVisibility(8);
        this.discountPanel.setVisibility(8);
        this.sqmPanel.setVisibility(0);
        this.valuationLabel.setTypeface(this.normalTypeface);
        this.sqmLabel.setTypeface(this.boldTypeface);
        this.discountLabel.setTypeface(this.normalTypeface);
        this.valuationLabel.setTextColor(this.activity.getResources().getColor(2131100522));
        this.sqmLabel.setTextColor(this.activity.getResources().getColor(R.color.colorPrimary));
        this.discountLabel.setTextColor(this.activity.getResources().getColor(2131100522));
    }

    /**
     * Selects the discount tab, leaving only discountPanel visible and its label bold in the
     * primary colour, and logs its own event name under the same two null checks.
     */
    public final void selectDiscount() {
        this.mode = 3;
        if (this.activity.firebaseAnalytics != null) {
            final AnalyticsHolder analyticsHolder = this.activity.analyticsTracker;
            if (analyticsHolder != null) {
                ((FirebaseAnalytics) analyticsHolder.analytics).logEvent("BVS_menu_prisen_afslag", null);
            }
        }
        this.valuationPanel.setVisibility(8);
        this.sqmPanel.setVisibility(8);
        this.discountPanel.setVisibility(0);
        this.valuationLabel.setTypeface(this.normalTypeface);
        this.sqmLabel.setTypeface(this.normalTypeface);
        this.discountLabel.setTypeface(this.boldTypeface);
        this.valuationLabel.setTextColor(this.activity.getResources().getColor(2131100522));
        this.sqmLabel.setTextColor(this.activity.getResources().getColor(2131100522));
        this.discountLabel.setTextColor(this.activity.getResources().getColor(R.color.colorPrimary));
    }
}
