/*
 * Holds the map search screen's shared state: static type flags and search switches, the old
 * activity, and every filter section's controller, views, lists and wheel positions. Its methods
 * coordinate those sections: resetFlags, closeAllSections and closeOtherSections set the suspend
 * flags and then call each section's own toggle, and resetSearchForm returns every section to its
 * defaults. reloadMap tears down markers and overlay and hands the rest to a DelayedRefreshThread
 * that finishes on the UI thread, while refreshMarkers picks between a region query and a tile
 * overlay from the zoom and the activity's flags. The text-search members near the end forward to
 * textSearch when it is set, and several methods are plain aliases of others.
 */
package app.mapui;

import app.motion.PropertyTypeFilter;

import app.search.DrawerState;
import search.ExtraFilterSection;
import app.search.FilterPanelController;
import app.search.FormHelper;
import app.search.RangeFilterSection;
import app.search.SearchFilterController;
import app.search.SearchFormController;
import app.search.YearRangeController;
import app.search.filter.FloorSliderState;
import app.cards.MetaRecord;
import app.login2.PanelViews;

import app.map.cluster.CameraStateHelper;
import app.map.cluster.MapMarkerController;

import app.delegate2.AnalyticsHolder;
import app.velretor.util.SearchUtils;
import app.prefs.AppPreferences;
import app.prefs.SecurePrefs;

import utils.NumberUtils;
import app.cards.ConfigState;
import app.pricefilter.SearchScreen;

import cards.ActivityRef;
import wheel.WheelView;
import listener.WheelListener;
import tutorial.TutorialStep;
import tutorial.TutorialView;
import model.SearchModel;
import cache.ResultCache;
import area.AreaController;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velretor.velretor.MainActivityOld;
import com.velretor.velretor.R;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.google.android.gms.maps.model.VisibleRegion;
import com.wang.avi.AVLoadingIndicatorView;

import helper.MaterialNumberPickerLibrary;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;

import androidx.appcompat.app.AlertDialog;

public final class SearchMapController {
    /**
     * Static, so shared by every controller instance; startTutorial clears it before the tutorial
     * sequence starts.
     */
    public static boolean searchPending;
    public static boolean autoSearchEnabled = true;
    /**
     * The eight static type flags are set to true by SearchTypeClickListener, typeFlagOne for mode
     * 0 through typeFlagSeven for mode 6 and typeFlagEight for any other mode; nothing in this
     * class clears them.
     */
    public static boolean typeFlagOne;
    public static boolean typeFlagFive;
    public static boolean typeFlagFour;
    public static boolean typeFlagSix;
    public static boolean typeFlagSeven;
    public static boolean typeFlagEight;
    public static boolean typeFlagThree;
    public static boolean typeFlagTwo;
    /**
     * The screen every method works on; reload returns without doing anything while it is null,
     * but the other methods dereference it directly, so it must be set first.
     */
    public MainActivityOld activity;
    public android.view.ViewGroup rootLayout;
    public ScrollView scrollView;
    public boolean isOpen;
    public AlertDialog dialog;
    public boolean isReady;
    public boolean isShowingList;
    public boolean isUpdating;
    public SearchModel searchModel;
    public ResultCache resultCache;
    public SearchActionHandler searchScreen;
    /** Searches again when a place is picked in the location box (the drawer's search). */
    public SearchActionHandler locationHandler;
    /** The old screen's two search boxes, whose overlays are hidden while an account request runs. */
    public SearchBox primarySearch;
    public SearchBox secondarySearch;
    /** The suggestions popup of the location box. */
    public android.widget.PopupWindow popupWindow;

