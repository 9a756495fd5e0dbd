package app.pricefilter;

import app.cards.AreaStats;
import app.cards.FeedbackModel;
import app.cards.ListingDetails;
import app.cards.ListingItem;
import app.cards.PoiFilterState;
import app.cards.PopularityStats;
import app.compose.host.ErrorListener;
import app.compose.host.TaskRunnable;
import app.listing2.ViewActivityRef;
import app.estate.api.AreaStatsHolder;
import app.velretor.api.VelretorApi;
import app.velretor.api.ResultHandler;
import app.velretor.api.SecuredRequest;
import app.velretor.api.WatchlistRequest2;
import app.velretor.poi.ArticleCardHolder;
import app.velretor.poi.CardClickListener;
import app.velretor.poi.ListingViewHolder;
import app.velretor.poi.MapScreen;
import app.velretor.poi.MapToggleListener;
import app.velretor.poi.MapTogglePanel;
import app.velretor.poi.MapTouchListener;
import app.velretor.poi.NeighborhoodPanel;
import app.velretor.poi.PoiCategoryClickListener;
import app.velretor.poi.PoiFilterPanel;
import app.estate.poi.PriceStatsHolder;
import app.velretor.poi.PropertyCardHolder;
import app.velretor.poi.PropertyView;
import app.velretor.poi.ShareClickListener;
import app.handlers.TouchActionListener;
import app.leadform.AddressSuggestionListener;
import app.listing2.ListingHolder;
import app.listing3.ListingAdapterBase;
import app.listing3.SuggestionAdapter;
import app.messaging.ConfigHolder;
import app.messaging.MessagingHelper;
import app.prefs.AppPreferences;
import app.search.filter.BankSettings;
import app.search.filter.ClickDispatcher;
import app.search.filter.TouchHandler;
import app.settings.SearchNavigator;
import app.ui.callback.CallbackAdapter;
import app.valuation.ExpandablePanel;
import app.valuation.FreeTextClickListener;
import app.valuation.FreeTextHolder;
import app.valuation.LocationStatsClickListener;
import app.valuation.LocationStatsPanel;
import app.valuation.PriceMenuView;
import app.valuation.RiskPanel;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.gridlayout.widget.GridLayout;

import com.velretor.velretor.MainActivity;
import com.velretor.velretor.R;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.maps.model.PolylineOptions;
import com.smarteist.autoimageslider.SliderView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Objects;

import model.GlobalVariables;

import net.cachapa.expandablelayout.ExpandableLayout;

import app.delegate2.AnalyticsHolder;
import app.property.SaleBanner;
import app.district.DistrictContextHolder;
import app.district.MapController;
import androidx.core.content.res.ResourcesCompat;
import text.StringUtils;
import app.images.ImageLoader;
import network.Request;
import retry.RetryPolicy;
import utils.NumberUtils;

/**
 * The object keeps only view references and three slot values; section state lives in the holders
 * it creates and in the PropertyView fields that bindEstateDetails assigns, such as presenter,
 * saleBanner, freeText, locationStats, riskPanel, expandablePanel, priceMenu and
 * neighborhoodPanel.
 */
public final class EstateDetailSections {
    /**
     * Supplies resources, image loading and the app state, and is passed to getMapAsync, so it
     * must implement the callback the maps library calls once a map is ready.
     */
    public final MainActivity activity;
    /**
     * In detail mode the up-image layout, later the RiskPanel root; in selector mode a list of
     * seven Drawables whose index matches the letter at the same index in letters.
     */
    public final Object drawables;
    /**
     * In detail mode the down-image layout that roots the location stats panel; in selector mode
     * the ordered list "A" to "G" that every index lookup in the selector methods goes through.
     */
    public final Object letters;
    /**
     * In detail mode the root of the ExpandablePanel; in selector mode the layout that
     * collapsePanel casts to ExpandableLayout.
     */
    public final View expandableLayout;
    public final View leftImage;
    public final View rightImage;
    public final View firstArrow;
    public final View infoSection;
    public final View mapSection;
    public final View statsSection;
    public final View pictureView;
    public final View leftIcon;
    public final View rightIcon;
    public final View badgeImage;
    /**
     * In detail mode the picture layout (compact) or the text layout (full) that bindEstateDetails
     * searches; in selector mode the SearchPanels whose inputController refreshSelection uses to
     * rebuild chips.
     */
    public final Object rootView;
    /**
     * Not final because the selector constructor assigns it twice; in selector mode
     * refreshSelection loads its background, and in detail mode it holds an ad view.
     */
    public View headerLayout;
    public final View titleText;
    /**
     * In detail mode the card slot used for every property type except 7 and 8; in selector mode
     * it only receives the upper-cased first letter from setSelectedLetters.
     */
    public Object firstSlot;
    /**
     * In detail mode the card slot for property types 7 and 8; in selector mode the lower selected
     * letter, which refreshSelection turns into the first filter value.
     */
    public Object secondSlot;
    /**
     * In detail mode the ad container holding an AdManagerAdView; in selector mode the upper
     * selected letter, which refreshSelection turns into the second filter value.
     */
    public Object thirdSlot;

