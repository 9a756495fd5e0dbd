/*
 * Holds the state of the open listing-detail screen and drives its loading. loadProperty checks
 * cached data in the activity's GlobalVariables to decide whether a lookup for the listing's type
 * is needed. Each lookup either reuses a cached result or calls VelretorApi with a
 * FloorClickListener for this view, and startLoading builds the sections through
 * EstateDetailSections and starts a DelayedUiTask. resetViews and collapseOverlays close the
 * expandable panels. The class is also the map's marker-click listener, turning a tapped place
 * into a travel-time request.
 */
package app.velretor.poi;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import app.cards.AreaStats;
import app.cards.FeedbackModel;
import app.cards.ListingDetails;
import app.cards.PlaceResult;
import app.cards.ScoreState;
import app.share.FilterRow;
import app.listing3.ListingHolder;
import app.overlay.OverlayState;
import app.property.SaleBanner;
import app.pricefilter.EstateDetailSections;
import app.search.YearRangeController;
import app.util2.AppUtils;
import app.valuation.FreeTextHolder;
import app.valuation.LocationStatsPanel;
import app.valuation.PriceMenuView;
import app.valuation.RiskPanel;
import app.valuation.ExpandablePanel;
import app.velretor.api.VelretorApi;

import androidx.appcompat.app.AlertDialog;

import com.velretor.velretor.MainActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

import model.GlobalVariables;

import net.cachapa.expandablelayout.ExpandableLayout;

public final class PropertyView implements GoogleMap.OnMarkerClickListener {
    public MessageBanner messageBanner;
    public PriceMenuView priceMenu;
    public PropertyInfoSection infoSection;
    public FreeTextHolder freeText;
    public String secondaryText;
    public Typeface typeface;
    public RiskPanel riskPanel;
    public LocationStatsPanel locationStats;
    public ExpandablePanel expandablePanel;
    public ArrayList entries;
    // Ids (Long) of the listings on the user's watchlist, checked by the similar-listings rows.
    public ArrayList watchedIds = new ArrayList();
    public AreaStats areaStats;
    public NeighborhoodPanel neighborhoodPanel;
    public MapScreen presenter;
    public SaleBanner saleBanner;
    public MainActivity activity;
    // The open house that the calendar button adds (app.util2.AppUtils.addCalendarEvent): its
    // title, start time as the API sends it, and notes.
    public String title;
    public String startTime;
    public String notes;
    public ListingDetails listing;
    public FeedbackModel feedback;
    public GoogleMap map;
    public FilterRow filterRow;
    /**
     * Made visible by startLoading while sections are built and hidden by resetViews, which shows
     * loadingBar instead.
     */
    public View loadingIndicator;
    public ProgressBar loadingBar;
    public View contentView;
    public MarkerOptions markerOptions;
    public Bitmap thumbnail;
    public ListingHolder listingHolder;
    public View overlayView;
    public ScoreState scoreState;
    public AppUtils appUtils;
    public String primaryText;
    public String tertiaryText;
    public AlertDialog dialog;
    public ScrollView scrollView;
    public Bitmap mainImage;
    public StreetViewPanorama streetView;
    public int[] offsets;
    /** The listing shown (Kotlin callers read it as property too). */
    public final ListingDetails getProperty() {
        return listing;
    }

    /** The listing shown (Kotlin callers read it as item). */
    public final ListingDetails getItem() {
        return listing;
    }