    /** A search box of the old screen: its overlay covers it while it can't be used. */
    public static final class SearchBox {
        public View overlay;
    }
    public ActivityRef activityRef;
    public AreaController areaController;
    /**
     * resetSearchForm resets it, and refreshMarkers reads its pendingValue as a String: a
     * non-empty value makes a low-zoom refresh still query the visible region.
     */
    public FormHelper filterStore;
    public AVLoadingIndicatorView loadingIndicator;
    public TextView headerText;
    public TextView subHeaderText;
    public TextView countText;
    public TextView statusText;
    public Switch visibilitySwitch;
    public EditText minPriceInput;
    public EditText maxPriceInput;
    public LinearLayout containerLayout;
    public RelativeLayout drawerPanel;
    /**
     * The property-type filter; resetSearchForm reads its holder back as a SearchMapController and
     * walks that holder's selectedList, iconList and defaultIcons together.
     */
    public PropertyTypeFilter statePresenter;
    public ExpandableRelativeLayout typePanel;
    public TextView typeTitle;
    public ArrayList typeViews;
    /**
     * iconList, defaultIcons and selectedList are parallel, slot i of each belonging to one
     * property type, so iconList and defaultIcons must be at least as long as selectedList or the
     * reset loop throws IndexOutOfBoundsException.
     */
    public ArrayList<ImageView> iconList = new ArrayList<>();
    public String[] typeNames;
    public ArrayList<Drawable> defaultIcons = new ArrayList<>();
    public ArrayList selectedIcons;
    public ArrayList typeValues;
    public ImageView typeArrow;
    public ImageView typeIcon;
    public RelativeLayout typeHeader;
    public ConstraintLayout typeLayout;
    public ArrayList<Boolean> selectedList = new ArrayList<>();
    // The property-type filter's views and lists (filled by app.motion.PropertyTypeFilter.findViews,
    // one slot per property type).
    public ArrayList<ImageView> markerList = new ArrayList<>();
    public ArrayList<String> defaultDrawables = new ArrayList<>();
    public ArrayList<String> originalIcons = new ArrayList<>();
    public ExpandableRelativeLayout expandPanel;
    public ImageView searchIcon;
    public ImageView closeIcon;
    public TextView resultCountText;
    public RelativeLayout mainPanel;
    // The search icons dimmed while the login form shows, and whether the search is active.
    public ImageView primaryIcon;
    public ImageView secondaryIcon;
    public boolean active;
    /**
     * closeOtherSections numbers the section controllers as mapController 0, listPanel 1,
     * sortAdapter 2, pageController 3, detailController 4, filterPanel 5, refreshHelper 6 and
     * filterAdapter 7; resetSearchForm sets mapController's form pickers to 0 and 16.
     */
    public RangeFilterSection mapController;
    public ExpandableRelativeLayout mapPanel;
    public MaterialNumberPickerLibrary minPicker;
    public MaterialNumberPickerLibrary maxPicker;
    public TextView mapTitle;
    public TextView mapValue;
    public TextView mapMinText;
    public TextView mapMaxText;
    public String[] mapOptions;
    public String[] mapMinValues;
    public String[] mapMaxValues;
    public int mapMinIndex;
    public int mapMaxIndex;
    public ImageView mapArrow;
    public RelativeLayout mapHeader;
    public FilterPanelController listPanel;
    public ExpandableRelativeLayout listExpandPanel;
    public RelativeLayout listHeader;
    public TextView listTitle;
    public TextView listValue;
    public TextView listMinText;
    public TextView listMaxText;
    public TextView listMinLabel;
    public TextView listMaxLabel;
    public TextView listUnitText;
    public WheelView listMinWheel;
    public WheelView listMaxWheel;
    public WheelListener listMinListener;
    public WheelListener listMaxListener;
    public ImageView listArrow;
    public ImageView listIcon;
    public String[] listOptions;
    public String[] listMinValues;
    public String[] listMaxValues;
    public int listMinIndex;
    public int listMaxIndex;
    public SearchFilterController sortAdapter;
    public ExpandableRelativeLayout sortPanel;
    public RelativeLayout sortHeader;
    public TextView sortTitle;
    public TextView sortValue;
    public TextView sortUnitText;
    public WheelView sortMinWheel;
    public WheelView sortMaxWheel;
    public WheelListener sortMinListener;
    public WheelListener sortMaxListener;
    public ImageView sortArrow;
    public ImageView sortIcon;
    public ArrayList sortItems;
    public ArrayList sortMinValues;
    public ArrayList sortMaxValues;
    public int sortMinIndex;
    public int sortMaxIndex;
    public AnalyticsHolder pageController;
    public RelativeLayout pagePanel;
    public RelativeLayout pageHeader;
    public TextView pageTitle;
    public TextView pageValue;
    public TextView pageMinText;
    public TextView pageMaxText;
    public TextView pageUnitText;
    public WheelView pageMinWheel;
    public WheelView pageMaxWheel;
    public WheelListener pageMinListener;
    public WheelListener pageMaxListener;
    public ImageView pageArrow;
    public ImageView pageIcon;
    public ArrayList pageItems;
    public ArrayList pageMinValues;
    public ArrayList pageMaxValues;
    public int pageMinIndex;
    public int pageMaxIndex;
    public RangeFilterSection detailController;
    public ExpandableRelativeLayout detailPanel;
    public RelativeLayout detailHeader;
    public TextView detailTitle;
    public TextView detailValue;
    public TextView detailMinText;
    public TextView detailMaxText;
    public TextView detailMinLabel;
    public TextView detailMaxLabel;
    public TextView detailUnitText;
    public TextView detailHint;
    public TextView detailSummary;
    public ImageView detailArrow;
    public ImageView detailIcon;
    public ArrayList detailItems;
    public ArrayList detailMinValues;
    public ArrayList detailMaxValues;
    public RelativeLayout detailMinRow;
    public RelativeLayout detailMaxRow;
    public RelativeLayout detailOptionRow;
    public RelativeLayout detailFooter;
    public FilterPanelController filterPanel;
    public ExpandableRelativeLayout filterExpandPanel;
    public RelativeLayout filterHeader;
    public TextView filterTitle;
    public TextView filterValue;
    public TextView filterMinText;
    public TextView filterMaxText;
    public TextView filterUnitText;
    public ImageView filterArrow;
    public ImageView filterIcon;
    public ImageView filterFirstIcon;
    public ImageView filterSecondIcon;
    public ImageView filterThirdIcon;
    public ImageView filterFourthIcon;
    public ArrayList<String> filterItems;
    public ArrayList filterIcons;
    public ArrayList filterStates;
    public RelativeLayout filterFirstRow;
    public RelativeLayout filterSecondRow;
    public RelativeLayout filterThirdRow;
    public RelativeLayout filterFourthRow;
    public YearRangeController refreshHelper;
    public ExpandableRelativeLayout refreshPanel;
    public WheelView refreshMinWheel;
    public WheelView refreshMaxWheel;
    public WheelListener refreshMinListener;
    public WheelListener refreshMaxListener;
    public TextView refreshTitle;
    public TextView refreshValue;
    public TextView refreshMinText;
    public TextView refreshMaxText;
    public TextView refreshMinLabel;
    public TextView refreshMaxLabel;
    public TextView refreshUnitText;
    public ArrayList refreshItems;
    public ArrayList refreshMinValues;
    public ArrayList refreshMaxValues;
    public int refreshMinIndex;
    public int refreshMaxIndex;
    public ImageView refreshArrow;
    public ImageView refreshIcon;
    public RelativeLayout refreshHeader;
    public SearchFilterController filterAdapter;
    public ExpandableRelativeLayout adapterPanel;
    public WheelView adapterMinWheel;
    public WheelView adapterMaxWheel;
    public WheelListener adapterMinListener;
    public WheelListener adapterMaxListener;
    public TextView adapterTitle;
    public TextView adapterValue;
    public TextView adapterMinText;
    public TextView adapterMaxText;
    public TextView adapterMinLabel;
    public TextView adapterMaxLabel;
    public TextView adapterUnitText;
    public ArrayList adapterItems;
    public ArrayList adapterMinValues;
    public ArrayList adapterMaxValues;
    public int adapterMinIndex;
    public int adapterMaxIndex;
    public ImageView adapterArrow;
    public ImageView adapterIcon;
    public RelativeLayout adapterHeader;
    public SearchFormController listController;
    public TextView formTitle;
    public TextView formValue;
    /**
     * collapse and clearFocus act on this field only when it is set, and do nothing before then.
     */
    public EditText searchInput;
    public ImageView formClearIcon;
    public DrawerState listAdapter;
    public TextView chipTitle;
    public TextView chipValue;
    public ImageView chipIcon;
    public ExtraFilterSection extraSection;
    public TextView welcomeTitle;
    public TextView welcomeText;
    public TextView welcomeHint;
    public TextView bannerTitle;
    public TextView bannerText;
    public TextView promoTitle;
    public TextView promoText;
    public TextView infoTitle;
    public TextView infoText;
    public TextView infoHint;
    public TextView infoFooter;
    public ImageView imageIcon;
    public ImageView bannerIcon;
    public ImageView bannerCloseIcon;
    public ImageView promoIcon;
    public ImageView promoCloseIcon;
    public ImageView infoImage;
    public ImageView infoCloseIcon;
    public ImageView welcomeCloseIcon;
    public ImageView welcomeLogo;
    public RelativeLayout bannerPanel;
    public RelativeLayout promoPanel;
    public RelativeLayout infoPanel;
    /**
     * Written by resetFlags, closeAllSections and closeOtherSections: isSearchSuspended ends false
     * after resetFlags and closeAllSections but true after closeOtherSections, and every other
     * flag those methods write ends true.
     */
    public boolean isSearchSuspended;
    public boolean isRefreshSuspended;
    public boolean isMapSuspended;
    public boolean isListSuspended;
    public boolean isSortSuspended;
    public boolean isFilterSuspended;
    public boolean isSwipeSuspended;
    public boolean isFilterChanged;
    public boolean isMapMoved;
    public boolean isListReloading;
    public boolean isTabOpen;
    public boolean isSearchRunning;
    public boolean isFirstLoad;
    public boolean isDrawerOpen;
    public boolean isLocked;
    public boolean isAnimating;
    public boolean isPanelVisible;
    public View topDivider;
    public View bottomDivider;
    public View separatorView;
    public View dividerView;
    public View footerView;
    public View overlayView;
    public View cardView;
    public View contactSection;
    public View searchAreaSection;
    public View loadingView;