    /**
     * Both branches assign every final field, because Java requires a final field to be set on
     * each constructor path, so views a branch does not use are still looked up and then hidden.
     * The compact branch finishes its own setup, while the full branch ends by delegating to
     * bindEstateDetails.
     */
    public EstateDetailSections(MainActivity activity, PropertyView view, boolean compactLayout) {
        this.activity = activity;
        if (compactLayout) {
            // In compact mode the picture layout becomes the root for the map and slider views
            // looked up below.
            rootView = view.contentView.findViewById(R.id.estate_picturelayout);
            ((View) rootView).setVisibility(View.VISIBLE);
            View root = view.contentView;
            firstSlot = root.findViewById(R.id.estate_bankfulllayout);
            secondSlot = root.findViewById(R.id.estate_banklayout);
            firstArrow = root.findViewById(R.id.estate_littledown);
            thirdSlot = root.findViewById(R.id.adContainer);
            // The text layout holding the detailed sections is hidden, leaving the picture area,
            // the card slot and the ad as the visible parts.
            view.contentView.findViewById(R.id.estate_textlayout).setVisibility(View.GONE);
            View content = view.contentView;
            // Each remaining section is looked up only to satisfy its final field and is hidden at
            // once.
            leftIcon = content.findViewById(R.id.estate_upicon);
            leftIcon.setVisibility(View.GONE);
            content.findViewById(R.id.estate_separator).setVisibility(View.GONE);
            content.findViewById(R.id.right_text).setVisibility(View.GONE);
            rightIcon = content.findViewById(R.id.estate_downicon);
            rightIcon.setVisibility(View.GONE);
            drawables = content.findViewById(R.id.estate_upimagelayout);
            ((View) drawables).setVisibility(View.GONE);
            letters = content.findViewById(R.id.estate_downimagelayout);
            ((View) letters).setVisibility(View.GONE);
            expandableLayout = content.findViewById(R.id.estate_littlelayout);
            expandableLayout.setVisibility(View.GONE);
            infoSection = content.findViewById(R.id.estate_infolayout);
            infoSection.setVisibility(View.GONE);
            statsSection = content.findViewById(R.id.estate_staticslayout);
            statsSection.setVisibility(View.GONE);
            mapSection = content.findViewById(R.id.estate_maplayout);
            mapSection.setVisibility(View.GONE);
            pictureView = content.findViewById(R.id.estate_picture);
            pictureView.setVisibility(View.GONE);
            leftImage = content.findViewById(R.id.estate_upimage);
            leftImage.setVisibility(View.GONE);
            rightImage = content.findViewById(R.id.estate_downimage);
            rightImage.setVisibility(View.GONE);
            badgeImage = content.findViewById(R.id.estate_addtolist);
            badgeImage.setVisibility(View.GONE);
            // The two ad holders used by the full branch are hidden here; in compact mode an ad is
            // requested only into the ad container.
            headerLayout = content.findViewById(R.id.adContainerHeader);
            titleText = content.findViewById(R.id.adContainerTitle);
            headerLayout.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            View mapRoot = (View) rootView;
            // The toggle panel starts with the map neither toggled nor satellite, and update()
            // below runs only after all of its views are assigned.
            MapTogglePanel mapToggle = new MapTogglePanel();
            mapToggle.mapToggled = false;
            mapToggle.mapTypeSatellite = false;
            mapToggle.root = mapRoot;
            mapToggle.activity = activity;
            mapToggle.estateState = view;
            view.loadingBar.setVisibility(View.GONE);
            mapToggle.mapIconToggle = mapRoot.findViewById(R.id.sliderLayout);
            mapToggle.mapIconRight = mapRoot.findViewById(R.id.map_image);
            mapToggle.mapIconLeft = mapRoot.findViewById(R.id.map_fullscreen);
            mapToggle.mapView = mapRoot.findViewById(R.id.estate_map);
            // The slider layout stays visible while the map view is only INVISIBLE, so the map
            // keeps its layout space while hidden.
            mapToggle.mapIconToggle.setVisibility(View.VISIBLE);
            mapToggle.mapView.setVisibility(View.INVISIBLE);
            // A MapView needs onCreate and onResume forwarded before getMapAsync, otherwise the
            // map does not start rendering; the activity receives the ready callback.
            mapToggle.mapView.onCreate(null);
            mapToggle.mapView.onResume();
            mapToggle.mapView.getMapAsync(activity);
            mapToggle.styleMainIcon(mapToggle.mapIconRight);
            ImageLoader.load(activity, R.drawable.imagebuttonoverlay_selected, mapToggle.mapIconRight);
            mapToggle.mapIconLeft.setImageDrawable(activity.getResources().getDrawable(R.drawable.mapfullscreen));
            mapToggle.update();
            ((ImageView) mapRoot.findViewById(R.id.estate_dummystreet)).setOnTouchListener(new TouchHandler(mapToggle, 4));
            mapToggle.mapIconRight.setOnClickListener(new MapToggleListener(mapToggle, 0));
            mapToggle.mapIconLeft.setOnClickListener(new MapToggleListener(mapToggle, 1));
            // The background task only starts when the listing has at least one image URL; with an
            // empty list nothing is loaded. It runs on a new plain Thread, off the UI thread.
            if (view.listing.imageUrls.size() != 0) {
                TaskRunnable task = new TaskRunnable(mapToggle, 8);
                new Thread(task).start();
            }
            // Property types 7 and 8 use the second slot with the flag true, and every other type
            // uses the first slot with false; for example type 8 shows secondSlot and hides
            // firstSlot, while type 3 does the opposite.
            int statusCode = view.listing.propertyType;
            if (statusCode == 7 || statusCode == 8) {
                ((View) firstSlot).setVisibility(View.GONE);
                ((View) secondSlot).setVisibility(View.VISIBLE);
                View slotTwo = (View) secondSlot;
                // The holder is not stored, so all of its work happens in its constructor or
                // through references it keeps to the slot view.
                new ListingViewHolder(slotTwo, activity, view, true);
            } else {
                ((View) firstSlot).setVisibility(View.VISIBLE);
                ((View) secondSlot).setVisibility(View.GONE);
                View slotOne = (View) firstSlot;
                new ListingViewHolder(slotOne, activity, view, false);
            }
            // After the card, the sale banner is built on the down-arrow view and stored on the
            // PropertyView, and then the AdManagerAdView in the ad container is loaded with
            // market, domain and category targeting.
            View arrowView = firstArrow;
            view.saleBanner = new SaleBanner(arrowView, activity, view, true);
            // The banner starts hidden; loadPrice is the only call here that can bring it up, and
            // it runs only when the listing does not flag the banner as hidden.
            view.saleBanner.view.setVisibility(View.GONE);
            if (!view.listing.saleBannerHidden) {
                view.saleBanner.loadPrice();
            } else {
                view.saleBanner.view.setVisibility(View.GONE);
            }
            ((AdManagerAdView) ((View) thirdSlot).findViewById(R.id.adView)).loadAd(new AdManagerAdRequest.Builder()
                    .addCustomTargeting("market", "dk")
                    .addCustomTargeting("domain", "listings.example")
                    .addCustomTargeting("categories", Arrays.asList("news", "home"))
                    .build());
        } else {
            // Full mode: the picture layout is hidden and the text layout becomes the root that
            // bindEstateDetails searches.
            view.contentView.findViewById(R.id.estate_picturelayout).setVisibility(View.GONE);
            View header = view.contentView;
            View headerView = header.findViewById(R.id.estate_textlayout);
            rootView = headerView;
            headerView.setVisibility(View.VISIBLE);
            // Here the separator and right-text views serve as the two card slots that
            // bindEstateDetails fills, so the slots point at different views than in compact mode.
            firstSlot = header.findViewById(R.id.estate_separator);
            // The bank layouts are used only by the compact card, so both are hidden.
            header.findViewById(R.id.estate_bankfulllayout).setVisibility(View.GONE);
            header.findViewById(R.id.estate_banklayout).setVisibility(View.GONE);
            secondSlot = header.findViewById(R.id.right_text);
            thirdSlot = header.findViewById(R.id.adContainer);
            headerLayout = header.findViewById(R.id.adContainerHeader);
            titleText = header.findViewById(R.id.adContainerTitle);
            firstArrow = header.findViewById(R.id.estate_littledown);
            leftIcon = header.findViewById(R.id.estate_upicon);
            rightIcon = header.findViewById(R.id.estate_downicon);
            drawables = header.findViewById(R.id.estate_upimagelayout);
            letters = header.findViewById(R.id.estate_downimagelayout);
            expandableLayout = header.findViewById(R.id.estate_littlelayout);
            // The panels that bindEstateDetails builds into are made visible before binding.
            expandableLayout.setVisibility(View.VISIBLE);
            ((View) letters).setVisibility(View.VISIBLE);
            ((View) drawables).setVisibility(View.VISIBLE);
            rightIcon.setVisibility(View.VISIBLE);
            leftIcon.setVisibility(View.VISIBLE);
            infoSection = header.findViewById(R.id.estate_infolayout);
            infoSection.setVisibility(View.VISIBLE);
            // The stats section is left GONE here; bindEstateDetails builds an AreaStatsHolder
            // into it only for property types 4 and 24.
            statsSection = header.findViewById(R.id.estate_staticslayout);
            mapSection = header.findViewById(R.id.estate_maplayout);
            mapSection.setVisibility(View.GONE);
            int statusCode = view.listing.propertyType;
            if (statusCode == 4 || statusCode == 24) {
                statsSection.setVisibility(View.GONE);
            } else {
                statsSection.setVisibility(View.GONE);
            }
            pictureView = header.findViewById(R.id.estate_picture);
            pictureView.setVisibility(View.VISIBLE);
            leftImage = header.findViewById(R.id.estate_upimage);
            leftImage.setVisibility(View.VISIBLE);
            rightImage = header.findViewById(R.id.estate_downimage);
            // The down image is shown only when the activity has at least one selected id; with an
            // empty selection it is GONE, though its click listener is still bound later.
            if (activity.selectedIds.size() > 0) {
                rightImage.setVisibility(View.VISIBLE);
            } else {
                rightImage.setVisibility(View.GONE);
            }
            badgeImage = header.findViewById(R.id.estate_addtolist);
            badgeImage.setVisibility(View.VISIBLE);
            // Binding runs last, because bindEstateDetails reads every field assigned above.
            bindEstateDetails(view);
        }
    }

    /**
     * Repairs an inverted range after one bound has moved, without redrawing; it does not call
     * refreshSelection itself. Both positions come from indexOf, so a bound missing from letters
     * gives -1, which is never greater than the other index, and nothing changes.
     */
    public void shiftSelection(int index) {
        int firstIndex = ((ArrayList) letters).indexOf((String) secondSlot);
        int secondIndex = ((ArrayList) letters).indexOf((String) thirdSlot);
        // Index 0 handles a lower bound pushed past the upper one: if the lower sits on the last
        // letter it is pulled back to the upper, otherwise the upper is pushed up to the lower.
        // With "E" and "C" (4 and 2) the upper becomes "E"; with "G" and "C" (6 and 2) the lower
        // becomes "C".
        if (index == 0) {
            if (firstIndex <= secondIndex) {
                return;
            }
            if (firstIndex == ((ArrayList) letters).size() - 1) {
                secondSlot = thirdSlot;
                return;
            } else {
                thirdSlot = (String) secondSlot;
                return;
            }
        }
        // Any other index handles an upper bound pulled below the lower one: if the upper sits on
        // the first letter it is raised to the lower, otherwise the lower drops to the upper. With
        // "E" and "A" (4 and 0) the upper becomes "E"; with "E" and "C" the lower becomes "C".
        if (firstIndex <= secondIndex) {
            return;
        }
        if (secondIndex == 0) {
            thirdSlot = secondSlot;
        } else {
            secondSlot = thirdSlot;
        }
    }

    /**
     * Collapses the panel and swaps the arrow to the up chevron.
     */
    public void collapsePanel() {
        // The cast requires expandableLayout to be an ExpandableLayout, and the one below requires
        // pictureView to be an ImageView; any other view type throws ClassCastException.
        ExpandableLayout expandableLayout1 = (ExpandableLayout) expandableLayout;
        expandableLayout1.collapse();
        ImageView arrowView = (ImageView) pictureView;
        ImageLoader.load(activity, R.drawable.up_chevron, arrowView);
    }

