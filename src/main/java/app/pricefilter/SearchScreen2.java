/*
 * Runs the saved-searches and search-agent screen of the legacy activity, and also applies a saved
 * search to the newer MainActivity. setupViews stores the legacy activity and builds helper
 * objects that point back at this screen. With a login session it binds views and icon listeners,
 * loads settings and listings through initGlobals, and may show the agent tip; without one it
 * shows the login screen. showAgentTip and showWatchedTip show tutorial overlays and share the
 * static tipShown flag. applySearchParams reuses the same fields as string slots, parsing an
 * &-separated key=value summary into them. It then restores the search, panels, map area and
 * toggles from those strings and refreshes the main view.
 */
package app.pricefilter;

import android.content.Context;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.panels.N1_2;

import app.velretor.api.VelretorApi;
import app.cards.ConfigState;
import app.cards.MetaRecord;
import app.listing.ui.ListingAdapter;
import app.login.LoginForm;
import app.map.ActivityStyler;
import app.prefs.AppPreferences;
import app.search.filter.BankSettings;
import com.velretor.velretor.MainActivity;
import com.velretor.velretor.MainActivityOld;
import com.velretor.velretor.R;
import com.cjj.MaterialRefreshLayout;
import androidx.core.content.res.ResourcesCompat;
import favoritesearch.SearchListAdapter;
import favoritesearch.ToggleAllClickListener;
import favoritesearch.ViewBinder;
import gestures.SlideController;
import textsearch.TextSearchPanel;
import toggles.UiToggles;
import tutorial.BackupResultSink;
import tutorial.TutorialCallback;
import tutorial.TutorialStep;
import tutorial.TutorialView;
import utils.NumberUtils;

import model.GlobalVariables;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Each field holds either a view or helper object (after setupViews) or a parsed filter string
 * (after applySearchParams), so every cast in a method assumes the last method that filled the
 * fields was the one it expects.
 */
public final class SearchScreen2 {
    /**
     * Shared by all instances: showWatchedTip sets it before showing its tip, and showAgentTip
     * clears it so the watched-listings tip can appear again afterwards.
     */
    public static boolean tipShown;
    /**
     * setupViews sets this to the MainActivityOld, which initGlobals and both tips cast it back
     * to; applySearchParams replaces it with the MetaRecord being applied and passes that record
     * to toggleDetailsPanel at the end.
     */
    public Object activity;
    /** The list the legacy screen gives the form when it builds it (empty at first). */
    public ArrayList items;
    /**
     * The login session, cast to BankSettings to show its user name, after setupViews; the maxUdg
     * value after applySearchParams.
     */
    public Object agentData;
    /**
     * The addIcon image after setupViews; in applySearchParams the readable location text, such as
     * a postal range with localized separators, which can become the title.
     */
    public Object addIcon;
    /**
     * The layout the watched-listings tip targets; the minSize value after applySearchParams.
     */
    public Object agentLayout;
    /**
     * The agentliner layout; the maxSize value after applySearchParams.
     */
    public Object bottomBar;
    /**
     * The mapView group; in applySearchParams the stednavn place name that prefixes the title.
     */
    public Object container;
    /**
     * Typed as KeyEvent.Callback so that it can hold both the ScrollView (setupViews) and the
     * MainActivity (applySearchParams), since views and activities both implement that interface.
     */
    public KeyEvent.Callback scrollView;
    /**
     * The title view; in applySearchParams every type= part joined with &, which goes to the right
     * panel's query.
     */
    public Object titleView;
    /**
     * The subtitle showing the user name; the min price string after applySearchParams.
     */
    public Object subtitleView;
    /**
     * The price view; the max price string after applySearchParams.
     */
    public Object priceView;
    /**
     * The size view; the minUdg string after applySearchParams.
     */
    public Object sizeView;
    /**
     * The icon image with toggle action 1; the gade street value after applySearchParams.
     */
    public Object filterIcon;
    /**
     * The addBankIcon image with toggle action 3; in applySearchParams the location parameters
     * passed as the search params.
     */
    public Object closeIcon;
    /**
     * The listView group; the minRooms string after applySearchParams.
     */
    public Object listContainer;
    /**
     * The layout the agent tip targets; the maxRooms string after applySearchParams.
     */
    public Object overviewLayout;
    /**
     * An empty ArrayList after setupViews and the minEnergi string after applySearchParams;
     * Serializable fits both.
     */
    public Serializable minEnergy;
    public Serializable maxEnergy;
    /**
     * The buy image with toggle action 0; the byggetMin string after applySearchParams.
     */
    public Object minBuildYear;
    /**
     * An empty ArrayList after setupViews; the maxEtage string after applySearchParams.
     */
    public Serializable maxFloor;
    public Serializable queryText;
    /**
     * Set only by applySearchParams, to the minGardenSize value.
     */
    public Object minGardenSize;
    /**
     * The editBankIcon image; the maxGardenSize string after applySearchParams.
     */
    public Object maxGardenSize;
    /**
     * The advisorName text; the minLiggetid string after applySearchParams.
     */
    public Object minStay;
    /**
     * The title2 text; the maxLiggetid string after applySearchParams.
     */
    public Object maxStay;
    /**
     * An empty ArrayList after setupViews; the byggetMax string after applySearchParams.
     */
    public Serializable maxBuildYear;
    /**
     * The refresh layout whose listener is a ViewBinder; the minEtage string after
     * applySearchParams.
     */
    public Object minFloor;
    /**
     * The UiToggles helper after setupViews; the poly or polygon value after applySearchParams.
     */
    public Object polygonFilter;
    /**
     * The ListingAdapter after setupViews; the whole chain=25 part after applySearchParams.
     */
    public Object chainFilter;
    /**
     * The SlideController after setupViews; the whole openhouse=1 part after applySearchParams.
     */
    public Object openHouseFilter;
    /**
     * The SearchListAdapter after setupViews; the whole tvang=1 part after applySearchParams.
     */
    public Object forcedSaleFilter;
    /** The legacy screen's activity, as setupViews stores it in activity (the names other callers read). */
    public Object host;
    /**
     * setupViews sets this to the same MainActivityOld as activity and host.
     */
    public Object context;
    /** The pins the old screen's pin loader shows in the list (ActionRunnable kind 0). */
    public ArrayList results;