    /**
     * Static teardown of the map search: clears searchFlag and the markers, removes the overlay,
     * hides the info icon, filter bar, top and bottom bars and price label, and resets the search
     * state's filter store. The remaining work is left to a DelayedRefreshThread, which carries
     * the caller's force value on.
     */
    public static void reloadMap(MainActivityOld ownerObj, boolean force){
        ownerObj.searchFlag=false;
        // getClass here only makes a null markerSource throw NullPointerException before anything
        // is torn down.
        ownerObj.markerSource.getClass();
        MapMarkerController.clearMarkers(ownerObj);
        // map.clear runs only when an overlay exists; with no overlay the map is not cleared here,
        // though overlayMarkers and overlayActive are still reset just below.
        if (ownerObj.overlay != null) {
            ownerObj.overlay.setVisible(false);
            ownerObj.overlay.remove();
            ownerObj.map.clear();
        }
        ownerObj.overlayMarkers.clear();
        ownerObj.overlayActive = false;

        ownerObj.infoIcon.setVisibility(View.GONE);
        ownerObj.filterBar.setVisibility(View.GONE);

        ownerObj.topBar.setVisibility(View.GONE);
        ownerObj.bottomBar.setVisibility(View.GONE);
        ownerObj.priceLabel.setVisibility(View.GONE);
        ownerObj.searchState.filterStore.reset();
        // The thread is started, not joined, so reloadMap returns at once; its UI-thread task runs
        // about 100 ms later, or sooner if the thread is interrupted.
        Thread t = new DelayedRefreshThread(ownerObj, force);
        t.start();
    }