    /** Whether the description section is expanded (app.search.filter.ClickDispatcher toggles it). */
    public boolean expanded;
    /** Shows this screen's short messages (app.velretor.api.MultiTask, WatchlistErrorListener). */
    public app.ui.SnackbarHelper snackbarHelper = new app.ui.SnackbarHelper();
    public YearRangeController yearRange;
    /** The price per m² compared with the area's (FloorClickListener.onSearchModel); startLoading leaves it. */
    public YearRangeController priceDeviation;
    public OverlayState overlayState;
    /**
     * Counters and flags reset to zero or false at the start of every load by startLoading and
     * PropertyCallback.onDetailsLoaded.
     */
    public int counterA;
    public int counterB;
    public int counterC;
    public boolean dirty;
    public boolean headerVisible;
    public int retries;
    // The action to resume once the user has logged in (VelretorApi.handleLoginResponse): mode 1
    // resumes it through the presenter, mode 2 through the neighbourhood list adapter at position
    // with holder; loginMode 1 is the primary action (save), any other value the secondary one.
    public int mode;
    public int loginMode;
    public int position;
    public app.listing3.ListingViewHolder holder;
    /**
     * Returns the screen to its initial look: each panel that exists is closed without checking
     * its state, the loading indicator is hidden, the progress bar shown and the scroll moved to
     * the top. The panels may be null, but loadingIndicator, loadingBar and scrollView must be set
     * or a NullPointerException follows.
     */
    public final void resetViews() {
        PropertyInfoSection propertyInfoSection = this.infoSection;
        if (propertyInfoSection != null) {
            propertyInfoSection.unfold(true);
        }
        FreeTextHolder freeTextHolder = this.freeText;
        if (freeTextHolder != null) {
            freeTextHolder.clear();
        }
        PriceMenuView priceMenuView = this.priceMenu;
        if (priceMenuView != null) {
            priceMenuView.resetPanels();
        }
        RiskPanel riskPanel = this.riskPanel;
        if (riskPanel != null) {
            riskPanel.collapse();
        }
        LocationStatsPanel locationStatsPanel = this.locationStats;
        if (locationStatsPanel != null) {
            locationStatsPanel.collapse();
        }
        ExpandablePanel valuationPanel = this.expandablePanel;
        if (valuationPanel != null) {
            valuationPanel.collapse();
        }
        this.loadingIndicator.setVisibility(View.GONE);
        this.loadingBar.setVisibility(View.VISIBLE);
        this.scrollView.scrollTo(0, 0);
    }

    /**
     * Unlike resetViews, a panel is only collapsed when its ExpandableLayout is expanded, and the
     * info section only when headerVisible is true. The loading views and scroll position are left
     * alone.
     */
    public final void collapseOverlays() {
        PropertyInfoSection propertyInfoSection = this.infoSection;
        if (propertyInfoSection != null && this.headerVisible) {
            propertyInfoSection.unfold(false);
        }
        FreeTextHolder freeTextHolder = this.freeText;
        if (freeTextHolder != null) {
            ExpandableLayout expandableLayout = (ExpandableLayout) freeTextHolder.expandable;
            if (expandableLayout.isExpanded()) {
                this.freeText.clear();
            }
        }
        PriceMenuView priceMenuView = this.priceMenu;
        if (priceMenuView != null) {
            ExpandableLayout expandableLayout2 = priceMenuView.expandableLayout;
            if (expandableLayout2.isExpanded()) {
                priceMenuView.resetPanels();
            }
        }
        RiskPanel riskPanel = this.riskPanel;
        if (riskPanel != null) {
            ExpandableLayout expandableLayout3 = riskPanel.expandable;
            if (expandableLayout3.isExpanded()) {
                riskPanel.collapse();
            }
        }
        LocationStatsPanel locationStatsPanel = this.locationStats;
        if (locationStatsPanel != null) {
            ExpandableLayout expandableLayout4 = locationStatsPanel.expandable;
            if (expandableLayout4.isExpanded()) {
                locationStatsPanel.collapse();
            }
        }
        ExpandablePanel valuationPanel = this.expandablePanel;
        if (valuationPanel != null) {
            ExpandableLayout expandableLayout5 = valuationPanel.expandable;
            if (expandableLayout5.isExpanded()) {
                valuationPanel.collapse();
            }
        }
    }

    public final void loadProperty() {
        MainActivity mainActivity = this.activity;
        GlobalVariables variables = mainActivity.appState;
        int i = variables.coinCount;
        ListingDetails listingDetails = this.listing;
        // A cached ScoreState is reused only when appState.coinCount holds this listing's estateId
        // and syncService is set. Otherwise the discount lookup runs, and FloorClickListener takes
        // the result.
        if (i == listingDetails.estateId) {
            ScoreState cachedScore = variables.syncService;
            if (cachedScore != null) {
                this.scoreState = cachedScore;
                int tabType = listingDetails.propertyType;
                // propertyType picks the next step: 5 goes to loadBySeller, 2, 4 and 6 go to
                // loadByType, and any other value goes straight to startLoading. For example, type
                // 4 with a cached score reaches loadByType, and with cached price data there too,
                // startLoading runs with no network call.
                if (tabType == 5) {
                    loadBySeller();
                    return;
                } else if (tabType == 2 || tabType == 4 || tabType == 6) {
                    loadByType();
                    return;
                } else {
                    startLoading();
                    return;
                }
            }
        }
        VelretorApi.loadDiscount(mainActivity, listingDetails, new FloorClickListener(this));
    }