    /** The list container under the name the pin loader clears. */
    public Object getResultContainer() {
        // Holds the listView group only after setupViews has bound it; after applySearchParams it
        // returns the minRooms string.
        return listContainer;
    }

    // scrolls the watched listings into view before highlighting them
    public static void showWatchedTip(SearchScreen2 screen) {
        // The flag is set before anything is shown, so later calls do nothing until showAgentTip
        // clears it.
        if (!tipShown) {
            tipShown = true;
            Rect rect = new Rect();
            ((ScrollView) screen.scrollView).getHitRect(rect);
            // getLocalVisibleRect overwrites rect and returns false when no part of agentLayout is
            // on screen; only then does the view scroll. For example, a layout bottom of 2400 px
            // and a dpToPx result of 1500 scroll to y = 900.
            if (!((RelativeLayout) screen.agentLayout).getLocalVisibleRect(rect)) {
                ((ScrollView) screen.scrollView)
                        .scrollTo(0, ((RelativeLayout) screen.agentLayout).getBottom() - NumberUtils.dpToPx((MainActivityOld) screen.activity, 500));
            }
            MainActivityOld mainActivity = (MainActivityOld) screen.activity;
            // The style matches showAgentTip's tip, except that this one turns off the shadow and
            // passes no callback.
            TutorialStep tipStep = new TutorialView((RelativeLayout) screen.agentLayout, "Her er overv\u00e5gede boliger");
            tipStep.backgroundColorRes = R.color.tipColor;
            tipStep.titleSize = 30;
            tipStep.descriptionSize = 16;
            tipStep.targetColorRes = 2131100530;
            tipStep.setTypeface(mainActivity.regularFont);
            tipStep.setIcon(((MainActivityOld) screen.activity).iconNormal, 0, 0);
            tipStep.drawShadow = false;
            tipStep.textColorRes = R.color.white;
            tipStep.cancelable = true;
            tipStep.transparentTarget = false;
            // No callback is given, so nothing of this screen runs when the tip closes.
            BackupResultSink.show(mainActivity, tipStep, null);
        }
    }

    /**
     * Ensures that globalVariables is set before the loads: it takes the Application object, and
     * falls back to a new GlobalVariables if the cast throws, as it does when the application is
     * of another class.
     */
    public void initGlobals() {
        if (((MainActivityOld)activity).globalVariables == null) {
            try {
                ((MainActivityOld)activity).globalVariables = (GlobalVariables) ((MainActivityOld)activity).getApplication();
            } catch (Exception e) {
                ((MainActivityOld)activity).globalVariables = new GlobalVariables();
            }
        }
        MainActivityOld mainActivity = (MainActivityOld) activity;
        mainActivity.globalVariables.getClass();
        // The activity is passed as both arguments to loadUserSettings. Both loads run on every
        // call, including every refresh().
        VelretorApi.loadUserSettings(mainActivity, mainActivity);
        VelretorApi.loadLatestListings((MainActivityOld)activity);
    }