    /**
     * Sets ten flags (only isSearchSuspended false) and then calls each section's own toggle once,
     * ending with statePresenter and mapController. isMapSuspended, isListSuspended,
     * isSortSuspended, isFilterSuspended, isSwipeSuspended, isFilterChanged and isMapMoved keep
     * whatever values they had.
     */
    public final void resetFlags() {
        this.isSearchSuspended = false;
        this.isRefreshSuspended = true;
        this.isTabOpen = true;
        this.isListReloading = true;
        this.isSearchRunning = true;
        this.isFirstLoad = true;
        this.isDrawerOpen = true;
        this.isLocked = true;
        this.isAnimating = true;
        this.isPanelVisible = true;
        this.listPanel.onHeaderClick();
        this.sortAdapter.toggleSection();
        this.pageController.toggleExpanded();
        this.detailController.toggleVisibility();
        this.filterPanel.onHeaderClick();
        this.refreshHelper.toggle();
        this.filterAdapter.toggleSection();
        this.listController.setListeners();
        this.listAdapter.updateChipStates();
        this.statePresenter.toggleExpanded();
        this.mapController.toggleExpand();
    }

    // Sections are indexed 0..7 in the order they are checked below; index i is left as it is
    public final void closeOtherSections(int i) {
        this.isSearchSuspended = true;
        this.isRefreshSuspended = true;
        this.isMapSuspended = true;
        this.isListSuspended = true;
        this.isSortSuspended = true;
        this.isFilterSuspended = true;
        this.isSwipeSuspended = true;
        this.isFilterChanged = true;
        this.isMapMoved = true;
        // statePresenter has no index and is toggled on every call. Example: i = 3 runs every
        // section call except pageController.updateExpandState; i = -1 or 8 matches no index, so
        // all eight run.
        this.statePresenter.toggleExpanded();
        if (i != 0) {
            this.mapController.toggleExpand();
        }
        if (i != 1) {
            this.listPanel.toggleExpanded();
        }
        if (i != 2) {
            this.sortAdapter.syncExpansion();
        }
        if (i != 3) {
            this.pageController.updateExpandState();
        }
        if (i != 4) {
            this.detailController.toggleExpand();
        }
        if (i != 5) {
            this.filterPanel.toggleExpanded();
        }
        if (i != 6) {
            this.refreshHelper.updateExpansion();
        }
        if (i != 7) {
            this.filterAdapter.syncExpansion();
        }
    }

    /**
     * Runs the same calls in the same order as closeOtherSections with no section spared; the only
     * difference is that isSearchSuspended ends false here instead of true.
     */
    public final void closeAllSections() {
        this.isSearchSuspended = false;
        this.isRefreshSuspended = true;
        this.isMapSuspended = true;
        this.isListSuspended = true;
        this.isSortSuspended = true;
        this.isFilterSuspended = true;
        this.isSwipeSuspended = true;
        this.isFilterChanged = true;
        this.isMapMoved = true;
        this.statePresenter.toggleExpanded();
        this.mapController.toggleExpand();
        this.listPanel.toggleExpanded();
        this.sortAdapter.syncExpansion();
        this.pageController.updateExpandState();
        this.detailController.toggleExpand();
        this.filterPanel.toggleExpanded();
        this.refreshHelper.updateExpansion();
        this.filterAdapter.syncExpansion();
    }

