package com.velretor.velretor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import app.auth.LoginPanel;
import app.cards.ListingItem;
import app.listing2.ListingAdapter;
import app.listing3.ItemHolder;
import app.listing3.ListingClickListener;
import app.listing3.ListingHolder;
import app.messaging.ConfigHolder;
import app.prefs.AppPreferences;
import app.search.filter.BankSettings;
import app.search.filter.SaveSearchPanel;
import app.settings.SearchNavigator;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import store.WatchlistState;

/** The profile's pages (saved searches, watchlist, hidden homes) and the user data, from SplashActivity on the stand-in backend. */
public class ProfileTest extends AccountSteps {
    /** Havrevangen 15, 8000 Aarhus C, 2,065,000 kr. */
    private static final int HOME = 3100108;
    private static final String PRICE = "2.065.000 kr.";
    private static final LatLng HAVREVANGEN = new LatLng(56.154076, 10.202133);

    @Test
    public void aWatchedHomeIsKnownAfterTheLogInShowsOnPage1AndGoesOnRemove() throws Exception {
        register(EMAIL, PASSWORD);
        assertEquals(200, post("/api/v2/user/watchlist", token(EMAIL, PASSWORD), "application/json", "{\"listingid\":" + HOME + "}").getResponseCode());
        logIn(openLogin(), EMAIL, PASSWORD);
        await(() -> activity.tabsController.isShowing() && activity.appState.favoriteIds.contains((long) HOME));
        assertTrue(screen.backend.received().contains("GET /api/v2/user/watchlist"));

        openPage(1);
        RecyclerView list = pageList(() -> ((ConfigHolder) activity.tabsController.configHolder).recyclerView);
        await(() -> list.getChildCount() == 1);
        assertEquals(PRICE, ((TextView) list.getChildAt(0).findViewById(R.id.roomText)).getText().toString());
        list.getChildAt(0).findViewById(R.id.topBar).performClick();
        await(() -> list.getAdapter().getItemCount() == 0);
        // The row goes at once; the request reaches the stand-in a little later.
        await(() -> screen.backend.received().contains("DELETE /api/v2/user/watchlist?listingid=" + HOME));
        // The undo banner shows over the open drawer, with its words.
        View banner = activity.secondaryInfoCard.container;
        await(() -> banner.isShown() && banner.getHeight() > 0);
        assertEquals(activity.getString(R.string.cancel), activity.secondaryInfoCard.titleView.getText().toString());
        assertEquals(activity.getString(R.string.open), activity.secondaryInfoCard.actionView.getText().toString());
        assertTrue(activity.drawerLayout.isDrawerOpen(android.view.Gravity.END));
        assertNull(MainScreen.coverOf(banner));
    }