    public void setupViews(MainActivityOld mainActivity) {
        // The activity is stored under three names before anything else, because the helpers below
        // reach it back through this screen.
        activity = mainActivity;
        host = mainActivity;
        context = mainActivity;
        // Each helper gets a back-reference to this screen and is parked in a filter-named field,
        // which applySearchParams later overwrites with strings.
        SlideController slideController = new SlideController();
        slideController.screen = this;
        openHouseFilter = slideController;
        SearchListAdapter searchListAdapter = new SearchListAdapter();
        // The search list adapter starts with swipe closed, empty search and zoom lists, no alerts
        // and every touch timestamp at zero.
        searchListAdapter.swipeOpen = false;
        searchListAdapter.searches = new ArrayList<>();
        searchListAdapter.zoomedByTap = new ArrayList<>();
        searchListAdapter.hasAlerts = false;
        searchListAdapter.lastDownTime = 0L;
        searchListAdapter.zoomDownTime = 0L;
        searchListAdapter.actionDownTime = 0L;
        searchListAdapter.secondActionDownTime = 0L;
        searchListAdapter.deleteDownTime = 0L;
        searchListAdapter.host = this;
        forcedSaleFilter = searchListAdapter;
        ListingAdapter listingAdapter = new ListingAdapter();
        listingAdapter.host = this;
        chainFilter = listingAdapter;
        UiToggles uiToggles = new UiToggles(7);
        uiToggles.screen = this;
        polygonFilter = uiToggles;
        // drawerMode and the four lists below are set before the login check, so they change even
        // when only the login screen is shown.
        MainActivityOld.drawerMode = 3;
        // Recreated on every call, discarding any strings that applySearchParams left in these
        // fields.
        minEnergy = new ArrayList();
        maxEnergy = new ArrayList();
        maxBuildYear = new ArrayList();
        maxFloor = new ArrayList();
        // With no stored session the flipper shows child 0 and the login screen opens. The method
        // then returns, leaving every view field unbound.
        if (AppPreferences.getLoginSession((MainActivityOld)activity) == null) {
            ((MainActivityOld)activity).viewFlipper.setDisplayedChild(0);
            ((MainActivityOld)activity).navigationHelper.showLoginScreen((MainActivityOld)activity);
            return;
        }
        else {
            // The session is kept and later cast to BankSettings to read userName for the
            // subtitle.
            agentData = AppPreferences.getLoginSession((MainActivityOld) activity);
            ((MainActivityOld)activity).searchState.headerIcon.setAlpha(255);
            ((MainActivityOld)activity).searchState.menuIcon.setAlpha(255);
            ((MainActivityOld) activity).searchState.loggedIn = true;
            // Dismissing an open filter panel also sets LoginForm.tutorialShown.
            if (((MainActivityOld)activity).filterPanel != null) {
                ((MainActivityOld)activity).filterPanel.dismiss(true);
                LoginForm.tutorialShown = true;
            }
            if (((MainActivityOld)activity).secondaryFilter != null) {
                ((MainActivityOld)activity).secondaryFilter.dismiss(true);
            }
            ((ImageView)((MainActivityOld)((SearchScreen2) ((SlideController) openHouseFilter).screen).activity).findViewById(R.id.image)).setImageDrawable(ResourcesCompat.getDrawable(((MainActivityOld)((SearchScreen2) ((SlideController) openHouseFilter).screen).activity).getResources(), R.drawable.card_menu_white, null));
            RelativeLayout localVizView = (RelativeLayout) ((MainActivityOld)activity).findViewById(R.id.localVizView);
            // The views below are what showWatchedTip, showAgentTip and getResultContainer later
            // cast back.
            titleView = (TextView) ((MainActivityOld)activity).findViewById(R.id.title);
            scrollView = (ScrollView) ((MainActivityOld)activity).findViewById(R.id.scrollView2);
            overviewLayout = (RelativeLayout) ((MainActivityOld)activity).findViewById(R.id.overviewLayout);
            agentLayout = (RelativeLayout) ((MainActivityOld)activity).findViewById(R.id.agentLayout);
            subtitleView = (TextView) ((MainActivityOld)activity).findViewById(R.id.subtitle);
            priceView = (TextView) ((MainActivityOld)activity).findViewById(R.id.price);
            sizeView = (TextView) ((MainActivityOld)activity).findViewById(R.id.size);
            filterIcon = (ImageView) ((MainActivityOld)activity).findViewById(R.id.icon);
            container = (ViewGroup) ((MainActivityOld)activity).findViewById(R.id.mapView);
            listContainer = (ViewGroup) ((MainActivityOld)activity).findViewById(R.id.listView);
            LinearLayout localVizOuterView = (LinearLayout) ((MainActivityOld)activity).findViewById(R.id.localVizOuterView);
            bottomBar = (LinearLayout) ((MainActivityOld)activity).findViewById(R.id.agentliner);
            addIcon = (ImageView) ((MainActivityOld)activity).findViewById(R.id.addIcon);
            closeIcon = (ImageView) ((MainActivityOld)activity).findViewById(R.id.addBankIcon);
            maxGardenSize = (ImageView) ((MainActivityOld)activity).findViewById(R.id.editBankIcon);
            minStay = (TextView) ((MainActivityOld)activity).findViewById(R.id.advisorName);
            maxStay = (TextView) ((MainActivityOld)activity).findViewById(R.id.title2);
            minBuildYear = (ImageView) ((MainActivityOld)activity).findViewById(R.id.buy);
            minFloor = (MaterialRefreshLayout) ((MainActivityOld)activity).findViewById(R.id.refresh);
            ((TextView)titleView).setTypeface(((MainActivityOld)activity).boldFont);
            ((TextView)subtitleView).setTypeface(((MainActivityOld)activity).boldFont);
            ((TextView)sizeView).setTypeface(((MainActivityOld)activity).regularFont);
            ((TextView)subtitleView).setText((String) ((BankSettings)agentData).userName);
            ((TextView)priceView).setTypeface(((MainActivityOld)activity).regularFont);
            ((TextView)maxStay).setTypeface(((MainActivityOld)activity).boldFont);
            ((TextView)minStay).setTypeface(((MainActivityOld)activity).boldFont);
            ((ImageView) ((SearchScreen2) ((UiToggles) polygonFilter).screen).filterIcon).setOnClickListener(new ToggleAllClickListener((UiToggles) polygonFilter, 1));
            ((ImageView) ((SearchScreen2) ((UiToggles) polygonFilter).screen).addIcon).setOnClickListener(new ToggleAllClickListener((UiToggles) polygonFilter, 2));
            ((ImageView) ((SearchScreen2) ((UiToggles) polygonFilter).screen).minBuildYear).setOnClickListener(new ToggleAllClickListener((UiToggles) polygonFilter, 0));
            ((ImageView) ((SearchScreen2) ((UiToggles) polygonFilter).screen).closeIcon).setOnClickListener(new ToggleAllClickListener((UiToggles) polygonFilter, 3));
            // The four icon listeners just above send toggle actions 1, 2, 0 and 3 to the shared
            // UiToggles. After that, the global variables are set up and the data loads start,
            // before the refresh listener is attached.
            initGlobals();
            ((MaterialRefreshLayout)minFloor).setMaterialRefreshListener(new ViewBinder(this));
            ((MainActivityOld)activity).prefsHelper.getClass();
            // The agent tip shows only when the TutorialAccount preference is still false, the end
            // drawer (gravity 8388613, Gravity.END) is open and the flipper is not on child 4.
            // showAgentTip then calls setTutorialAccount with true.
            if (!((MainActivityOld)activity).getSharedPreferences("com.velretor.android.PREFERENCE_FILE", Context.MODE_PRIVATE).getBoolean("TutorialAccount", false) && ((MainActivityOld) activity).drawerLayout.isDrawerOpen(8388613) && ((MainActivityOld)activity).viewFlipper.getDisplayedChild() != 4 && (MainActivityOld)activity != null) {
                showAgentTip();
            }
            // Set only when a map already exists; nothing here clears it.
            if (((MainActivityOld)activity).map != null)
                ((MainActivityOld)activity).mapReadyFlag = true;
        }
    }