    /**
     * Makes loadingView visible (0 is View.VISIBLE), hides drawerPanel, puts R.drawable.velkommen
     * into imageIcon and leaves bannerPanel as the only visible one of the banner, promo and info
     * panels, then sets isShowingList.
     */
    public final void showWelcome() {
        this.loadingView.setVisibility(0);
        this.drawerPanel.setVisibility(View.GONE);
        ViewDrawables.setImageFromRes(this.activity, R.drawable.velkommen, this.imageIcon);
        this.promoPanel.setVisibility(View.GONE);
        this.infoPanel.setVisibility(View.GONE);
        this.bannerPanel.setVisibility(View.VISIBLE);
        this.isShowingList = true;
    }

    // Builds the two tutorial steps and starts them as one sequence
    public final void startTutorial() {
        // getClass only makes a missing prefsHelper throw NullPointerException; the preference
        // itself is written through the static AppPreferences call.
        this.activity.prefsHelper.getClass();
        AppPreferences.setTutorialSearch(this.activity, true);
        this.scrollView.scrollTo(0, 0);
        searchPending = false;
        MainActivityOld activity = this.activity;
        // SecurePrefs serves here as the step sequence: its steps list and its listener are filled
        // below before start runs it.
        SecurePrefs sequence = new SecurePrefs(activity);
        // Step one targets the toolbar view and step two the search field, each with its text
        // shown as given.
        TutorialStep tutorialStep = new TutorialView(this.activity.findViewById(R.id.toolbar), "Her kan du vælge det område, du gerne vil søge i");
        TutorialStep tutorialStep2 = new TutorialView(this.activity.findViewById(R.id.searchField),"Dette er de boligtyper, du kan søge efter");

        // Both steps share colours, title and description sizes, typeface, dim colour, no shadow,
        // cancelable and no tint; they differ only in icon (iconSelected with 1, 0 against
        // iconNormal with 0, 0) and offset, +80 dp for step one and -100 dp for step two, turned
        // into pixels by dpToPx.
        tutorialStep.outerColorRes = 2131100527;
        tutorialStep.titleTextSize = 30;
        tutorialStep.descriptionTextSize = 16;
        tutorialStep.textColorRes = 2131100530;
        MainActivityOld activity2 = this.activity;
        tutorialStep.setTypeface(activity2.regularFont);
        tutorialStep.setIcon(activity2.iconSelected, 1, 0);
        tutorialStep.drawShadow = false;
        tutorialStep.offset = NumberUtils.dpToPx(activity2, 80);
        tutorialStep.dimColorRes = 2131099692;
        tutorialStep.cancelable = true;
        tutorialStep.tintTarget = false;

        MainActivityOld a = this.activity;
        tutorialStep2.outerColorRes = 2131100527;
        tutorialStep2.titleTextSize = 30;
        tutorialStep2.textColorRes = 2131100530;
        tutorialStep2.descriptionTextSize = 16;
        tutorialStep2.drawShadow = false;
        tutorialStep2.offset = -NumberUtils.dpToPx(a, 100);
        tutorialStep2.textColorRes = 2131100530;
        tutorialStep2.setTypeface(a.regularFont);
        tutorialStep2.dimColorRes = 2131099692;
        tutorialStep2.setIcon(a.iconNormal, 0, 0);
        tutorialStep2.cancelable = true;
        tutorialStep2.tintTarget = false;

        TutorialStep[] arr = new TutorialStep[] {tutorialStep, tutorialStep2};
        // steps must really be a LinkedList or the cast throws ClassCastException; the steps are
        // appended in array order, toolbar first.
        LinkedList steps = (LinkedList) sequence.steps;
        Collections.addAll(steps, arr);
        // The listener is a SearchFormController whose searchView is this controller.
        SearchFormController listener = new SearchFormController();
        listener.searchView = this;
        sequence.listener = listener;
        // The sequence is stored in activity.markerSelected and started through that field, so the
        // activity keeps hold of the running sequence.
        activity.markerSelected = sequence;
        this.activity.markerSelected.start();
    }