    /**
     * Empty arguments fall back to the ends of letters: "" as first gives letters.get(0), and ""
     * as second gives whatever StringUtils.getFromEnd(1, letters) returns. A null argument throws
     * NullPointerException at the equals call.
     */
    public void setSelectedLetters(String first, String second) {
        String firstValue = first;
        if (first.equals("")) {
            firstValue = (String) ((ArrayList) letters).get(0);
        }
        String secondValue = second;
        if (second.equals("")) {
            secondValue = (String) StringUtils.getFromEnd(1, (ArrayList) letters);
        }
        // Upper-casing lets "b" match the stored "B"; a value that is still not in letters is
        // replaced by refreshSelection's defaults. For example, ("c", "") sets the lower bound to
        // "C".
        String firstUpper = firstValue.toUpperCase();
        String secondUpper = secondValue.toUpperCase();
        // The first letter goes into both firstSlot and secondSlot; refreshSelection reads only
        // secondSlot and thirdSlot.
        firstSlot = firstUpper;
        secondSlot = firstUpper;
        thirdSlot = secondUpper;
        refreshSelection();
    }

    /**
     * Builds every detail section into the views found by the full-mode constructor, in this
     * order: map screen and POI panel, image slider, sale banner, noise data, open-house banner,
     * saved and favourite state, card slot and ads, follower history and popularity, the four
     * location stats tiles, risk, expandable and price panels, info buttons, stats, listing,
     * neighbourhood, down-image click and article card. Several holders are stored on the
     * PropertyView.
     */
    public void bindEstateDetails(PropertyView propertyView) {
        View root = (View) rootView;
        // The map screen starts with every flag false and with empty marker and route lists;
        // savedEstate and selected are raised further down from the app state.
        MapScreen mapScreen = new MapScreen();
        mapScreen.savedEstate = false;
        mapScreen.selected = false;
        mapScreen.panoramaReady = false;
        mapScreen.mapReady = false;
        mapScreen.markers = new ArrayList();
        mapScreen.markerData = new ArrayList();
        mapScreen.routeOptions = new PolylineOptions();
        mapScreen.contentView = root;
        mapScreen.activity = activity;
        mapScreen.session = propertyView;
        propertyView.loadingBar.setVisibility(View.GONE);
        mapScreen.headerImage = root.findViewById(R.id.sliderLayout);
        // The same overlay view is the map screen's loading overlay and the POI panel's root, so
        // every POI view below is looked up inside it.
        View overlay = root.findViewById(R.id.estate_street_pnpoly);
        mapScreen.loadingOverlay = overlay;
        // categoryIndex -1 means no category is selected; categories get fixed ids 1 to 10, and
        // the two tabs get ids 1 and 2.
        PoiFilterPanel poiPanel = new PoiFilterPanel();
        poiPanel.filterState = new PoiFilterState();
        poiPanel.tabIndex = 0;
        poiPanel.categoryIndex = -1;
        poiPanel.tabThreeId = 2;
        poiPanel.tabTwoId = 1;
        poiPanel.shoppingId = 1;
        poiPanel.placeId = 2;
        poiPanel.natureId = 3;
        poiPanel.daycareId = 4;
        poiPanel.schoolId = 5;
        poiPanel.leisureId = 6;
        poiPanel.busStopId = 7;
        poiPanel.trainId = 8;
        poiPanel.metroId = 9;
        poiPanel.searchId = 10;
        // This default is overwritten below from the listing's seller type.
        poiPanel.metroMode = true;
        poiPanel.activity = activity;
        poiPanel.panelView = overlay;
        poiPanel.selectedTypeface = ResourcesCompat.getFont(activity, R.font.bahnschrift_bold);
        poiPanel.normalTypeface = ResourcesCompat.getFont(activity, R.font.bahnschrift);
        poiPanel.mapState = propertyView;
        poiPanel.tabRowOne = overlay.findViewById(R.id.poi_bar_mixed_parks);
        poiPanel.tabRowTwo = overlay.findViewById(R.id.poi_bar_cover);
        poiPanel.tabRowThree = overlay.findViewById(R.id.poi_layout_nature);
        poiPanel.shoppingRow = overlay.findViewById(R.id.poi_layout_nature_parent);
        poiPanel.placeRow = overlay.findViewById(R.id.poi_layout_shopping);
        poiPanel.natureRow = overlay.findViewById(R.id.poi_layout_shopping_parent);
        poiPanel.daycareRow = overlay.findViewById(R.id.poi_bar_data_school);
        poiPanel.schoolRow = overlay.findViewById(R.id.poi_bar_family_allday);
        poiPanel.leisureRow = overlay.findViewById(R.id.poi_bar_art);
        poiPanel.busStopRow = overlay.findViewById(R.id.poi_layout_cafe);
        poiPanel.trainRow = overlay.findViewById(R.id.poi_bar_exercise_parent);
        poiPanel.metroRow = overlay.findViewById(R.id.poi_layout_culinary);
        poiPanel.searchField = (AutoCompleteTextView) overlay.findViewById(R.id.poi_bar_autocomplete);
        poiPanel.shoppingLabel = (TextView) overlay.findViewById(R.id.poi_count_cinema);
        poiPanel.placeLabel = (TextView) overlay.findViewById(R.id.poi_count_cafes);
        poiPanel.natureLabel = (TextView) overlay.findViewById(R.id.poi_count_libraries);
        poiPanel.daycareLabel = (TextView) overlay.findViewById(R.id.poi_count_restaurants);
        poiPanel.schoolLabel = (TextView) overlay.findViewById(R.id.poi_count_schools);
        poiPanel.busStopLabel = (TextView) overlay.findViewById(R.id.poi_count_supermarkets);
        poiPanel.trainLabel = (TextView) overlay.findViewById(R.id.poi_count_gyms);
        poiPanel.leisureLabel = (TextView) overlay.findViewById(R.id.poi_count_shops);
        poiPanel.metroLabel = (TextView) overlay.findViewById(R.id.poi_count_playgrounds);
        poiPanel.tabLabelOne = (TextView) overlay.findViewById(R.id.poi_count_parks);
        poiPanel.tabLabelThree = (TextView) overlay.findViewById(R.id.poi_count_beaches);
        poiPanel.tabLabelTwo = (TextView) overlay.findViewById(R.id.poi_title_garage);
        poiPanel.shoppingIcon = (ImageView) overlay.findViewById(R.id.poi_image_cinema);
        poiPanel.placeIcon = (ImageView) overlay.findViewById(R.id.poi_image_beach);
        poiPanel.natureIcon = (ImageView) overlay.findViewById(R.id.poi_image_cafes);
        poiPanel.daycareIcon = (ImageView) overlay.findViewById(R.id.poi_image_school);
        poiPanel.schoolIcon = (ImageView) overlay.findViewById(R.id.poi_image_culinary);
        poiPanel.leisureIcon = (ImageView) overlay.findViewById(R.id.poi_image_park);
        poiPanel.busStopIcon = (ImageView) overlay.findViewById(R.id.poi_image_art);
        poiPanel.trainIcon = (ImageView) overlay.findViewById(R.id.poi_image_allday);
        poiPanel.metroIcon = (ImageView) overlay.findViewById(R.id.poi_image_shopping);
        poiPanel.tabIconTwo = (ImageView) overlay.findViewById(R.id.poi_image_garage);
        poiPanel.tabIconOne = (ImageView) overlay.findViewById(R.id.poi_image_nature);
        poiPanel.tabIconThree = (ImageView) overlay.findViewById(R.id.poi_image_exercise);
        poiPanel.garageTab = overlay.findViewById(R.id.poi_tab_garage);
        // Seller type 1 keeps metroMode on and labels the second tab with the site name string;
        // any other value turns metroMode off and uses the private label.
        if (propertyView.listing.sellerType == 1) {
            poiPanel.metroMode = true;
            poiPanel.tabLabelTwo.setText(R.string.site_name);
        } else {
            poiPanel.metroMode = false;
            poiPanel.tabLabelTwo.setText(R.string.menu_text_private);
        }
        // Thirteen clickable views each get a PoiCategoryClickListener with a distinct index from
        // 0 to 12, so the index alone identifies the view clicked.
        poiPanel.garageTab.setOnClickListener(new PoiCategoryClickListener(poiPanel, 4));
        poiPanel.tabRowOne.setOnClickListener(new PoiCategoryClickListener(poiPanel, 8));
        poiPanel.tabRowTwo.setOnClickListener(new PoiCategoryClickListener(poiPanel, 9));
        poiPanel.tabRowThree.setOnClickListener(new PoiCategoryClickListener(poiPanel, 10));
        poiPanel.shoppingRow.setOnClickListener(new PoiCategoryClickListener(poiPanel, 11));
        poiPanel.placeRow.setOnClickListener(new PoiCategoryClickListener(poiPanel, 12));
        poiPanel.natureRow.setOnClickListener(new PoiCategoryClickListener(poiPanel, 0));
        poiPanel.daycareRow.setOnClickListener(new PoiCategoryClickListener(poiPanel, 1));
        poiPanel.schoolRow.setOnClickListener(new PoiCategoryClickListener(poiPanel, 2));
        poiPanel.leisureRow.setOnClickListener(new PoiCategoryClickListener(poiPanel, 3));
        poiPanel.busStopRow.setOnClickListener(new PoiCategoryClickListener(poiPanel, 5));
        poiPanel.trainRow.setOnClickListener(new PoiCategoryClickListener(poiPanel, 6));
        poiPanel.metroRow.setOnClickListener(new PoiCategoryClickListener(poiPanel, 7));
        // categoryIndex is set back to -1 after selectCategory(-1), so the panel starts with no
        // category and on the first tab, whatever selectCategory does to the index.
        poiPanel.selectCategory(-1);
        poiPanel.categoryIndex = -1;
        poiPanel.selectTab(0);
        // The suggestion list starts empty, and the adapter holds this list.
        ArrayList suggestions = new ArrayList();
        SuggestionAdapter adapter = new SuggestionAdapter(activity, suggestions);
        poiPanel.searchField.setAdapter(adapter);
        // A negative vertical offset moves the drop-down 225dp upward, converted to pixels for the
        // device density.
        poiPanel.searchField.setDropDownVerticalOffset(-NumberUtils.dp(activity, 225));
        // Picking a suggestion goes to AddressSuggestionListener and touching the field goes to
        // TouchActionListener, both bound to the panel.
        poiPanel.searchField.setOnItemClickListener(new AddressSuggestionListener(poiPanel, 1));
        poiPanel.searchField.setOnTouchListener(new TouchActionListener(poiPanel, 5));
        mapScreen.searchState = poiPanel;
        mapScreen.imageSlider = root.findViewById(R.id.pictureSlider);
        mapScreen.openHouseLayout = root.findViewById(R.id.openHouseLayout);
        mapScreen.openHouseText = root.findViewById(R.id.openHouseText);
        mapScreen.hospitalIcon = root.findViewById(R.id.openHousePlus);
        mapScreen.parkingIcon = root.findViewById(R.id.map_image);
        mapScreen.pharmacyIcon = root.findViewById(R.id.map_fullscreen);
        mapScreen.cafeIcon = root.findViewById(R.id.scrollImage);
        mapScreen.infoPanel = root.findViewById(R.id.mapOptionsLayout);
        mapScreen.distanceText = root.findViewById(R.id.mapOptionText);
        mapScreen.durationText = root.findViewById(R.id.mapOptionText2);
        mapScreen.addressText = root.findViewById(R.id.mapOptionText3);
        mapScreen.streetView = root.findViewById(R.id.estate_street);
        mapScreen.mapView = root.findViewById(R.id.estate_map);
        // The header slider starts visible while the street and map views are INVISIBLE, keeping
        // their layout space until a toggle shows them.
        mapScreen.headerImage.setVisibility(View.VISIBLE);
        mapScreen.streetView.setVisibility(View.INVISIBLE);
        mapScreen.mapView.setVisibility(View.INVISIBLE);
        // The lifecycle order matches compact mode: onCreate and onResume before getMapAsync.
        mapScreen.mapView.onCreate(null);
        mapScreen.mapView.onResume();
        mapScreen.mapView.getMapAsync(activity);
        mapScreen.streetOverlay = root.findViewById(R.id.estate_streetoverlay);
        mapScreen.streetOverlayIcon = root.findViewById(R.id.streetOverlayIcon);
        mapScreen.schoolIcon = root.findViewById(R.id.estate_mapoverlay);
        mapScreen.shopIcon = root.findViewById(R.id.estate_streetoverlay2);
        mapScreen.trainIcon = root.findViewById(R.id.streetOverlayIcon2);
        mapScreen.favoriteButton = root.findViewById(R.id.favoriteImage);
        mapScreen.profileImage = root.findViewById(R.id.profileImage);
        mapScreen.bankRateLayout = root.findViewById(R.id.showBankRateLayout);
        mapScreen.compareLayout = root.findViewById(R.id.showCompareLayout);
        mapScreen.expandButton = root.findViewById(R.id.estate_expand);
        mapScreen.closeButton = root.findViewById(R.id.estate_close);
        mapScreen.floatingButtons = root.findViewById(R.id.estate_buttons);
        mapScreen.shareButton = root.findViewById(R.id.estate_share);
        mapScreen.toolbar = root.findViewById(R.id.estate_toolbar);
        mapScreen.sizeIconLarge(mapScreen.parkingIcon);
        ImageLoader.load(activity, R.drawable.imagebuttonoverlay_selected, mapScreen.parkingIcon);
        ImageLoader.load(activity, R.drawable.maptilt, mapScreen.cafeIcon);
        ImageLoader.load(activity, R.drawable.imagebuttonoverlay, mapScreen.shopIcon);
        ImageLoader.load(activity, R.drawable.mapstreetviewicon, mapScreen.schoolIcon);
        ImageLoader.load(activity, R.drawable.mapoverviewicon, mapScreen.trainIcon);
        ImageLoader.load(activity, R.drawable.mapfullscreen, mapScreen.pharmacyIcon);
        mapScreen.hospitalIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.openhouseplus));
        // update() runs only after every view field of the map screen has been assigned and its
        // icons loaded.
        mapScreen.update();
        ((ImageView) root.findViewById(R.id.estate_dummystreet)).setOnTouchListener(new MapTouchListener(mapScreen, 1));
        // Unlike the compact branch, this background task starts whether or not the listing has
        // images.
        TaskRunnable task = new TaskRunnable(mapScreen, 7);
        new Thread(task).start();
        SliderView slider = mapScreen.imageSlider;
        // The adapter gets the listing's own image list rather than a copy, because the reference
        // is assigned; the empty list made just before is replaced.
        ArrayList images = propertyView.listing.imageUrls;
        ListingAdapterBase pagerAdapter = new ListingAdapterBase();
        pagerAdapter.items = new ArrayList();
        new ArrayList();
        pagerAdapter.items = images;
        pagerAdapter.activity = activity;
        slider.setSliderAdapter(pagerAdapter);
        // The slider shows only when the header is visible and there are at least two images; with
        // zero or one image it keeps its layout visibility.
        if (mapScreen.headerImage.getVisibility() == View.VISIBLE && propertyView.listing.imageUrls.size() > 1) {
            mapScreen.imageSlider.setVisibility(View.VISIBLE);
        }
        // The banner reached here is whatever the PropertyView already held, possibly null; a new
        // banner replaces it further down.
        if (propertyView.listing.hasSaleBanner) {
            SaleBanner banner = propertyView.saleBanner;
            if (banner != null) {
                banner.loadPrice();
            }
        } else {
            SaleBanner banner = propertyView.saleBanner;
            if (banner != null) {
                banner.view.setVisibility(View.GONE);
            }
        }
        // Noise data for the estate id loads asynchronously, with an AnalyticsHolder bound to the
        // map screen as the result target.
        VelretorApi.loadNoiseData(activity, propertyView.listing.estateId, new AnalyticsHolder(mapScreen, 15));
        // CardClickListener indices 2 to 8 go to the seven map icons; 0 is the open-house banner
        // and 1 is the compare layout.
        mapScreen.parkingIcon.setOnClickListener(new CardClickListener(mapScreen, 2));
        mapScreen.cafeIcon.setOnClickListener(new CardClickListener(mapScreen, 3));
        mapScreen.shopIcon.setOnClickListener(new CardClickListener(mapScreen, 4));
        mapScreen.schoolIcon.setOnClickListener(new CardClickListener(mapScreen, 5));
        mapScreen.trainIcon.setOnClickListener(new CardClickListener(mapScreen, 6));
        mapScreen.pharmacyIcon.setOnClickListener(new CardClickListener(mapScreen, 7));
        mapScreen.hospitalIcon.setOnClickListener(new CardClickListener(mapScreen, 8));
        // With no open-house date, the banner is collapsed to height 0 rather than hidden, and it
        // gets no click listener.
        String openHouseRaw = propertyView.listing.openHouseDate;
        if (openHouseRaw == null || openHouseRaw.equals("")) {
            mapScreen.openHouseLayout.getLayoutParams().height = 0;
        } else {
            String rawDate = propertyView.listing.openHouseDate;
            // The pattern has no zone, so the date is read in the device's default time zone and
            // compared with now in milliseconds. A parse failure only prints the trace and leaves
            // upcoming false, which collapses the banner as if the date had passed.
            DateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            // The banner is only shown for a date that is still to come
            boolean upcoming = false;
            try {
                Date eventDate = isoFormat.parse(rawDate);
                Calendar eventCal = Calendar.getInstance();
                Calendar nowCal = Calendar.getInstance();
                eventCal.setTime(eventDate);
                nowCal.setTime(new Date());
                if (eventCal.getTimeInMillis() > nowCal.getTimeInMillis()) {
                    upcoming = true;
                }
            } catch (ParseException ex) {
                ex.printStackTrace();
            }
            if (upcoming) {
                // Upcoming dates open the banner at 50dp.
                mapScreen.openHouseLayout.getLayoutParams().height = NumberUtils.dp(activity, 50);
                DateFormat isoParser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                Locale locale = new Locale("da", "DK");
                // Day and month names follow the Danish locale. The text is split on dots and
                // rejoined with only the first dot: "lørdag 05. jan. 14:00" splits into "lørdag
                // 05", " jan" and " 14:00", giving "lørdag 05. jan 14:00". With fewer than two
                // dots, parts[2] throws, and the catch keeps the unsplit text.
                DateFormat displayFormat = new SimpleDateFormat("EEEE dd. MMM HH:mm", locale);
                String formatted = "";
                try {
                    formatted = displayFormat.format(isoParser.parse(propertyView.listing.openHouseDate));
                    String[] parts = formatted.split("\\.");
                    formatted = parts[0] + "." + parts[1] + parts[2];
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                ListingDetails details = propertyView.listing;
                propertyView.notes = details.street;
                // Property types below 20 get the "Åbent hus" prefix and one title string; types
                // 20 and above get "Tvangsauktion" and another, so type 24, for example, takes the
                // second branch. The title ends with the street, which is first stored in notes.
                if (details.propertyType < 20) {
                    mapScreen.openHouseText.setText("Åbent hus " + formatted);
                    propertyView.title = activity.getString(R.string.integrationTestPhoneOption) + " " + propertyView.notes;
                } else {
                    mapScreen.openHouseText.setText("Tvangsauktion " + formatted);
                    propertyView.title = activity.getString(R.string.ThemeOverlay_App_Services_slider) + " " + propertyView.notes;
                }
                // startTime keeps the raw ISO text, not the display form.
                propertyView.startTime = propertyView.listing.openHouseDate;
            } else {
                mapScreen.openHouseLayout.getLayoutParams().height = 0;
            }
            // The click listener is bound whenever a date string exists, even when the banner was
            // collapsed because the date has passed.
            mapScreen.openHouseLayout.setOnClickListener(new CardClickListener(mapScreen, 0));
        }
        MainActivity mainActivity = mapScreen.activity;
        GlobalVariables appState = mainActivity.appState;
        PropertyView sessionView = mapScreen.session;
        // savedEstate needs an app state, a login session and the estate id in cacheEntries. The
        // (long) cast boxes the id as a Long, so contains matches only Long elements.
        if (appState != null) {
            AppPreferences preferences = mainActivity.preferences;
            // getClass() is called only for its effect of throwing NullPointerException when
            // preferences is null; the login check itself is static.
            preferences.getClass();
            if (AppPreferences.getLoginSession(mainActivity) != null && mainActivity.appState.cacheEntries.contains((long) sessionView.listing.estateId)) {
                mapScreen.savedEstate = true;
            }
        }
        // A saved estate hides the bank rate link, gives the compare layout a 7dp left margin and
        // loads the profile image.
        if (mapScreen.savedEstate) {
            mapScreen.bankRateLayout.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mapScreen.compareLayout.getLayoutParams();
            layoutParams.leftMargin = NumberUtils.dp(mainActivity, 7);
            mapScreen.compareLayout.setLayoutParams(layoutParams);
            ImageLoader.load(mainActivity, R.drawable.profile, mapScreen.profileImage);
        }
        if (mainActivity.appState != null) {
            AppPreferences preferences = mainActivity.preferences;
            preferences.getClass();
            if (AppPreferences.getLoginSession(mainActivity) != null) {
                // Every listener whose id equals the estate id marks the favourite; the loop has
                // no break, so a duplicate id just repeats the same marking.
                for (int index = 0; index < mainActivity.appState.listeners.size(); index++) {
                    if (((ListingItem) mainActivity.appState.listeners.get(index)).id == sessionView.listing.estateId) {
                        mapScreen.favoriteButton.setColorFilter(Color.parseColor("#FFB0CC"));
                        mapScreen.markFavorite();
                        mapScreen.selected = true;
                    }
                }
            }
        }
        // Without a match, the button is unmarked and tinted grey, so the tint follows the state
        // found above.
        if (!mapScreen.selected) {
            mapScreen.unmarkFavorite();
            mapScreen.favoriteButton.setColorFilter(Color.parseColor("#5a626b"));
        }
        // Clicking the favourite button calls toggleFavorite on the map screen.
        mapScreen.favoriteButton.setOnClickListener(v -> mapScreen.toggleFavorite());
        mapScreen.compareLayout.setOnClickListener(new CardClickListener(mapScreen, 1));
        // The bank link opens the bank sheet (ClickDispatcher 20); ActionClickListener 5 wants an ActionHolder, not this MapScreen.
        ViewActivityRef bankRef = new ViewActivityRef();
        bankRef.activity = mainActivity;
        bankRef.view = mapScreen.bankRateLayout;
        mapScreen.bankRateLayout.setOnClickListener(new ClickDispatcher(bankRef, 20));
        // The map screen becomes the PropertyView's presenter, reachable by code that holds only
        // the view.
        propertyView.presenter = mapScreen;
        int statusCode = propertyView.listing.propertyType;
        // The slot rule is the same as in compact mode but uses PropertyCardHolder: types 7 and 8
        // fill secondSlot with true, and all others fill firstSlot with false. After that, three
        // AdManagerAdViews, in the ad container and the two ad holders, each get the same targeted
        // request.
        if (statusCode == 7 || statusCode == 8) {
            ((View) firstSlot).setVisibility(View.GONE);
            ((View) secondSlot).setVisibility(View.VISIBLE);
            View slotTwo = (View) secondSlot;
            new PropertyCardHolder(slotTwo, activity, propertyView, true);
        } else {
            ((View) firstSlot).setVisibility(View.VISIBLE);
            ((View) secondSlot).setVisibility(View.GONE);
            View slotOne = (View) firstSlot;
            new PropertyCardHolder(slotOne, activity, propertyView, false);
        }
        ((AdManagerAdView) ((View) thirdSlot).findViewById(R.id.adView)).loadAd(new AdManagerAdRequest.Builder()
                .addCustomTargeting("market", "dk")
                .addCustomTargeting("domain", "listings.example")
                .addCustomTargeting("categories", Arrays.asList("news", "home"))
                .build());
        ((AdManagerAdView) headerLayout.findViewById(R.id.adView)).loadAd(new AdManagerAdRequest.Builder()
                .addCustomTargeting("market", "dk")
                .addCustomTargeting("domain", "listings.example")
                .addCustomTargeting("categories", Arrays.asList("news", "home"))
                .build());
        ((AdManagerAdView) titleText.findViewById(R.id.adView)).loadAd(new AdManagerAdRequest.Builder()
                .addCustomTargeting("market", "dk")
                .addCustomTargeting("domain", "listings.example")
                .addCustomTargeting("categories", Arrays.asList("news", "home"))
                .build());
        View arrowView = firstArrow;
        // A new sale banner always replaces the earlier one and starts hidden. It loads only when
        // the app state's settings listing has this estate id and a sale banner; in that case the
        // settings listing replaces propertyView.listing before loadPrice runs. A null settings
        // listing throws at the id comparison.
        propertyView.saleBanner = new SaleBanner(arrowView, activity, propertyView, false);
        propertyView.saleBanner.view.setVisibility(View.GONE);
        ListingDetails settingsListing = activity.appState.settings;
        if (settingsListing.estateId == propertyView.listing.estateId) {
            if (settingsListing.hasSaleBanner) {
                propertyView.listing = settingsListing;
                propertyView.saleBanner.loadPrice();
            } else {
                propertyView.saleBanner.view.setVisibility(View.GONE);
            }
        }
        // The free-text box is rooted in the up-icon view; Typeface.defaultFromStyle(1) gives the
        // bold default face and 0 the normal one.
        View freeText = leftIcon;
        FreeTextHolder freeTextHolder = new FreeTextHolder();
        freeTextHolder.mode = 1;
        freeTextHolder.boldFont = Typeface.defaultFromStyle(1);
        freeTextHolder.regularFont = Typeface.defaultFromStyle(0);
        freeTextHolder.root = freeText;
        freeTextHolder.propertyView = propertyView;
        freeTextHolder.activity = activity;
        freeTextHolder.expandable = freeText.findViewById(R.id.expandablePopularNow);
        View boxHeader = freeTextHolder.header = freeText.findViewById(R.id.boxHeader);
        freeTextHolder.arrowImage = freeText.findViewById(R.id.footer_arrow);
        freeTextHolder.topText = freeText.findViewById(R.id.footer_top);
        freeTextHolder.bottomText = freeText.findViewById(R.id.footer_bottom);
        View cardOne = (ConstraintLayout) freeText.findViewById(R.id.freeTextOne);
        View cardTwo = (ConstraintLayout) freeText.findViewById(R.id.freeTextTwo);
        ImageView boxImage = (ImageView) freeText.findViewById(R.id.boxImage);
        View contentRoot = freeText.findViewById(R.id.follower);
        freeTextHolder.followerView = contentRoot;
        // The follower section is driven by a MessagingHelper, and its container is emptied so it
        // starts with no child views each time this runs.
        MessagingHelper messaging = new MessagingHelper();
        new SimpleDateFormat("yyyy-MM-dd");
        messaging.primary = contentRoot;
        messaging.secondary = activity;
        ViewGroup container = (LinearLayout) contentRoot.findViewById(R.id.followerContainer);
        messaging.tertiary = container;
        container.removeAllViews();
        ((TextView) contentRoot.findViewById(R.id.followListingPriceLayout)).setOnClickListener(new ClickDispatcher(messaging, 12));
        // String.replace swaps every "id" in the path, and this path contains only the one
        // placeholder, so estate 123 gives "api/v2/estate/123/improvedhistory", which is appended
        // to the API base URL.
        int historyEstateId = propertyView.listing.estateId;
        ResultHandler historyHandler = new ResultHandler(messaging, 12);
        "api/v2/estate/id/improvedhistory".replace("id", historyEstateId + "");
        String url = "https://api.listings.example/" + "api/v2/estate/id/improvedhistory".replace("id", historyEstateId + "");
        ResponseHandler responseHandler = new ResponseHandler(historyHandler, 28);
        ErrorListener errorListener = new ErrorListener(14);
        Request request = new WatchlistRequest2(url, responseHandler, errorListener, activity, 5);
        // Every request built here gets a RetryPolicy with the same argument and goes on the
        // shared queue from GlobalVariables.getInstance().
        request.retryPolicy = new RetryPolicy(99999);
        GlobalVariables.getInstance().addToRequestQueue(request);
        View popularityView = freeText.findViewById(R.id.PopularNowTile);
        freeTextHolder.popularityView = popularityView;
        ConfigHolder popularityHolder = new ConfigHolder();
        popularityHolder.root = popularityView;
        popularityHolder.propertyView = propertyView;
        popularityHolder.activity = activity;
        popularityHolder.viewsTitle = popularityView.findViewById(R.id.currentViewsTitle);
        popularityHolder.viewsText = popularityView.findViewById(R.id.currentViews);
        popularityHolder.watchlistTitle = popularityView.findViewById(R.id.addedToWatchlistTitle);
        popularityHolder.watchlistText = popularityView.findViewById(R.id.addedToWatchlist);
        popularityHolder.speedView = popularityView.findViewById(R.id.speedView);
        popularityHolder.infoButton = popularityView.findViewById(R.id.contentEntry);
        // Popularity stats are reused from the app state when its userLevel equals this estate id
        // and networkService is set; for estate 123 with userLevel 123 and stats present, no
        // request is sent. Otherwise the popularity endpoint is queued.
        GlobalVariables appState1 = activity.appState;
        int userLevelValue = appState1.userLevel;
        int popularityEstateId = propertyView.listing.estateId;
        if (userLevelValue == popularityEstateId && appState1.networkService != null) {
            PopularityStats popularity = appState1.networkService;
            popularityHolder.bindPopularity(popularity);
        } else {
            ResultHandler popularityHandler = new ResultHandler(popularityHolder, 11);
            "api/v2/estate/id/popularity".replace("id", popularityEstateId + "");
            String popularityUrl = "https://api.listings.example/" + "api/v2/estate/id/popularity".replace("id", popularityEstateId + "");
            ResponseHandler popularityResponse = new ResponseHandler(popularityHandler, 29);
            ErrorListener popularityError = new ErrorListener(15);
            Request popularityRequest = new SecuredRequest(popularityUrl, popularityResponse, popularityError, activity, 9);
            popularityRequest.retryPolicy = new RetryPolicy(99999);
            GlobalVariables.getInstance().addToRequestQueue(popularityRequest);
        }
        ((View) popularityHolder.infoButton).setOnClickListener(new ClickDispatcher(popularityHolder, 11));
        // The free-text header and the two cards share one listener class, told apart by 0, 1 and
        // 2.
        boxHeader.setOnClickListener(new FreeTextClickListener(freeTextHolder, 0));
        cardOne.setOnClickListener(new FreeTextClickListener(freeTextHolder, 1));
        cardTwo.setOnClickListener(new FreeTextClickListener(freeTextHolder, 2));
        propertyView.freeText = freeTextHolder;
        // The location stats panel is rooted in the down-image layout and starts on tab 1; four
        // tiles below become its default, living-time, schools and sales content.
        View locationRoot = (View) letters;
        LocationStatsPanel locationStats = new LocationStatsPanel();
        locationStats.selectedTab = 1;
        locationStats.boldFont = Typeface.defaultFromStyle(1);
        locationStats.regularFont = Typeface.defaultFromStyle(0);
        locationStats.livingTimeCard = locationRoot;
        locationStats.controller = propertyView;
        locationStats.activity = activity;
        locationStats.expandable = locationRoot.findViewById(R.id.expandableLocationStats);
        View headerRow = locationStats.municipalityCard = locationRoot.findViewById(R.id.locationBoxHeader);
        locationStats.expandArrow = locationRoot.findViewById(R.id.footer_arrow);
        locationStats.livingTimeLabel = locationRoot.findViewById(R.id.footer_top2);
        locationStats.salesLabel = locationRoot.findViewById(R.id.footer_bottom2);
        locationStats.municipalityLabel = locationRoot.findViewById(R.id.footer_top_right);
        locationStats.schoolsLabel = locationRoot.findViewById(R.id.footer_bottom_right);
        View livingRow = (ConstraintLayout) locationRoot.findViewById(R.id.freeTextOne);
        View salesRow = (ConstraintLayout) locationRoot.findViewById(R.id.freeTextTwo);
        View schoolsRow = (ConstraintLayout) locationRoot.findViewById(R.id.freeTextThree);
        View riskRow = (ConstraintLayout) locationRoot.findViewById(R.id.freeTextFour);
        locationStats.expandIcon = locationRoot.findViewById(R.id.boxImage);
        // The risk tile's MapController binds feedback from the app state when feedbackCount
        // equals the estate id and storageService is set; otherwise it loads municipality data.
        View riskCard = locationRoot.findViewById(R.id.RiskTile);
        locationStats.defaultContent = riskCard;
        MapController mapController = new MapController();
        mapController.root = riskCard;
        mapController.propertyView = propertyView;
        mapController.activity = activity;
        mapController.titleText = riskCard.findViewById(R.id.neighborhoodTitle);
        mapController.ratingText = riskCard.findViewById(R.id.neighborhoodRating);
        mapController.salesProgressText = riskCard.findViewById(R.id.salesProgress);
        mapController.salesLabel = riskCard.findViewById(R.id.salesProgressLabel);
        mapController.populationLabel = riskCard.findViewById(R.id.populationLabel);
        mapController.populationText = riskCard.findViewById(R.id.populationProgress);
        mapController.growthText = riskCard.findViewById(R.id.growthIndicator);
        GlobalVariables appState2 = activity.appState;
        int feedbackValue = appState2.feedbackCount;
        int feedbackEstateId = propertyView.listing.estateId;
        if (feedbackValue == feedbackEstateId && appState2.storageService != null) {
            FeedbackModel feedback = appState2.storageService;
            mapController.bindFeedback(feedback);
        } else {
            VelretorApi.loadMunicipality(activity, feedbackEstateId, new ResultHandler(mapController, 13));
        }
        // The price tile reuses area stats when lifeCount equals the estate id and eventBus is
        // set; otherwise it loads days for sale. Its info button is wired first either way.
        View priceCard = locationRoot.findViewById(R.id.PriceStatsTile);
        locationStats.livingTimeContent = priceCard;
        PriceStatsHolder priceHolder = new PriceStatsHolder(1);
        priceHolder.root = priceCard;
        priceHolder.propertyView = propertyView;
        priceHolder.activity = activity;
        priceHolder.titleText = priceCard.findViewById(R.id.timeOnMarketTitle);
        priceHolder.valueText = priceCard.findViewById(R.id.timeOnMarket);
        priceHolder.trafficLabel = priceCard.findViewById(R.id.trafficLabel);
        priceHolder.trafficGauge = priceCard.findViewById(R.id.trafficLevel);
        View priceInfoButton = priceCard.findViewById(R.id.contentEntry);
        priceHolder.infoButton = priceInfoButton;
        priceInfoButton.setOnClickListener(new ClickDispatcher(priceHolder, 13));
        GlobalVariables appState3 = activity.appState;
        int lifeValue = appState3.lifeCount;
        int noiseEstateId = propertyView.listing.estateId;
        if (lifeValue == noiseEstateId && appState3.eventBus != null) {
            AreaStats areaStats = appState3.eventBus;
            priceHolder.bindStats(areaStats);
        } else {
            VelretorApi.loadDaysForSale(activity, noiseEstateId, new ResultHandler(priceHolder, 14));
        }
        View riskGridCard = locationRoot.findViewById(R.id.DistrictRiskTile);
        locationStats.schoolsContent = riskGridCard;
        DistrictContextHolder districtHolder = new DistrictContextHolder();
        // The ten chart icon ids are stored in order from 00 to 90, so list index 3 is
        // chart_icon30; selectedIndex -1 means none is chosen.
        ArrayList iconIds = new ArrayList();
        districtHolder.iconIds = iconIds;
        districtHolder.selectedIndex = -1;
        districtHolder.root = riskGridCard;
        districtHolder.propertyView = propertyView;
        districtHolder.activity = activity;
        districtHolder.titleText = riskGridCard.findViewById(R.id.schoolsTitle);
        districtHolder.subtitleText = riskGridCard.findViewById(R.id.schoolsSubtitle);
        GridLayout grid = (GridLayout) riskGridCard.findViewById(R.id.schoolsTile);
        districtHolder.totalText = riskGridCard.findViewById(R.id.interestRateTotal);
        districtHolder.labelText = riskGridCard.findViewById(R.id.interestRateLabel);
        districtHolder.topLayout = riskGridCard.findViewById(R.id.schoolsLayoutTop);
        districtHolder.bottomLayout = riskGridCard.findViewById(R.id.schoolsLayoutBottom);
        iconIds.add(Integer.valueOf(R.id.chart_icon00));
        iconIds.add(Integer.valueOf(R.id.chart_icon10));
        iconIds.add(Integer.valueOf(R.id.chart_icon20));
        iconIds.add(Integer.valueOf(R.id.chart_icon30));
        iconIds.add(Integer.valueOf(R.id.chart_icon40));
        iconIds.add(Integer.valueOf(R.id.chart_icon50));
        iconIds.add(Integer.valueOf(R.id.chart_icon60));
        iconIds.add(Integer.valueOf(R.id.chart_icon70));
        iconIds.add(Integer.valueOf(R.id.chart_icon80));
        iconIds.add(Integer.valueOf(R.id.chart_icon90));
        // The stored config is reused when countryCode equals this listing's addressId and is not
        // empty. Objects.equals treats two nulls as equal, and null is not "", so a null on both
        // sides also reuses it.
        if (Objects.equals(activity.appState.countryCode, propertyView.listing.addressId) && !Objects.equals(activity.appState.countryCode, "")) {
            districtHolder.bindConfig(activity.appState.settingsState);
        } else {
            // Otherwise the address id replaces the "dawaId" placeholder in the school endpoint
            // URL, and a null addressId throws NullPointerException in replace. Unlike the other
            // requests, errors here go to a CallbackAdapter around the same result handler.
            String addressId = propertyView.listing.addressId;
            ResultHandler schoolHandler = new ResultHandler(districtHolder, 15);
            "https://www.dingeo.dk/_ah/api/bvsskoleendpoint/v1/getSkole/?adresseid=dawaId".replace("dawaId", addressId);
            String schoolUrl = "https://www.dingeo.dk/_ah/api/bvsskoleendpoint/v1/getSkole/?adresseid=dawaId".replace("dawaId", addressId);
            ResponseHandler schoolResponse = new ResponseHandler(schoolHandler, 12);
            CallbackAdapter schoolError = new CallbackAdapter(schoolHandler, 13);
            Request schoolRequest = new SecuredRequest(schoolUrl, schoolResponse, schoolError, activity, 6);
            schoolRequest.retryPolicy = new RetryPolicy(99999);
            GlobalVariables.getInstance().addToRequestQueue(schoolRequest);
        }
        // The listings tile empties its container, then fills it from the app state's history when
        // bestStage equals the estate id and history is not empty; otherwise it queues the
        // recent-sales request.
        View listRoot = locationRoot.findViewById(R.id.ListingsTile);
        locationStats.salesContent = listRoot;
        ListingHolder listHolder = new ListingHolder();
        listHolder.root = listRoot;
        listHolder.propertyView = propertyView;
        listHolder.activity = activity;
        ViewGroup listContainer = (LinearLayout) listRoot.findViewById(R.id.listingsContainer);
        listHolder.container = listContainer;
        listContainer.removeAllViews();
        GlobalVariables appState4 = activity.appState;
        if (appState4.bestStage == propertyView.listing.estateId && appState4.history.size() != 0) {
            listHolder.populateRows(activity.appState.history);
        } else {
            int recentEstateId = propertyView.listing.estateId;
            ResultHandler recentHandler = new ResultHandler(listHolder, 16);
            "api/v2/estate/id/recentsold".replace("id", recentEstateId + "");
            String recentUrl = "https://api.listings.example/" + "api/v2/estate/id/recentsold".replace("id", recentEstateId + "");
            ResultHandler recentWrapper = new ResultHandler(recentHandler, 1);
            ErrorListener recentError = new ErrorListener(9);
            Request recentRequest = new WatchlistRequest2(recentUrl, recentWrapper, recentError, activity, 4);
            recentRequest.retryPolicy = new RetryPolicy(99999);
            GlobalVariables.getInstance().addToRequestQueue(recentRequest);
        }
        // The header and the four rows use one listener class with indices 0 to 4.
        headerRow.setOnClickListener(new LocationStatsClickListener(locationStats, 0));
        livingRow.setOnClickListener(new LocationStatsClickListener(locationStats, 1));
        salesRow.setOnClickListener(new LocationStatsClickListener(locationStats, 2));
        schoolsRow.setOnClickListener(new LocationStatsClickListener(locationStats, 3));
        riskRow.setOnClickListener(new LocationStatsClickListener(locationStats, 4));
        propertyView.locationStats = locationStats;
        // The risk and expandable panels are stored on the PropertyView.
        View riskRootView = (View) drawables;
        propertyView.riskPanel = new RiskPanel(riskRootView, propertyView, activity);
        View expandableRoot = expandableLayout;
        propertyView.expandablePanel = new ExpandablePanel(expandableRoot, propertyView, activity);
        int typeCode = propertyView.listing.propertyType;
        // Types 5 and 25 hide the price menu view and create no PriceMenuView, leaving
        // propertyView.priceMenu as it was.
        if (typeCode == 5 || typeCode == 25) {
            rightIcon.setVisibility(View.GONE);
        } else {
            View priceMenuRoot = rightIcon;
            propertyView.priceMenu = new PriceMenuView(priceMenuRoot, propertyView, activity);
        }
        View infoRoot = infoSection;
        // The info section's two buttons share ShareClickListener, with 0 for the share image and
        // 1 for the white image.
        BankSettings bank = new BankSettings(4);
        bank.root = infoRoot;
        bank.propertyView = propertyView;
        View buttonOne = infoRoot.findViewById(R.id.shareImage);
        bank.shareButton = buttonOne;
        View buttonTwo = infoRoot.findViewById(R.id.WhiteImage);
        bank.whiteButton = buttonTwo;
        TextView titleView = (TextView) infoRoot.findViewById(R.id.addToList);
        TextView subtitleView = (TextView) infoRoot.findViewById(R.id.removeFromList);
        ImageView iconOne = (ImageView) infoRoot.findViewById(R.id.ListingImageBack);
        ImageView iconTwo = (ImageView) infoRoot.findViewById(R.id.ListingImageBack2);
        bank.activity = activity;
        buttonOne.setOnClickListener(new ShareClickListener(bank, 0));
        buttonTwo.setOnClickListener(new ShareClickListener(bank, 1));
        int stageCode = propertyView.listing.propertyType;
        // Only types 4 and 24 get an AreaStatsHolder in the stats section, which the constructor
        // left GONE.
        if (stageCode == 4 || stageCode == 24) {
            View statsRoot = statsSection;
            new AreaStatsHolder(statsRoot, propertyView, activity);
        }
        // This ListingHolder uses the three-argument constructor, unlike the no-argument one
        // above, and is not stored.
        View propertyListRoot = pictureView;
        new ListingHolder(propertyListRoot, propertyView, activity);
        View neighborRoot = leftImage;
        propertyView.neighborhoodPanel = new NeighborhoodPanel(neighborRoot, propertyView, activity);
        // Clicks on the down image go through a ClickDispatcher with a ViewActivityRef holding
        // that view and the activity.
        View viewRoot = rightImage;
        ViewActivityRef viewRef = new ViewActivityRef();
        viewRef.view = viewRoot;
        viewRef.activity = activity;
        viewRoot.setOnClickListener(new ClickDispatcher(viewRef, 3));
        View articleRoot = badgeImage;
        new ArticleCardHolder(activity, articleRoot);
    }

    /**
     * Moves both bounds to the ends of letters, the same values setSelectedLetters picks for empty
     * arguments, and then redraws.
     */
    public void resetSelection() {
        secondSlot = ((ArrayList) letters).get(0);
        thirdSlot = StringUtils.getFromEnd(1, (ArrayList) letters);
        refreshSelection();
    }

    /**
     * Validates the bounds, redraws the picker and then pushes the range into the search filters
     * and chip rows.
     */
    public void refreshSelection() {
        // A bound that is not in letters, such as the "" set by the constructor, falls back to the
        // first letter or to the getFromEnd element.
        if (!((ArrayList) letters).contains((String) secondSlot)) {
            secondSlot = ((ArrayList) letters).get(0);
        }
        if (!((ArrayList) letters).contains((String) thirdSlot)) {
            thirdSlot = StringUtils.getFromEnd(1, (ArrayList) letters);
        }
        ((ImageView) leftImage).setImageDrawable((Drawable) ((ArrayList) drawables).get(((ArrayList) letters).indexOf(secondSlot)));
        ((ImageView) rightImage).setImageDrawable((Drawable) ((ArrayList) drawables).get(((ArrayList) letters).indexOf(thirdSlot)));
        // The range counts as full when the lower bound is the first letter and the upper is the
        // last. "A" to "G" gives the white header and the statistics title, with both icons GONE
        // and the badge INVISIBLE. Any narrower range, such as "B" to "G", gives the green
        // background, shows the two selected drawables as icons and makes the badge visible.
        boolean equals = ((String) secondSlot).equals(((ArrayList) letters).get(0));
        MainActivity activity = this.activity;
        if (!equals || !((String) thirdSlot).equals(((ArrayList) letters).get(((ArrayList) letters).size() - 1))) {
            ImageLoader.loadBackground(activity, R.drawable.green_test_you, (RelativeLayout) headerLayout);
            ((ImageView) leftIcon).setVisibility(View.VISIBLE);
            ((ImageView) rightIcon).setVisibility(View.VISIBLE);
            ((ImageView) leftIcon).setImageDrawable((Drawable) ((ArrayList) drawables).get(((ArrayList) letters).indexOf(secondSlot)));
            ((ImageView) rightIcon).setImageDrawable((Drawable) ((ArrayList) drawables).get(((ArrayList) letters).indexOf(thirdSlot)));
            ((TextView) titleText).setText(R.string.error_user_blocked);
            ((ImageView) badgeImage).setVisibility(View.VISIBLE);
        } else {
            ImageLoader.loadBackground(activity, R.drawable.white, (RelativeLayout) headerLayout);
            ((TextView) titleText).setTextColor(Color.parseColor("#141516"));
            ((TextView) titleText).setText(R.string.action_show_statistics);
            ((ImageView) leftIcon).setVisibility(View.GONE);
            ((ImageView) rightIcon).setVisibility(View.GONE);
            ((ImageView) badgeImage).setVisibility(View.INVISIBLE);
        }
        // These activity flags and the static side-menu flag are set on every refresh, in both
        // branches.
        activity.pendingSearch = true;
        activity.pendingResume = true;
        MainActivity.sideMenuEnabled = true;
        activity.uiEnabled = true;
        String firstLetter = (String) secondSlot;
        String secondLetter = (String) thirdSlot;
        // Bounds at the ends become empty filters: "B" to "G" passes ("B", ""), and "A" to "G"
        // passes ("", "").
        String firstFilter = "";
        if (!firstLetter.equals(((ArrayList) letters).get(0))) {
            firstFilter = firstLetter;
        }
        String secondFilter = "";
        if (!secondLetter.equals(((ArrayList) letters).get(((ArrayList) letters).size() - 1))) {
            secondFilter = secondLetter;
        }
        // getClass() throws only when settingsHelper is null; applyFilters is static.
        activity.settingsHelper.getClass();
        SearchNavigator.applyFilters(activity, firstFilter, secondFilter);
        // rootView is a SearchPanels only for an object from the selector constructor. The chip
        // rows are rebuilt in the order address, price, saved and filter, and then the list
        // refreshes.
        SearchPanels panels = (SearchPanels) rootView;
        panels.inputController.buildAddressChips();
        panels.inputController.buildPriceChips();
        panels.inputController.buildSavedChips();
        panels.inputController.buildFilterChips();
        panels.inputController.refreshChipList();
    }

    /**
     * Selector mode: all three slots start as "", so the first refreshSelection replaces the
     * bounds with the ends of letters. The constructor draws nothing itself; the picker shows
     * images only after setSelectedLetters or resetSelection.
     */
    public EstateDetailSections(SearchPanels panels, MainActivity activity) {
        firstSlot = "";
        secondSlot = "";
        thirdSlot = "";
        this.rootView = panels;
        this.activity = activity;
        // drawables and letters are parallel lists: p1 to p7 line up with "A" to "G", so "C" at
        // index 2 picks p3.
        drawables = new ArrayList();
        letters = new ArrayList();
        ((ArrayList) drawables).add(activity.getResources().getDrawable(R.drawable.p1));
        ((ArrayList) drawables).add(activity.getResources().getDrawable(R.drawable.p2));
        ((ArrayList) drawables).add(activity.getResources().getDrawable(R.drawable.p3));
        ((ArrayList) drawables).add(activity.getResources().getDrawable(R.drawable.p4));
        ((ArrayList) drawables).add(activity.getResources().getDrawable(R.drawable.p5));
        ((ArrayList) drawables).add(activity.getResources().getDrawable(R.drawable.p6));
        ((ArrayList) drawables).add(activity.getResources().getDrawable(R.drawable.p7));
        ((ArrayList) letters).add("A");
        ((ArrayList) letters).add("B");
        ((ArrayList) letters).add("C");
        ((ArrayList) letters).add("D");
        ((ArrayList) letters).add("E");
        ((ArrayList) letters).add("F");
        ((ArrayList) letters).add("G");
        // The views come from the panels' root; leftImage and rightImage show the two bounds, and
        // leftIcon and rightIcon repeat them in the header when the range is narrowed.
        headerLayout = panels.root.findViewById(R.id.selectlayout);
        titleText = panels.root.findViewById(R.id.mainText);
        leftImage = panels.root.findViewById(R.id.left_image);
        rightImage = panels.root.findViewById(R.id.right_image);
        firstArrow = panels.root.findViewById(R.id.little_down);
        infoSection = panels.root.findViewById(R.id.little_down_1);
        mapSection = panels.root.findViewById(R.id.little_down_2);
        statsSection = panels.root.findViewById(R.id.little_down_3);
        expandableLayout = panels.root.findViewById(R.id.littlelayout);
        headerLayout = panels.root.findViewById(R.id.selectlayout);
        pictureView = panels.root.findViewById(R.id.bottom_piclayout);
        leftIcon = panels.root.findViewById(R.id.left_icon);
        rightIcon = panels.root.findViewById(R.id.right_icon);
        badgeImage = panels.root.findViewById(R.id.allLayout);
        // Six targets share FilterStepClickListener with indices 0 to 5, all bound to this object.
        firstArrow.setOnClickListener(new FilterStepClickListener(this, 0));
        infoSection.setOnClickListener(new FilterStepClickListener(this, 1));
        mapSection.setOnClickListener(new FilterStepClickListener(this, 2));
        statsSection.setOnClickListener(new FilterStepClickListener(this, 3));
        headerLayout.setOnClickListener(new FilterStepClickListener(this, 4));
        badgeImage.setOnClickListener(new FilterStepClickListener(this, 5));
    }

    /** Same as resetSelection (the name the chip bar's reset uses). */
    public final void resetSort() {
        resetSelection();
    }
}