    /**
     * Sets the account tutorial preference, scrolls to the top so that overviewLayout is in view,
     * and clears tipShown so that showWatchedTip can run again.
     */
    public void showAgentTip() {
        MainActivityOld mainActivity;
        (mainActivity = (MainActivityOld) activity).prefsHelper.getClass();
        AppPreferences.setTutorialAccount(mainActivity, true);
        ((ScrollView)scrollView).scrollTo(0,0);
        tipShown = false;
        MainActivityOld mainActivity2 = (MainActivityOld) activity;
        TutorialStep tipStep = new TutorialView((RelativeLayout)overviewLayout, "Her er s\u00f8geagenter");
        tipStep.backgroundColorRes = R.color.tipColor;
        tipStep.titleSize = 30;
        tipStep.descriptionSize = 16;
        tipStep.targetColorRes = 2131100530;
        tipStep.setTypeface(((MainActivityOld) activity).regularFont);
        ((TutorialStep)tipStep).textColorRes = R.color.white;
        tipStep.setIcon(((MainActivityOld) activity).iconNormal, 0, 0);
        ((TutorialStep)tipStep).cancelable = true;
        ((TutorialStep)tipStep).transparentTarget = false;
        // The only tip in this class that is given a callback: TutorialCallback of kind 1, bound
        // to this screen.
        BackupResultSink.show(mainActivity2, tipStep, new TutorialCallback(this, 1));
  }