    /**
     * Returns the drawer to defaults: header set to the open_filters_modal string, filter store
     * reset, every property type deselected with its default icon back, map range pickers to 0 and
     * 16, each other section's own reset, search text cleared, and the scroll view brought to the
     * top.
     */
    public final void resetSearchForm() {
        this.headerText.setText(this.activity.getResources().getString(R.string.open_filters_modal));
        this.filterStore.reset();
        PropertyTypeFilter filter = this.statePresenter;
        // holder is cast back to SearchMapController on each access; the loop runs
        // selectedList.size() times, so an empty list skips straight to refreshIcons. Example:
        // three types with slot 1 selected end as false, false, false, each slot i showing
        // defaultIcons.get(i).
        for (int i = 0; i < ((SearchMapController)filter.holder).selectedList.size(); i++) {
            ((SearchMapController)filter.holder).selectedList.set(i, false);
            ((ImageView)((SearchMapController)filter.holder).iconList.get(i)).setImageDrawable((Drawable)((SearchMapController)filter.holder).defaultIcons.get(i));
        }
        filter.refreshIcons();
        RangeFilterSection mapController = this.mapController;
        // Example: a map range left at 3 to 10 goes back to 0 to 16, and both labels are then
        // redrawn from the new picker values.
        mapController.form.minPicker.setValue(0);
        mapController.form.maxPicker.setValue(16);
        mapController.updateMinLabel();
        mapController.updateMaxLabel();
        this.listPanel.resetFilters();
        this.sortAdapter.resetFilters();
        this.pageController.resetWheels();
        this.detailController.reset();
        this.filterPanel.resetFilters();
        this.refreshHelper.reset();
        this.filterAdapter.resetFilters();
        this.listController.clearText();
        // getClass only checks that listAdapter is present; nothing in it is reset here.
        this.listAdapter.getClass();
        this.scrollView.smoothScrollTo(0, 0);
    }

    /**
     * Chooses how the map shows results for the current camera. CameraStateHelper's static
     * tileRefreshPending and overlayDirty link successive calls: the query branch marks
     * tileRefreshPending and drops a dirty overlay once, while the other branch clears the marker
     * collections once after a query and marks the overlay dirty whenever it adds a tile overlay.
     */
    public final void refreshMarkers() {
        // With no map nothing is refreshed, and layoutReady keeps its value.
        if (this.activity.map == null){
            return;
        }

        VisibleRegion visibleRegion = this.activity.map.getProjection().getVisibleRegion();

        // Above zoom 14.5, or while either activity flag is set, the visible region is queried directly
        if(this.activity.map.getCameraPosition().zoom>14.5f || activity.searchFlag || activity.adminMode){
            // Example: at zoom 15 the region is queried and tileRefreshPending set; at zoom 12
            // savedBuildingIds, markerRegistry, pendingItems and the cluster items are cleared
            // once; a further call at 12 skips that clearing. Zoom exactly 14.5 takes the else
            // branch, as the test is strict.
            CameraStateHelper.tileRefreshPending=true;
            if(CameraStateHelper.overlayDirty){
                CameraStateHelper.overlayDirty =false;
                if(activity.overlay!=null){
                    activity.overlay.setVisible(false);
                    activity.overlay.remove();
                    activity.map.clear();
                }
            }
            SearchUtils.buildMapQuery(activity, visibleRegion, false);
        }else{
            if(CameraStateHelper.tileRefreshPending) {
                CameraStateHelper.tileRefreshPending=false;
                // An exception from any clear call is swallowed, so the collections after the
                // failing one stay as they were; tileRefreshPending is already false by then.
                try {
                    activity.savedBuildingIds.clear();
                    activity.markerRegistry.clear();
                    activity.pendingItems.clear();
                    activity.markerClickHandler.clearItems();
                    activity.markerClickHandler.cluster();
                }catch(Exception ex){
                    ex.getMessage();
                }
            }

            // pendingValue must hold a String, since a null one would throw here; a non-empty
            // value runs the region query even at low zoom, an empty one shows the tile overlay.
            if(!((String)this.filterStore.pendingValue).equals("")){
                SearchUtils.buildMapQuery(activity, visibleRegion, false);
            }else {
                // Tile-overlay path: clears searchFlag, marks the overlay dirty for the next query
                // branch, clears the map, hides the loading indicator and sets showTipsC before
                // the overlay is added; trackingHelper.getClass only throws if that helper is
                // null.
                activity.searchFlag=false;
                CameraStateHelper.overlayDirty=true;
                activity.map.clear();
                activity.loadingIndicator.setVisibility(View.GONE);
                activity.showTipsC=true;
                activity.trackingHelper.getClass();
                CameraStateHelper.addTileOverlay(activity);
            }
        }
        // Reached on every path past the null-map check, so both branches leave layoutReady false.
        activity.layoutReady=false;
    }