    public final void startLoading() {
        // Clears the per-load state before building. PropertyCallback.onDetailsLoaded repeats this
        // same reset, so the two lists must match.
        this.headerVisible = false;
        this.retries = 0;
        this.dirty = false;
        this.yearRange = new YearRangeController(9, false);
        this.counterA = 0;
        this.counterB = 0;
        this.counterC = 0;
        try {
            this.loadingIndicator.setVisibility(View.VISIBLE);
            // EstateDetailSections does its work in its constructor. The false flag and
            // DelayedUiTask mode 0 set this path apart from onDetailsLoaded, which passes true and
            // mode 1. Any exception here is dropped.
            new EstateDetailSections(this.activity, this, false);
            new DelayedUiTask(this, 0).start();
        } catch (Exception e) {
            e.toString();
        }
    }

    public final void loadBySeller() {
        MainActivity mainActivity = this.activity;
        ListingDetails listingDetails = this.listing;
        mainActivity.appState.getClass();
        // When the listing's estateId is 0 and appState.retryLimit is nonzero, retries is set to
        // retryLimit and startLoading runs. Otherwise the municipality listings for
        // listing.municipality are requested.
        if (listingDetails.estateId == 0) {
            int retryLimit = mainActivity.appState.retryLimit;
            if (retryLimit != 0) {
                this.retries = retryLimit;
                startLoading();
                return;
            }
        }
        VelretorApi.loadMunicipalityListings(mainActivity, listingDetails.municipality, new FloorClickListener(this));
    }

    public final void loadByType() {
        MainActivity mainActivity = this.activity;
        GlobalVariables variables = mainActivity.appState;
        int i = variables.stageIndex;
        ListingDetails listingDetails = this.listing;
        // Cached data in appState.yearRange is reused as priceDeviation when stageIndex equals
        // this estateId. Otherwise it is fetched for the estate id.
        if (i == listingDetails.estateId && variables.yearRange != null) {
            this.priceDeviation = variables.yearRange;
            startLoading();
            return;
        }
        VelretorApi.loadPricePerSqm(mainActivity, listingDetails.estateId, new FloorClickListener(this));
    }

    @Override // com.google.android.gms.maps.GoogleMap.OnMarkerClickListener
    public final boolean onMarkerClick(Marker marker) {
        MapScreen mapScreen = this.presenter;
        mapScreen.getClass();
        try {
            // The tag is cast to String; a non-String tag throws ClassCastException, caught by the
            // outer try, and a null tag matches no entry.
            String tag = (String) marker.getTag();
            int i = 0;
            ArrayList list = mapScreen.markerData;
            // An exception inside the loop, such as a null place id, ends the search silently and
            // skips the entries after it.
            try {
                // Every entry whose id equals the tag starts its own travel-time request, because
                // the loop does not stop at the first match. PropertyCallback carries the index so
                // onRouteLoaded can label the route with that place's name.
                while (i < list.size()) {
                    if (((PlaceResult) list.get(i)).id.equals(tag)) {
                        MainActivity screenActivity = mapScreen.activity;
                        String routeUrl = mapScreen.buildRouteUrl(((PlaceResult) list.get(i)).position);
                        PropertyCallback callback = new PropertyCallback(mapScreen, i);
                        VelretorApi.loadTravelTime(screenActivity, routeUrl, callback);
                    }
                    i++;
                }
            } catch (Exception e) {
            }
        } catch (Exception e2) {
        }
        // Returning true consumes the click, so Google Maps neither shows the marker's info window
        // nor moves the camera itself, even when no place matched.
        return true;
    }
}