    @Test
    public void aHomeHiddenFromItsDetailsListsOnPage3WithoutTheEmptyText() throws Exception {
        logInToTheProfile();
        openPage(3);
        BankSettings page = (BankSettings) activity.tabsController.bankSettings;
        View empty = (View) page.emptyView;
        // At the log-in nothing is hidden: the page says so.
        java.util.Set<?> loading = model.GlobalVariables.getInstance().transportDialog.currentRequests;
        await(() -> empty.isShown() && noWatchlistRequest(loading));
        activity.drawerLayout.closeDrawer(android.view.Gravity.END);
        await(() -> !activity.drawerLayout.isDrawerOpen(android.view.Gravity.END));

        // "Skjul" in the home's details: the page loads again, and the drawer closes.
        screen.openDetails(HOME);
        activity.findViewById(R.id.details_content).findViewById(R.id.showCompareLayout).performClick();
        await(() -> activity.viewFlipper.getDisplayedChild() == 5 && noWatchlistRequest(loading)
                && !activity.drawerLayout.isDrawerOpen(android.view.Gravity.END));
        assertTrue(screen.backend.received().contains("POST /api/v2/user/ignorelist"));
        // The drawer swiped open again: the hidden home's row, without the empty text.
        activity.drawerLayout.openDrawer(android.view.Gravity.END);
        RecyclerView list = pageList(() -> page.recyclerView);
        await(() -> activity.tabsController.isShowing() && list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals(PRICE, ((TextView) row.findViewById(R.id.cardsPrice)).getText().toString());
        assertTrue(row.isShown() && row.getHeight() > 0);
        assertFalse(empty.isShown());
    }

    private static boolean noWatchlistRequest(java.util.Set<?> loading) {
        synchronized (loading) {
            return loading.stream().noneMatch(r -> r instanceof app.velretor.api.WatchlistRequest);
        }
    }

    @Test
    public void aPostcodeSearchSavedFromTheChipRowKeepsItsTownAsItsTitle() throws Exception {
        logInToTheProfile();
        activity.drawerLayout.closeDrawer(android.view.Gravity.END);
        await(() -> !activity.drawerLayout.isDrawerOpen(android.view.Gravity.END));
        // "Odense" in the search field, then its suggestion "5230 Odense M".
        screen.openSearch();
        ((android.widget.EditText) activity.findViewById(R.id.search_field)).setText("Odense");
        RecyclerView suggestions = activity.findViewById(R.id.view_0643);
        await(() -> suggestionRow(suggestions, "5230 Odense M") != null);
        suggestionRow(suggestions, "5230 Odense M").itemView.performClick();
        await(() -> activity.detailOverlay.getVisibility() != View.VISIBLE && screen.chipPosition(c -> c.type == 4) >= 0);

        screen.tapChip(c -> c.type == 4 && "Gem søgning".equals(c.title));
        SaveSearchPanel panel = activity.settingsPanel;
        panel.nameField.setText("Hus i Odense");
        panel.saveButton.performClick();
        // The stand-in stores the search, and the app, on its answer, opens it again with its town as the chip's title
        // (the postcode's chip showed the town before the save too).
        await(() -> screen.backend.received().stream().anyMatch(r -> r.startsWith("POST /api/FavoriteSearch/SearchAgentLastSeenDateUpdate?")));
        assertTrue(screen.chipPosition(c -> c.type == 6 && c.title.contains("Odense M")) >= 0);
        JSONObject saved = new JSONObject(screen.get("/api/FavoriteSearch/GetFavorites", token(EMAIL, PASSWORD))).getJSONArray("Favorites").getJSONObject(0);
        assertEquals("Hus i Odense", saved.getString("Name"));
        assertTrue(saved.getString("Query").contains("iPostnr=5230"));
        TextView town = screen.chip(c -> c.type == 6).titleText;
        assertEquals("Odense M", town.getText().toString().trim());
        assertTrue(town.isShown() && town.getWidth() > 0);
    }

    @Test
    public void theWatchedHiddenAndSavedSearchRowsControlsHaveASizeAndAnIconOrWordAndTheHiddenRowShowsStreetAndFloor() throws Exception {
        register(EMAIL, PASSWORD);
        String token = token(EMAIL, PASSWORD);
        assertEquals(200, post("/api/v2/user/watchlist", token, "application/json", "{\"listingid\":" + HOME + "}").getResponseCode());
        assertEquals(200, post("/api/v2/user/ignorelist", token, "application/json", "{\"id\":" + HOME + "}").getResponseCode());
        assertEquals(200, post("/api/FavoriteSearch/Add?favoriteName=Aarhus&sendMail=false&query=iPostnr=8000&comment=", token, "application/json", "").getResponseCode());
        logIn(openLogin(), EMAIL, PASSWORD);
        await(() -> activity.tabsController.isShowing());

        // The watched row's remove control.
        openPage(1);
        RecyclerView watched = pageList(() -> ((ConfigHolder) activity.tabsController.configHolder).recyclerView);
        await(() -> watched.getChildCount() == 1);
        View remove = watched.getChildAt(0).findViewById(R.id.topBar);
        assertTappable(remove);
        remove.performClick();
        await(() -> screen.backend.received().contains("DELETE /api/v2/user/watchlist?listingid=" + HOME));

        // The hidden row (Havrevangen 15, 1. th): its street and floor, and its un-hide control.
        openPage(3);
        RecyclerView hidden = pageList(() -> ((BankSettings) activity.tabsController.bankSettings).recyclerView);
        await(() -> hidden.getChildCount() == 1);
        View card = hidden.getChildAt(0);
        assertEquals("Havrevangen 15, 1. th", ((TextView) card.findViewById(R.id.cardsTitle)).getText().toString());
        assertEquals("1" + activity.getString(R.string.listing_floor), ((TextView) card.findViewById(R.id.cardsRooms)).getText().toString());
        View unhide = card.findViewById(R.id.roomAddLayout);
        assertTappable(unhide);
        unhide.performClick();
        await(() -> screen.backend.received().contains("DELETE /api/v2/user/ignorelist?listingId=" + HOME));

        // The saved search row's open control.
        openPage(0);
        RecyclerView searches = pageList(() -> ((BankSettings) activity.tabsController.content).recyclerView);
        await(() -> searches.getChildCount() == 1);
        View open = searches.getChildAt(0).findViewById(R.id.root);
        assertTappable(open);
        open.performClick();
        assertTrue(SearchNavigator.getArea(activity).contains("iPostnr=8000"));
        await(() -> !activity.drawerLayout.isDrawerOpen(android.view.Gravity.END));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "h800dp")
    public void undoingAnUnHideHidesTheHomeAgainAndTheRowAfterItOpensItsOwnHome() throws Exception {
        register(EMAIL, PASSWORD);
        String token = token(EMAIL, PASSWORD);
        for (int id : new int[] {HOME, 3100101}) {
            assertEquals(200, post("/api/v2/user/ignorelist", token, "application/json", "{\"id\":" + id + "}").getResponseCode());
        }
        logIn(openLogin(), EMAIL, PASSWORD);
        await(() -> activity.tabsController.isShowing());
        openPage(3);
        RecyclerView hidden = pageList(() -> ((BankSettings) activity.tabsController.bankSettings).recyclerView);
        // Tapped once both of the page's loads are in (a late one would bring the row back).
        java.util.Set<?> loading = model.GlobalVariables.getInstance().transportDialog.currentRequests;
        await(() -> hidden.getChildCount() == 2 && noWatchlistRequest(loading));
        int first = ((ListingItem) app.listing3.ListingsAdapter.items.get(0)).id;
        int second = ((ListingItem) app.listing3.ListingsAdapter.items.get(1)).id;
        hidden.getChildAt(0).findViewById(R.id.roomAddLayout).performClick();
        await(() -> hidden.getAdapter().getItemCount() == 1
                && screen.backend.received().contains("DELETE /api/v2/user/ignorelist?listingId=" + first));
        // Undo: the row comes back, and the server hides the home again.
        long hides = screen.backend.received().stream().filter("POST /api/v2/user/ignorelist"::equals).count();
        activity.secondaryInfoCard.actionView.performClick();
        // Laid out at once (before the server's answer reloads the page), the second row opens its own home.
        hidden.measure(View.MeasureSpec.makeMeasureSpec(hidden.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(hidden.getHeight(), View.MeasureSpec.EXACTLY));
        hidden.layout(hidden.getLeft(), hidden.getTop(), hidden.getRight(), hidden.getBottom());
        assertEquals(first, ((ListingItem) app.listing3.ListingsAdapter.items.get(0)).id);
        ((app.listing3.ListingCardHolder) hidden.findViewHolderForAdapterPosition(1)).card.performClick();
        assertEquals(second, activity.appState.pendingCount);
        await(() -> screen.backend.received().stream().filter("POST /api/v2/user/ignorelist"::equals).count() == hides + 1);
        assertTrue(screen.get("/api/v2/user/ignorelist/getblockedestates", token).contains("\"id\":" + first));
    }

    /** A control a finger can hit: shown, with a size, and a word or an icon that shows in it. */
    private static void assertTappable(View control) {
        assertTrue(control.isShown() && control.getWidth() > 0 && control.getHeight() > 0);
        assertTrue(showsWordOrIcon(control));
    }

    private static boolean showsWordOrIcon(View view) {
        if (view.getWidth() > 0 && (view instanceof TextView && ((TextView) view).length() > 0
                || view instanceof ImageView && ((ImageView) view).getDrawable() != null)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (showsWordOrIcon(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void showOnMapOfTheWatchlistClosesTheDrawerAndShowsTheWatchedHomeOnTheMap() throws Exception {
        register(EMAIL, PASSWORD);
        assertEquals(200, post("/api/v2/user/watchlist", token(EMAIL, PASSWORD), "application/json", "{\"listingid\":" + HOME + "}").getResponseCode());
        logIn(openLogin(), EMAIL, PASSWORD);
        await(() -> activity.tabsController.isShowing());

        openPage(1);
        ConfigHolder page = (ConfigHolder) activity.tabsController.configHolder;
        RecyclerView list = pageList(() -> page.recyclerView);
        await(() -> list.getChildCount() == 1);
        ((View) page.root).findViewById(R.id.loading_container).performClick();
        await(() -> !activity.drawerLayout.isDrawerOpen(android.view.Gravity.END));
        // The camera frames the watched home, and its pin stands there.
        screen.settle(500);
        LatLng target = activity.googleMap.getCameraPosition().target;
        assertEquals(HAVREVANGEN.latitude, target.latitude, 1e-5);
        assertEquals(HAVREVANGEN.longitude, target.longitude, 1e-5);
        assertTrue(activity.googleMap.standInObjects(Marker.class).stream().anyMatch(m -> m.getPosition().equals(HAVREVANGEN)));
    }

    @Test
    public void aLikedHomeRemovedFromPage2LeavesTheEmptyStateAndComesBackOnUndo() throws Exception {
        // The user liked the home in the home match on an earlier start.
        screen.close();
        RuntimeEnvironment.getApplication().getSharedPreferences(MainActivity.PREFERENCE_FILE, 0).edit()
                .putString("BoligMatchApproved", "[" + HOME + "]").commit();
        screen = MainScreen.start();
        activity = screen.activity;
        logInToTheProfile();

        openPage(2);
        ConfigHolder page = (ConfigHolder) activity.tabsController.config;
        RecyclerView list = pageList(() -> page.recyclerView);
        // As a finger comes: once the row shows its photo, whose load the bind's thread posts (it reads the row's item).
        await(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.Layout4_main).hasOnClickListeners()
                && ((android.widget.ImageView) list.getChildAt(0).findViewById(R.id.image)).getDrawable() != null);
        list.getChildAt(0).findViewById(R.id.Layout4_main).performClick();
        await(() -> list.getVisibility() == View.INVISIBLE);
        assertEquals(View.VISIBLE, ((View) page.emptyViewB).getVisibility());
        assertTrue(activity.boligMatchDenied.contains(HOME));

        activity.secondaryInfoCard.actionView.performClick();
        await(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 1);
        assertEquals(View.GONE, ((View) page.emptyViewB).getVisibility());
    }

    @Test
    public void aHiddenHomeShowsOnPage3AndGoesOnUnhide() throws Exception {
        register(EMAIL, PASSWORD);
        assertEquals(200, post("/api/v2/user/ignorelist", token(EMAIL, PASSWORD), "application/json", "{\"id\":" + HOME + "}").getResponseCode());
        logIn(openLogin(), EMAIL, PASSWORD);
        await(() -> activity.tabsController.isShowing());

        openPage(3);
        BankSettings page = (BankSettings) activity.tabsController.bankSettings;
        RecyclerView list = pageList(() -> page.recyclerView);
        await(() -> list.getChildCount() == 1);
        assertEquals(PRICE, ((TextView) list.getChildAt(0).findViewById(R.id.cardsPrice)).getText().toString());
        assertFalse(((View) page.emptyView).isShown());
        assertEquals(View.VISIBLE, ((View) page.contentView).getVisibility());
        // The page loads its list twice as it is built (the first commit's two refreshes): the eye is tapped once both answers
        // are in and, as a finger comes, once each bind's photo thread has posted its load (which reads the row's item).
        java.util.Set<?> loading = model.GlobalVariables.getInstance().transportDialog.currentRequests;
        await(() -> noWatchlistRequest(loading));
        screen.settle(300);
        list.getChildAt(0).findViewById(R.id.roomAddLayout).performClick();
        await(() -> list.getAdapter().getItemCount() == 0);
        // The row goes at once; the request reaches the stand-in a little later.
        await(() -> screen.backend.received().contains("DELETE /api/v2/user/ignorelist?listingId=" + HOME));
    }

    @Test
    public void theWatchedAndTheHiddenHomesRowsShowTheirSizeAndDaysForSale() throws Exception {
        // Pilegårdsvej 27, 5. mf, 8000 Aarhus C: 111 m², 5 rooms, 188 days; Tjørnevænget 120, 2100 København Ø: 111 m², 148 days.
        register(EMAIL, PASSWORD);
        String token = token(EMAIL, PASSWORD);
        assertEquals(200, post("/api/v2/user/watchlist", token, "application/json", "{\"listingid\":3100192}").getResponseCode());
        assertEquals(200, post("/api/v2/user/ignorelist", token, "application/json", "{\"id\":3100234}").getResponseCode());
        logIn(openLogin(), EMAIL, PASSWORD);
        await(() -> activity.tabsController.isShowing());

        openPage(1);
        RecyclerView watched = pageList(() -> ((ConfigHolder) activity.tabsController.configHolder).recyclerView);
        await(() -> watched.getChildCount() == 1);
        View row = watched.getChildAt(0);
        assertEquals("111 m²", ((TextView) row.findViewById(R.id.infoSize)).getText().toString());
        assertEquals("5" + activity.getString(R.string.property_rooms_plural), ((TextView) row.findViewById(R.id.inforoomno)).getText().toString());
        assertEquals("6 mdr. på markedet", ((TextView) row.findViewById(R.id.bankText)).getText().toString());
        assertEquals("Pilegårdsvej 27, 5. mf", ((TextView) row.findViewById(R.id.infoAddress)).getText().toString());
        assertEquals("8000 Aarhus C", ((TextView) row.findViewById(R.id.infoRooms)).getText().toString());
        // A finger on the row, in the open drawer, opens the home's details; back closes the search
        // tip over a user's first details, then the drawer; Profil opens the profile again.
        openDetailsFrom(row.findViewById(R.id.infoAddress), "Pilegårdsvej 27, 5. mf");
        screen.pressBack();
        screen.pressBack();
        screen.awaitDrawn(() -> !activity.drawerLayout.isDrawerVisible(android.view.Gravity.END));
        MainScreen.tap(activity.bottomNav.findViewById(R.id.action_profile));
        await(() -> activity.tabsController.isShowing() && activity.drawerLayout.isDrawerOpen(android.view.Gravity.END));

        openPage(3);
        RecyclerView hidden = pageList(() -> ((BankSettings) activity.tabsController.bankSettings).recyclerView);
        await(() -> hidden.getChildCount() == 1);
        View card = hidden.getChildAt(0);
        assertEquals("111 m²", ((TextView) card.findViewById(R.id.cardsSize)).getText().toString());
        assertEquals("4 mdr. på markedet", ((TextView) card.findViewById(R.id.cardsDays)).getText().toString());
        assertEquals("2100 København Ø", ((TextView) card.findViewById(R.id.cardsAddress)).getText().toString());
        // So does a finger on the hidden home's row, which stays hidden.
        openDetailsFrom(card.findViewById(R.id.cardsPrice), "Tjørnevænget 120");
        assertFalse(screen.backend.received().stream().anyMatch(r -> r.startsWith("DELETE /api/v2/user/ignorelist")));
    }

    /** A finger on a row's text opens the row's home in the END drawer's details, which show its street. */
    private void openDetailsFrom(View text, String street) throws Exception {
        await(() -> MainScreen.coverOf(text) == null);
        MainScreen.tap(text);
        TextView address = activity.findViewById(R.id.details_content).findViewById(R.id.view_07ec);
        screen.awaitDrawn(() -> activity.drawerLayout.isDrawerOpen(android.view.Gravity.END) && address.isShown()
                && address.getText().toString().startsWith(street));
    }

    @Test
    public void aSavedSearchShowsOnPage0TogglesItsMailAndGoesOnDelete() throws Exception {
        register(EMAIL, PASSWORD);
        String token = token(EMAIL, PASSWORD);
        assertEquals(200, post("/api/FavoriteSearch/Add?favoriteName=Aarhus&sendMail=false&query=iPostnr=8000&comment=", token, "application/json", "").getResponseCode());
        logIn(openLogin(), EMAIL, PASSWORD);
        await(() -> activity.tabsController.isShowing());

        openPage(0);
        RecyclerView list = pageList(() -> ((BankSettings) activity.tabsController.content).recyclerView);
        await(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("Aarhus", ((TextView) row.findViewById(R.id.item_title)).getText().toString());
        // Each load of the page (the log-in's and the page's own) sets a new adapter: the row's is the one it acts on.
        RecyclerView.Adapter<?> rows = list.getChildViewHolder(row).getBindingAdapter();

        // The heart turns the e-mail alerts on.
        row.findViewById(R.id.image).performClick();
        await(() -> screen.backend.received().stream().anyMatch(r -> r.contains(" /api/FavoriteSearch/Update?") && r.contains("sendMail=true")));

        // Deleted on the server, the row goes with the info card's action.
        row.findViewById(R.id.icon_share).performClick();
        await(() -> screen.backend.received().stream().anyMatch(r -> r.startsWith("DELETE /api/v2/user/favorite?favoriteid=")));
        // The card with the deletion's message (the log-in's message may still stand on it before).
        String deleted = activity.getString(R.string.text_0381);
        await(() -> activity.secondaryInfoCard.container.getVisibility() == View.VISIBLE
                && deleted.contentEquals(activity.secondaryInfoCard.titleView.getText()));
        activity.secondaryInfoCard.actionView.performClick();
        await(() -> rows.getItemCount() == 0);
    }

    @Test
    public void aSavedSearchOpenedFromItsRowIsTheMainScreensSearch() throws Exception {
        register(EMAIL, PASSWORD);
        assertEquals(200, post("/api/FavoriteSearch/Add?favoriteName=Aarhus&sendMail=false&query=iPostnr=8000&comment=", token(EMAIL, PASSWORD), "application/json", "").getResponseCode());
        logIn(openLogin(), EMAIL, PASSWORD);
        await(() -> activity.tabsController.isShowing());

        openPage(0);
        RecyclerView list = pageList(() -> ((BankSettings) activity.tabsController.content).recyclerView);
        await(() -> list.getChildCount() == 1);
        int before = screen.backend.received().size();
        list.getChildAt(0).findViewById(R.id.root).performClick();
        assertTrue(SearchNavigator.getArea(activity).contains("iPostnr=8000"));
        // The map's tiles and its homes are searched in 8000 from now on, with the drawer closed.
        await(() -> after(before).stream().anyMatch(r -> r.startsWith("GET /api/Search/processrequestHD?") && r.contains("&iPostnr=8000&")));
        await(() -> after(before).stream().anyMatch(r -> r.startsWith("GET /api/v2/search/results?pageSize=500&") && r.contains("&zipCodes=8000&")));
        await(() -> !activity.drawerLayout.isDrawerOpen(android.view.Gravity.END));
    }

    @Test
    public void aSearchSavedFromTheChipRowReachesTheStandInWithItsNameAndListsOnPage0() throws Exception {
        logInToTheProfile();
        activity.drawerLayout.closeDrawer(android.view.Gravity.END);
        // The drawer slides away; until it is gone, a tap on the map's side closes it rather than reaching a chip.
        screen.awaitDrawn(() -> !activity.drawerLayout.isDrawerVisible(android.view.Gravity.END));
        // A filter (the type Andelsbolig), then the chip row's "Gem søgning".
        screen.tapChip(c -> c.type == 3);
        activity.findViewById(R.id.farm_button).performClick();
        activity.findViewById(R.id.middle_layout).performClick();
        await(() -> screen.chipPosition(c -> c.type == 4) >= 0);
        screen.tapChip(c -> c.type == 4 && "Gem søgning".equals(c.title));
        SaveSearchPanel panel = activity.settingsPanel;
        assertEquals(View.VISIBLE, panel.root.getVisibility());
        // The chip row stays in reach under the panel: another chip (the unset "Pris") closes it and opens its own panel, which "Vis boliger" closes.
        screen.tapChip(c -> c.type == 0 && !c.active);
        assertEquals(View.GONE, panel.root.getVisibility());
        MainScreen.tap(activity.findViewById(R.id.price_filter_done));
        screen.settle(50);
        screen.tapChip(c -> c.type == 4 && "Gem søgning".equals(c.title));
        assertEquals(View.VISIBLE, panel.root.getVisibility());

        // Without a name: an alert, and the panel stays open.
        panel.saveButton.performClick();
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals(activity.getString(R.string.priceBlankError), ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        alert.dismiss();
        assertEquals(View.VISIBLE, panel.root.getVisibility());

        panel.nameField.setText("Andelsboliger i hele landet");
        panel.notificationSwitch.performClick();
        panel.saveButton.performClick();
        assertEquals(View.GONE, panel.root.getVisibility());
        await(() -> screen.backend.received().stream().anyMatch(r -> r.startsWith("POST /api/FavoriteSearch/SearchAgentLastSeenDateUpdate?")));
        JSONArray saved = new JSONObject(screen.get("/api/FavoriteSearch/GetFavorites", token(EMAIL, PASSWORD))).getJSONArray("Favorites");
        assertEquals(1, saved.length());
        assertEquals("Andelsboliger i hele landet", saved.getJSONObject(0).getString("Name"));
        assertFalse(saved.getJSONObject(0).getBoolean("SendMail"));
        assertTrue(saved.getJSONObject(0).getString("Query").contains("type=5"));

        activity.findViewById(R.id.action_profile).performClick();
        await(() -> activity.tabsController.isShowing());
        openPage(0);
        RecyclerView list = pageList(() -> ((BankSettings) activity.tabsController.content).recyclerView);
        await(() -> list.getChildCount() == 1 && "Andelsboliger i hele landet".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.item_title)).getText()));
    }

    @Test
    public void aSavedSearchOfTwoHomesListsOnPage0WithItsTwoPhotos() throws Exception {
        register(EMAIL, PASSWORD);
        // Valby, 2500: two homes for sale.
        assertEquals(200, post("/api/FavoriteSearch/Add?favoriteName=Valby&sendMail=false&query=iPostnr=2500&comment=", token(EMAIL, PASSWORD), "application/json", "").getResponseCode());
        logIn(openLogin(), EMAIL, PASSWORD);
        await(() -> activity.tabsController.isShowing());

        openPage(0);
        RecyclerView list = pageList(() -> ((BankSettings) activity.tabsController.content).recyclerView);
        // The row's preview of its homes: the third photo slot goes once the two homes are in.
        await(() -> list.getChildCount() == 1 && row(list).thirdImage.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, row(list).firstImage.getVisibility());
        assertEquals(View.VISIBLE, row(list).secondImage.getVisibility());
        assertEquals(View.GONE, row(list).emptyView.getVisibility());
        // With its photos in, the row's open and delete controls stand on the screen.
        await(() -> photoIn(row(list).firstImage) && photoIn(row(list).secondImage) && !list.isLayoutRequested());
        for (View control : new View[] {row(list).root, row(list).shareIcon}) {
            assertTappable(control);
            int[] at = new int[2];
            control.getLocationInWindow(at);
            assertTrue("below the screen", at[1] + control.getHeight() <= list.getRootView().getHeight());
        }
    }

    /** Glide's load of the photo into the slot is done. */
    private static boolean photoIn(ImageView slot) {
        return slot.getTag(R.id.glide_custom_view_target_tag) instanceof com.bumptech.glide.request.Request
                && ((com.bumptech.glide.request.Request) slot.getTag(R.id.glide_custom_view_target_tag)).isComplete();
    }

    private static ItemHolder row(RecyclerView list) {
        return (ItemHolder) list.getChildViewHolder(list.getChildAt(0));
    }

    /** The suggestion row of the search screen with this title, or null while it is not shown. */
    private static app.listing3.ResultViewHolder suggestionRow(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder row = list.getChildViewHolder(list.getChildAt(i));
            if (row instanceof app.listing3.ResultViewHolder && title.contentEquals(((app.listing3.ResultViewHolder) row).titleView.getText())) {
                return (app.listing3.ResultViewHolder) row;
            }
        }
        return null;
    }


    /** The requests that the stand-in received after the first n. */
    private List<String> after(int n) {
        List<String> received = screen.backend.received();
        return received.subList(n, received.size());
    }

    @Test
    public void aWatchStartedWhileLoggedOutFollowsTheLogIn() throws Exception {
        register(EMAIL, PASSWORD);
        // A home's row of the map's list (list 3 of the cards' adapter), whose watch button opens the log-in.
        app.listing2.ListingAdapter list = new app.listing2.ListingAdapter(3);
        list.activity = activity;
        ListingItem item = new ListingItem();
        item.id = HOME;
        list.items = new ArrayList<>(Collections.singletonList(item));
        ListingHolder row = (ListingHolder) list.onCreateViewHolder(new FrameLayout(activity), 0);
        new ListingClickListener(0, 1, list, row).onClick(row.leftLayout);
        LoginPanel panel = activity.bottomSheetController;
        assertTrue(panel.dialog.isShowing());
        assertEquals(HOME, activity.pendingWatchListingId);

        logIn(panel, EMAIL, PASSWORD);
        await(() -> screen.backend.received().contains("POST /api/v2/user/watchlist") && !panel.dialog.isShowing());
        assertEquals(View.VISIBLE, row.rightLayout.getVisibility());
        assertEquals(View.GONE, row.leftLayout.getVisibility());
        await(() -> ((WatchlistState) activity.tabsController.watchlistState).items.contains(HOME));

        // "Favoritter" in the bottom navigation lists the watched home: its row shows on screen, its heart filled.
        // The log-in's message stands over the bottom navigation for a while: the finger waits for it to go.
        View favoritter = activity.bottomNav.findViewById(R.id.action_favorites);
        await(() -> MainScreen.coverOf(favoritter) == null);
        MainScreen.tap(favoritter);
        await(() -> activity.bottomPanelController.container != null && activity.bottomPanelController.container.isShown());
        View tab = activity.bottomPanelController.container;
        RecyclerView favorites = tab.findViewById(R.id.loading_status);
        await(() -> favorites.getChildCount() == 1);
        View home = favorites.getChildAt(0);
        TextView street = home.findViewById(R.id.infoAddress);
        assertEquals("Havrevangen 15, 1. th", street.getText().toString());
        assertTrue(street.isShown() && street.getWidth() > 0);
        assertNull(MainScreen.coverOf(street));
        // A finger on its street opens the home's details in the end drawer; back closes the search
        // tip over a user's first details, then the drawer, and the tab stays.
        openDetailsFrom(street, "Havrevangen 15, 1. th");
        // From the closed drawer the home loads once.
        assertEquals(1, screen.backend.received().stream().filter(r -> r.equals("GET /api/v2/estate/" + HOME)).count());
        screen.pressBack();
        screen.pressBack();
        screen.awaitDrawn(() -> !activity.drawerLayout.isDrawerVisible(android.view.Gravity.END) && tab.isShown());
        // The row is taller than the list: a finger pushes it up until its price and heart show above the bottom navigation.
        android.graphics.Rect box = MainScreen.windowRect(favorites);
        float x = box.exactCenterX();
        float bottom = box.bottom - 10;
        MainScreen.finger(activity.getWindow().getDecorView(), x, bottom, x, bottom - 100, x, bottom - 200, x, bottom - 300);
        View heart = home.findViewById(R.id.topBar);
        View price = home.findViewById(R.id.roomText);
        await(() -> favorites.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && MainScreen.coverOf(price) == null && MainScreen.coverOf(heart) == null
                && MainScreen.windowRect(heart).bottom <= box.bottom);
        assertEquals(PRICE, ((TextView) price).getText().toString());
        assertTrue(heart.isShown() && heart.getWidth() > 0);
        // Its heart removed, the row goes, as on the profile's page.
        MainScreen.tap(heart);
        await(() -> favorites.getAdapter().getItemCount() == 0
                && screen.backend.received().contains("DELETE /api/v2/user/watchlist?listingid=" + HOME));
        // Back closes the tab's page, though the bottom navigation marks Kort since the details; the app runs on.
        screen.pressBack();
        screen.awaitDrawn(() -> !tab.isShown());
        assertFalse(activity.isFinishing());
    }

    /** The list view of a profile page, made when the pager first lays the page out. */
    private RecyclerView pageList(java.util.function.Supplier<Object> view) throws InterruptedException {
        await(() -> view.get() instanceof RecyclerView);
        return (RecyclerView) view.get();
    }

    @Test
    public void aSessionThatRanOutLogsOutOnTheNextStart() throws Exception {
        screen.close();
        AppPreferences.saveLoginInfo(RuntimeEnvironment.getApplication(), "udloebet", "86400", "x", EMAIL, EMAIL, "bearer");
        screen = MainScreen.start();
        activity = screen.activity;
        await(() -> AppPreferences.getLoginSession(activity) == null);
        List<String> received = screen.backend.received();
        assertTrue(received.contains("GET /api/FavoriteSearch/GetFavorites"));
        assertEquals(R.id.action_map, activity.bottomNav.getSelectedItemId());
        assertTrue(activity.appState.favoriteIds.isEmpty());
    }
}