    /** Redraws the legacy screen's result lists from their adapters. */
    public final void refreshList() {
        // Each list is notified only when both it and its adapter exist, so a call before the
        // lists are built does nothing.
        if (activity.primaryList != null && activity.primaryList.getAdapter() != null) {
            activity.primaryList.getAdapter().notifyDataSetChanged();
        }
        if (activity.gridList != null && activity.gridList.getAdapter() != null) {
            activity.gridList.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Keeps whether the saved buildings are hidden: the screen's flag and the preference file
     * (key SavedBuildingsShown) both hold it.
     */
    public static void saveSavedState(MainActivityOld activity, boolean hidden) {
        // The stored value is the inverse of hidden: hidden true writes false both to the static
        // flag and to the preference. apply saves asynchronously, while the static flag changes at
        // once.
        MainActivityOld.savedBuildingsShown = !hidden;
        activity.getSharedPreferences("com.velretor.android.PREFERENCE_FILE", 0).edit()
                .putBoolean("SavedBuildingsShown", !hidden).apply();
    }

    /** Same as showWelcome: the drawer shows its welcome placeholder instead of results. */
    public final void showPlaceholder() {
        showWelcome();
    }

    /** Same as startTutorial, under the name the screen setup calls. */
    public final void showTutorial() {
        startTutorial();
    }

    /** Same as resetFlags: every section back to its default state after a saved search is restored. */
    public final void resetDefaults() {
        resetFlags();
    }

    /** Same as closeOtherSections, under the name the filter sections call. */
    public final void resetExcept(int i) {
        closeOtherSections(i);
    }

    // Views, item lists and wheel positions of the filter sections in app.search, which look
    // them up and fill them.
    public WheelView toSpinner;
    public WheelView fromSpinner;
    public ExpandableRelativeLayout rowPanel;
    public ImageView dropIcon;
    public ImageView logoIcon;
    public ArrayList<String> noteList;
    public ArrayList<String> favoriteList;
    public ArrayList<String> linkList;
    public FloorSliderState yearSelector;
    public FloorSliderState sizeSelector;
    public RelativeLayout resultPanel;
    public TextView addressText;
    public TextView typeText;
    public TextView phoneText;
    public TextView pricePerM2Text;
    public TextView roomsLabel;
    public TextView areaLabel;
    public TextView labelText;
    public TextView unitText;
    public TextView footerText;
    public TextView boxText;
    public TextView suffixText;
    public int pageSize;
    public int pageCount;
    public TextView ageLabel;
    public TextView ownerText;
    public TextView ageText;
    public TextView bathText;
    public TextView bedroomsText;
    public TextView bodyText;
    public TextView captionText;
    public TextView cityLabel;
    public TextView cityText;
    public TextView contactText;
    public TextView countLabel;
    public TextView dateText;
    public TextView descText;
    public TextView detailLabel;
    public TextView distanceText;
    public TextView emailText;
    public TextView fieldText;
    public TextView hintLabel;
    public TextView hintText;
    public TextView linkText;
    public TextView maxLabel;
    public TextView minLabel;
    public TextView moreLabel;
    public TextView moreText;
    public TextView nameLabel;
    public TextView noteText;
    public TextView openingText;
    public TextView placeLabel;
    public TextView prefixText;
    public TextView priceLabel;
    public TextView priceText;
    public TextView rateText;
    public TextView sizeLabel;
    public TextView sizeText;
    public TextView sourceLabel;
    public TextView sourceText;
    public TextView statusLabel;
    public TextView streetText;
    public TextView timeText;
    public TextView titleLabel;
    public TextView topText;
    public TextView typeLabel;
    public TextView valueLabel;
    public TextView valueText;
    public TextView websiteText;
    public TextView yearText;
    public TextView zipLabel;
    public TextView zipText;
    public TextView areaText;
    public ImageView arrowIcon;
    public ImageView backIcon;
    public ImageView checkIcon;
    public ImageView clearIcon;
    public ImageView expandIcon;
    public ImageView headerIcon;
    public ImageView helpIcon;
    public ImageView infoIcon;
    public ImageView lockIcon;
    public ImageView mapIcon;
    public ImageView photoIcon;
    public ImageView pinIcon;
    public ImageView ratingIcon;
    public ImageView starIcon;
    public ImageView thumbIcon;
    public ImageView upIcon;
    public RelativeLayout actionPanel;
    public RelativeLayout bottomPanel;
    public RelativeLayout buttonRow;
    public RelativeLayout filterContainer;
    public RelativeLayout priceLayout;
    public RelativeLayout toolbarPanel;
    public RelativeLayout headerPanel;
    public RelativeLayout buttonPanel;
    public RelativeLayout contentPanel;
    public RelativeLayout extraPanel;
    public RelativeLayout sidePanel;
    public RelativeLayout searchPanel;
    public ExpandableRelativeLayout advancedPanel;
    public ExpandableRelativeLayout drawerContent;
    public ExpandableRelativeLayout extraFilters;
    public ExpandableRelativeLayout slidePanel;
    public WheelView areaSpinner;
    public WheelView countSpinner;
    public WheelView maxPriceSpinner;
    public WheelView minPriceSpinner;
    public WheelView priceSpinner;
    public WheelView sortSpinner;
    public FloorSliderState areaSelector;
    public FloorSliderState citySelector;
    public FloorSliderState maxPriceSelector;
    public FloorSliderState priceSelector;
    public FloorSliderState roomsSelector;
    public FloorSliderState typeSelector;
    public ArrayList<String> areaList;
    public ArrayList<String> hiddenList;
    public ArrayList<String> itemList;
    public ArrayList<String> sectionList;
    public ArrayList<String> selectedCities;
    public ArrayList<String> selectedTypes;
    public ArrayList<String> tagList;
    public ArrayList<String> tagsList;
    public ArrayList<String> visibleList;
    public ArrayList<Drawable> drawableList = new ArrayList<>();
    public ArrayList<Drawable> roomList;
    public ArrayList<Drawable> bathList;
    public String[] areaNames;
    public String[] cityNames;
    public String[] countNames;
    public String[] roomNames;
    public String[] sortNames;
    public int columnCount;
    public int lastIndex;
    public int pageIndex;
    public int rowCount;
    public int selectedCount;
    public int selectedIndex;
    public int sortOrder;
    public int zoomLevel;
    public boolean isExpanded;
    public boolean isInitialized;
    public boolean isMapReady;
    public boolean skipLoader;
    public View lineView;
    public View shadowView;
    public LinearLayout filterLayout;
    public AlertDialog settings;
    public MetaRecord cameraHelper;
    // Set by the old screen's setup (MainScreenSetup) and by MainActivityOld / SearchScreen2:
    // the filter drawer model, the toolbar's cache helper, the contact and search-type icons of
    // the drawer header, the login state of its menu icon, whether the saved homes are shown,
    // and the state flags and lists MainActivityOld resets when it builds this controller.
    public app.search.FilterHolder mapPresenter;
    public ActivityRef cacheHelper;
    public ImageView shareIcon;
    public ImageView mailIcon;
    public ImageView webIcon;
    public ImageView callIcon;
    public ImageView badgeIcon;
    public ImageView favoriteIcon;
    public ImageView homeIcon;
    public ImageView locationIcon;
    public ImageView menuIcon;
    public boolean loggedIn;
    public boolean savedShown;
    public boolean flagA, flagB, flagC;
    public ArrayList listA, listB, listC, listD, listE, listF, listG;
    public boolean toggleA, toggleB, toggleC, toggleD, toggleE, toggleF, toggleG, toggleH, toggleI,
            toggleJ, toggleK, toggleL, toggleM, toggleN, toggleO, toggleP, toggleQ;
    /** The stored size range of this screen's drawer (set up by MainScreenSetup). */
    public app.data.DataStore dataStore;
    public PanelViews filterHelper;
    /** Runs the search once the map is ready, and keeps the last search's values (MainScreenSetup). */
    public SearchSummary toolbarHelper;
    /** Opens a favourite search from the legacy drawer's list. */
    public SavedSearchOpener opener = new SavedSearchOpener();

    // The main screen's text search reaches this controller (as MainActivity.searchController):
    // these members hand the work on to its search panel, app.pricefilter.SearchScreen.
    /** The search panel of the main screen's search bar (its query is the text the suggestions answer). */
    public SearchScreen textSearch;

    /** Tears the map search down and lets it run again (the area chooser switches mode first). */
    public void reload() {
        // Does nothing while activity is unset; force is always true from here.
        if (this.activity != null) {
            reloadMap(this.activity, true);
        }
    }

    /** Opens the search screen over the map (SearchScreen.setupListeners): its field takes the focus. */
    public void show() {
        // Like open, showSearch, clearSearch and resetSearch below, this does nothing while
        // textSearch is unset.
        if (this.textSearch != null) {
            this.textSearch.setupListeners();
        }
    }

    /**
     * The search bar's tap calls this right after show(): it puts the keyboard away; the search
     * screen stays open.
     */
    public void hide() {
        collapse();
    }

    /** Hides the keyboard of the search bar. */
    public void collapse() {
        if (this.searchInput != null) {
            // hideKeyboard gets the field and the field's own context, so activity is not touched
            // here.
            NumberUtils.hideKeyboard(this.searchInput, this.searchInput.getContext());
        }
    }

    /** Takes the focus off the search bar. */
    public void clearFocus() {
        if (this.searchInput != null) {
            this.searchInput.clearFocus();
        }
    }

    /** Applies a suggestion in the given mode (SearchScreen.open). */
    public void open(int mode, Object suggestion) {
        if (this.textSearch != null) {
            this.textSearch.open(mode, suggestion);
        }
    }

    /** Opens the search for a chosen place (SearchScreen.showSearch). */
    public void showSearch(ConfigState suggestion) {
        if (this.textSearch != null) {
            this.textSearch.showSearch(suggestion);
        }
    }

    /** Clears the current search (SearchScreen.clearSearch). */
    public void clearSearch() {
        if (this.textSearch != null) {
            this.textSearch.clearSearch();
        }
    }

    /** Clears the stored search and shows the placeholder title (SearchScreen.resetSearch). */
    public void resetSearch() {
        if (this.textSearch != null) {
            this.textSearch.resetSearch();
        }
    }
}