    // applies the search params of a saved search; handles title display, ZIP code filtering, and map area selection
    public void applySearchParams(MainActivity mainActivity, MetaRecord meta) {
        String[] params; int count;
        if(mainActivity.selectedTab >= 0){
            if(meta.summary.contains("StartDate")) {
                params = meta.summary.split("&");
                count = params.length;
                int i;
                for (i = 0; i < count; ++i) {
                    if (params[i].contains("StartDate")) {
                        meta.summary.replace(params[i], "");
                        break;
                    }
                }
            }
            int margin = MainActivity.smallMarginPx;

        }else{
            int margin = MainActivity.smallMarginPx;
        }
        // On phone layouts the end drawer closes and the favorites tab is selected before the
        // search is applied.
        if(MainActivity.isPhoneLayout) {
            mainActivity.drawerLayout.closeDrawer(8388613);
            mainActivity.bottomNav.setSelectedItemId(R.id.action_favorites);
        }
        // Every filter slot is reset to an empty string, so a key that is absent from the summary
        // restores as empty. From here on, the view-named fields hold strings.
        titleView = "";
        subtitleView = "";
        priceView = "";
        sizeView = "";
        agentData = "";
        filterIcon = "";
        closeIcon = "";
        container = "";
        addIcon = "";
        listContainer = "";
        overviewLayout = "";
        agentLayout = "";
        bottomBar = "";
        minEnergy = "";
        maxEnergy = "";
        minGardenSize = "";
        maxGardenSize = "";
        minStay = "";
        maxStay = "";
        minBuildYear = "";
        maxBuildYear = "";
        minFloor = "";
        maxFloor = "";
        queryText = "";
        chainFilter = "";
        openHouseFilter = "";
        forcedSaleFilter = "";
        polygonFilter = "";
        // From here scrollView holds the MainActivity and activity holds the MetaRecord; every
        // later step reads them through these fields.
        scrollView = mainActivity;
        mainActivity.editing = true;
        // selectedTab goes back to -1 only when the map is hidden.
        if(!mainActivity.mapVisible) {
            mainActivity.selectedTab = -1;
        }
        activity = meta;
        MainActivity.firstRun = false;
        // Each part is tested against every prefix, not in an else-if chain. For example, an
        // iPostnr part with a comma skips the single-code branch and, further down, sets both
        // closeIcon and addIcon.
        params = meta.summary.split("&");
        count = params.length;
        String minNet = "", maxNet = "";
        int i;
        for (i = 0; i < count; ++i) {
            String param = params[i];
            // An exception in any branch drops only the rest of that part. For example,
            // "gade=".split("=") gives just ["gade"], so index 1 throws.
            try {
                if (param.contains("type=")) {
                    // type parts gather with a trailing &: type=1 and type=2 give
                    // "type=1&type=2&", which is trimmed after the loop.
                    titleView = titleView + param + "&";
                }
                if (param.startsWith("gade=")) {
                    filterIcon = param.split("=")[1];
                }
                // "kom=" has 4 characters, so a length over 6 requires at least 3 characters of
                // value.
                if (param.startsWith("kom=") && param.length() > 6) {
                    closeIcon = param;
                }
                // "iPostnr=" has 8 characters, so over 10 requires at least 3 of value. The first
                // such code also fills an empty meta.mimeType, which can become the title.
                if (param.startsWith("iPostnr=") && param.length() > 10 && !param.contains(",")) {
                    if(((MetaRecord)activity).mimeType.equals(""))
                        ((MetaRecord)activity).mimeType = param.split("=")[1];
                    // An iPostnr part and an inZips part are joined with & in either order; any
                    // other location part replaces closeIcon.
                    if (((String) closeIcon).contains("inZips")) {
                        closeIcon = closeIcon + "&" + param;
                    } else {
                        closeIcon = param;
                    }
                }
                // "inZips=" has 7 characters, so over 9 requires at least 3 of value.
                if (param.startsWith("inZips=") && param.length() > 9 && !param.contains(",")) {
                    if (((String) closeIcon).contains("iPostnr")) {
                        closeIcon = closeIcon + "&" + param;
                    } else {
                        closeIcon = param;
                    }
                }
                // An area part needs at least one character of value and replaces any earlier
                // location part.
                if (param.startsWith("area=") && param.length() > 5) {
                    closeIcon = param;
                }

                // Appends "&fraPostnr=X" to the params, and copies them to addIcon with that
                // prefix replaced by the localized andBetweenLocations text.
                if (param.startsWith("fraPostnr=") && param.length() > 11) {
                    closeIcon = closeIcon + "&" + param;
                    addIcon = (String) closeIcon;
                    addIcon = ((String) addIcon).replace("&fraPostnr=", ((MainActivity)scrollView).getString(R.string.andBetweenLocations));
                }
                // Appends the upper code to addIcon with the localized andBetweenLocations2 text,
                // so the readable range depends on fraPostnr coming before tilPostnr in the
                // summary.
                if (param.startsWith("tilPostnr=") && param.length() > 11) {
                    closeIcon = closeIcon + "&" + param;
                    addIcon = addIcon + param.replace("tilPostnr=", ((MainActivity)scrollView).getString(R.string.andBetweenLocations2));
                }

                if (param.startsWith("iPostnr=") && param.contains(",")) {
                    addIcon = closeIcon = param;
                }

                // The place name is kept in container for the title prefix, and the params are
                // copied to addIcon.
                if (param.startsWith("stednavn=")) {
                    closeIcon = closeIcon + "&" + param;
                    container = param.split("=")[1];
                    addIcon = (String) closeIcon;
                }
                // Each value below keeps only the text between the first and second '=' of its
                // part.
                if (param.startsWith("min=")) {
                    subtitleView = param.split("=")[1];
                }
                if (param.startsWith("max=")) {
                    priceView = param.split("=")[1];
                }
                if (param.startsWith("minUdg=")) {
                    sizeView = param.split("=")[1];
                }
                if (param.startsWith("maxUdg=")) {
                    agentData = param.split("=")[1];
                }
                // No field is left over for the net range, so it stays in locals until
                // restoreRange.
                if (param.startsWith("minNet=")) {
                    minNet = param.split("=")[1];
                }
                if (param.startsWith("maxNet=")) {
                    maxNet = param.split("=")[1];
                }
                if (param.startsWith("minRooms=")) {
                    listContainer = param.split("=")[1];
                }
                if(param.startsWith("maxRooms=")) {
                    overviewLayout = param.split("=")[1];
                }
                if(param.startsWith("minSize=")) {
                    agentLayout = param.split("=")[1];
                }
                if(param.startsWith("maxSize=")) {
                    bottomBar = param.split("=")[1];
                }
                if (param.startsWith("minEnergi=")) {
                    minEnergy = param.split("=")[1];
                }
                if(param.startsWith("maxEnergi=")) {
                    maxEnergy = param.split("=")[1];
                }
                if (param.startsWith("minGardenSize=")) {
                    minGardenSize = param.split("=")[1];
                }
                if(param.startsWith("maxGardenSize=")) {
                    maxGardenSize = param.split("=")[1];
                }
                if (param.startsWith("minLiggetid=")) {
                    minStay = param.split("=")[1];
                }
                if(param.startsWith("maxLiggetid=")) {
                    maxStay = param.split("=")[1];
                }
                if (param.startsWith("byggetMin=")) {
                    minBuildYear = param.split("=")[1];
                }
                if(param.startsWith("byggetMax=")) {
                    maxBuildYear = param.split("=")[1];
                }
                if (param.startsWith("minEtage=")) {
                    minFloor = param.split("=")[1];
                }
                if(param.startsWith("maxEtage=")) {
                    maxFloor = param.split("=")[1];
                }
                // poly and polygon feed the same slot.
                if(param.startsWith("poly=") || param.startsWith("polygon=")) {
                    polygonFilter = param.split("=")[1];
                }
                if(param.startsWith("q=")) {
                    queryText = param.split("=")[1];
                }
                // These three match key and value together, such as chain=25. The whole part is
                // stored, and later only whether it is empty matters.
                if(param.startsWith("chain=25")) {
                    chainFilter = param;
                }
                if(param.startsWith("openhouse=1")) {
                    openHouseFilter = param;
                }
                if(param.startsWith("tvang=1")) {
                    forcedSaleFilter = param;
                }
            } catch (Exception e) {
            }
        }

            // The config takes the street from gade and the location parameters as its params.
            ConfigState searchConfig = new ConfigState();
            searchConfig.street = (String)filterIcon;
            searchConfig.params = (String)closeIcon;
            // Title order: the saved location name when mimeType is empty, replaced by the street
            // if there is one, otherwise by mimeType, otherwise by the readable location in
            // addIcon.
            if(meta.mimeType.equals(""))
                searchConfig.title = ((MainActivity) scrollView).settingsHelper.loadLocationName((MainActivity) scrollView);
            if(!((String) filterIcon).equals("")) {
                searchConfig.title = (String) filterIcon;
            } else {
                if (!meta.mimeType.equals(""))
                    searchConfig.title = meta.mimeType;
                else if (!((String) addIcon).equals("")) {
                    searchConfig.title = (String) addIcon;
                }
            }
            // a four-digit subject is a postal code: show it with its city name
            try {
                // With a title of "2100" the title becomes a space followed by the result of
                // messageQueue.lookup(2100).
                if(searchConfig.title.trim().length() == 4 && NumberUtils.isNumeric(searchConfig.title.trim())) {
                    String pono_city = " " + (String) ((MainActivity)scrollView).messageQueue.lookup(Integer.parseInt(searchConfig.title.trim()));
                    searchConfig.title = pono_city;
                }
                // With a place name, the title becomes "place, title". Any exception in this block
                // leaves the title as it stood.
                if (searchConfig.params.contains("stednavn")) {
                    searchConfig.title = (String)container + ", " + searchConfig.title;
                }
            } catch (Exception e) {
            }
            // Any area parameter sets the title to areaName of the text after the first '=' in the
            // location params.
            if (((String)closeIcon).contains("area")) {
                searchConfig.title = NumberUtils.areaName(((String) closeIcon).split("=")[1]);
            }
            // A non-empty location opens the search with this config after clearing the saved
            // location; an empty one clears the search. Both paths re-enable the UI and the side
            // menu.
            if(!((String) closeIcon).trim().equals("")) {
                ((MainActivity) scrollView).sheetOpen = true;
                ((MainActivity) scrollView).pendingResume = true;
                ((MainActivity) scrollView).showChips = true;
                int margin = MainActivity.smallMarginPx;
                ((MainActivity) scrollView).uiEnabled = true;
                MainActivity.sideMenuEnabled = true;
                ((MainActivity) scrollView).settingsHelper.saveSearchLocation((MainActivity) scrollView,"", "", "");
                ((MainActivity) scrollView).searchController.showSearch(searchConfig);
            }else {
                ((MainActivity) scrollView).searchController.clearSearch();
                ((MainActivity) scrollView).pendingResume = true;
                int margin = MainActivity.smallMarginPx;
                ((MainActivity) scrollView).uiEnabled = true;
                MainActivity.sideMenuEnabled = true;
            }
        try {
            // Drops the trailing &. With no type parts, substring(0, -1) throws and the value
            // stays empty.
            titleView = ((String) titleView).substring(0,((String) titleView).length() - 1);

        } catch (IndexOutOfBoundsException e) {
        }
        // Eleven or more type values are sent as an empty query.
        if (((String) titleView).split("&").length >= 11)
            titleView = "";
        // An existing right panel controller is reused; otherwise one is created and stored for
        // later calls.
        if(((MainActivity)scrollView).rightPanelController != null){
            ((MainActivity)scrollView).rightPanelController.applyQuery((String) titleView);
        }else{
            FilterPanel2 typePanel = FilterPanel2.create((MainActivity)scrollView);
            typePanel.applyQuery((String)titleView);
            ((MainActivity)scrollView).rightPanelController = typePanel;
        }
        // The left and bottom panel controllers are rebuilt on each call and replace those on the
        // activity, so the values restored below go into the new instances.
        N1_2 priceController = new N1_2(1);
        priceController.b = (MainActivity)scrollView;
        priceController.h = ((MainActivity)scrollView).bottomPanels;
        priceController.e();
        priceController.f();
        // The price range filter is attached only after e() and f() have run.
        priceController.d = new PriceRangeFilter(priceController, (MainActivity)scrollView);
        ((MainActivity)scrollView).leftPanelController = priceController;
        SearchPanels searchPanels = new SearchPanels();
        searchPanels.activity = (MainActivity)scrollView;
        searchPanels.inputController = ((MainActivity)scrollView).bottomPanels;
        // Views are bound and listeners set before the range controllers are created.
        searchPanels.bindViews();
        searchPanels.setupListeners();
        searchPanels.priceSlider = new RangeFilterView(searchPanels, (MainActivity)scrollView, 1);
        searchPanels.distanceSlider = new PriceRangeController(searchPanels, (MainActivity)scrollView);
        searchPanels.ageRange = new PriceRangePanel(searchPanels, (MainActivity)scrollView);
        searchPanels.timeSlider = new YearRangeFilter(searchPanels, (MainActivity)scrollView);
        searchPanels.sortPanel = new EstateDetailSections(searchPanels, (MainActivity)scrollView);
        searchPanels.searchInput = new TextSearchPanel(searchPanels, (MainActivity)scrollView);
        searchPanels.filterPanel = new FilterPanel(searchPanels, (MainActivity)scrollView);
        // The minUdg and maxUdg values are later passed to the kind 1 instance, and the minNet
        // and maxNet values to the kind 0 instance.
        searchPanels.durationTimer = new RangeFilterHolder(searchPanels, (MainActivity)scrollView, 1);
        searchPanels.delayTimer = new RangeFilterHolder(searchPanels, (MainActivity)scrollView, 0);
        // The calls below give kind 0 the minSize and maxSize values and kind 2 the room range.
        // The garden sizes go to the kind 1 view, the energy letters to sortPanel, the floors to
        // ageRange, the listing times to distanceSlider and the build years to timeSlider.
        searchPanels.fadeTimer = new RangeFilterView(searchPanels, (MainActivity)scrollView, 0);
        searchPanels.pulseTimer = new RangeFilterView(searchPanels, (MainActivity)scrollView, 2);
        ((MainActivity)scrollView).loanController = searchPanels;
        ((MainActivity)scrollView).loanController.pulseTimer.setRange15((String)listContainer, (String)overviewLayout);
        ((MainActivity)scrollView).loanController.fadeTimer.setRange((String)agentLayout, (String)bottomBar);
        ((MainActivity)scrollView).loanController.priceSlider.setRange5000((String)minGardenSize, (String)maxGardenSize);
        ((MainActivity)scrollView).loanController.sortPanel.setSelectedLetters((String)minEnergy, (String)maxEnergy);
        ((MainActivity)scrollView).loanController.ageRange.setRange((String)minFloor, (String)maxFloor);
        ((MainActivity)scrollView).loanController.distanceSlider.setRange((String)minStay, (String)maxStay);
        ((MainActivity)scrollView).loanController.timeSlider.restoreYears((String)minBuildYear, (String)maxBuildYear);
        ((MainActivity)scrollView).loanController.searchInput.query = (String)queryText;
        ((MainActivity)scrollView).loanController.searchInput.input.setText((String) queryText);
        ((MainActivity)scrollView).loanController.searchInput.updateViews();
        ((PriceRangeFilter) ((MainActivity)scrollView).leftPanelController.d).setRangeFromStrings((String)subtitleView, (String)priceView);
        ((MainActivity)scrollView).loanController.durationTimer.restoreRange((String)sizeView, (String)agentData);
        ((MainActivity)scrollView).loanController.delayTimer.restoreRange(minNet, maxNet);
        // A saved polygon is decoded into savedAreas. The camera then animates over 1000 ms to the
        // bounds built with a dpToPx(100) argument, and the areas are re-encoded and saved before
        // being drawn.
        if(!((String)polygonFilter).equals("")) {
            ((MainActivity)scrollView).savedAreas = ((MainActivity)scrollView).mapOverlayController.controller.decodeRoute((String)polygonFilter);
            ((MainActivity)scrollView).mapOverlayController.hintView.setVisibility(View.GONE);
            ((MainActivity)scrollView).mapOverlayController.controller.activity.googleMap.animateCamera(((MainActivity)scrollView).mapOverlayController.controller.activity.clusterController.buildBoundsForActivity(((MainActivity)scrollView).mapOverlayController.controller.activity, NumberUtils.dpToPx((((MainActivity)scrollView).mapOverlayController.controller.activity), 100)), 1000, null);
            // This is an assignment, not a comparison. hasSavedSearches records whether the area is
            // the radius tool's circle, which then lights the radius tool, else the area tool.
            if(((MainActivity)scrollView).mapOverlayController.controller.activity.hasSavedSearches = NumberUtils.isValidArea(((MainActivity)scrollView).mapOverlayController.controller.activity.savedAreas))
                ((MainActivity)scrollView).mapOverlayController.controller.activity.mapOverlayController.setClearVisible(true);
            else
                ((MainActivity)scrollView).mapOverlayController.controller.activity.mapOverlayController.setDrawVisible(true);
            ((MainActivity)scrollView).mapOverlayController.controller.activity.filterOpen = true;
            ((MainActivity)scrollView).mapOverlayController.controller.activity.titleText.setText(R.string.showArea2);
            ((MainActivity)scrollView).mapOverlayController.controller.activity.toolbarTitle.setText(R.string.edit);
            ((MainActivity)scrollView).mapOverlayController.controller.activity.settingsHelper.savePolygon(((MainActivity)scrollView).mapOverlayController.controller.activity, ((MainActivity)scrollView).mapOverlayController.controller.encodeRoute(((MainActivity)scrollView).mapOverlayController.controller.activity.savedAreas));
            ((MainActivity)scrollView).mapOverlayController.controller.drawRouteArea();
        }else {
            ((MainActivity) scrollView).savedAreas = new ArrayList();
            ((MainActivity) scrollView).mapOverlayController.hintView.setVisibility(View.GONE);
            ((MainActivity) scrollView).mapOverlayController.controller.activity.settingsHelper.savePolygon(((MainActivity) scrollView).mapOverlayController.controller.activity, "");
            // Without a polygon the saved areas and the stored polygon are cleared, any drawn
            // polygon is removed, and both map tools are hidden.
            if (((MainActivity) scrollView).mapOverlayController.controller.activity.areaPolygon != null)
                ((MainActivity) scrollView).mapOverlayController.controller.activity.areaPolygon.remove();
            ((MainActivity) scrollView).mapOverlayController.controller.activity.mapOverlayController.setDrawVisible(false);
            ((MainActivity) scrollView).mapOverlayController.controller.activity.mapOverlayController.setClearVisible(false);
            ((MainActivity) scrollView).mapOverlayController.controller.activity.filterOpen = false;
            // The title goes back to the map label only when no search sheet is open.
            if (!((MainActivity) scrollView).mapOverlayController.controller.activity.sheetOpen)
                ((MainActivity) scrollView).mapOverlayController.controller.activity.toolbarTitle.setText(R.string.map);
            ((MainActivity) scrollView).mapOverlayController.controller.activity.locationRequested = false;
        }
        // Each toggle is checked when its part was present in the summary.
        boolean chainChecked = !((String)chainFilter).equals("");
        boolean forcedSaleChecked = !((String)forcedSaleFilter).equals("");
        boolean openHouseChecked = !((String)openHouseFilter).equals("");
        ((MainActivity)scrollView).loanController.filterPanel.restoreState(chainChecked, openHouseChecked, forcedSaleChecked);
        ((MainActivity)scrollView).tabsController.setLoading(true);
        // Refresh order: loading on, reset the main view, refresh the tabs, loading off, close the
        // details for this record, clear the markers, then refresh places.
        ActivityStyler.resetMainView((MainActivity)scrollView);
        ((MainActivity)scrollView).tabsController.refresh(true);
        ((MainActivity)scrollView).showAds = true;
        ((MainActivity)scrollView).tabsController.setLoading(false);
        ((MainActivity)scrollView).toggleDetailsPanel(false, (MetaRecord)activity);
        ((MainActivity)scrollView).markerList.clear();
        ((MainActivity)scrollView).nextTabPending = true;
        ((MainActivity)scrollView).placeHelper.refresh((MainActivity)scrollView, true);
    }

    // The saved-searches screen of the legacy activity (MainActivityOld.dialogHelper) under the
    // names its other callers use.

    /** Binds the screen once the user is logged in; the same as setupViews. */
    public void attach(MainActivityOld mainActivity) {
        // As with setupViews, without a session this shows the login screen instead of binding
        // views.
        setupViews(mainActivity);
    }

    /** Shows the screen (the drawer's saved-searches page); the same as setupViews. */
    public void showDialog(MainActivityOld mainActivity) {
        // Each call rebuilds the helpers and empties the four lists.
        setupViews(mainActivity);
    }

    /** The account tutorial; the same as showAgentTip. */
    public void showAccountTutorial() {
        // Sets the tutorial preference and clears tipShown on every call, whether or not the tip
        // was seen before.
        showAgentTip();
    }

    /** Reloads the user's settings and the latest listings after a change; the same as initGlobals. */
    public void refresh() {
        // Views are not rebound; only the data loads run again.
        initGlobals();
    }
}
