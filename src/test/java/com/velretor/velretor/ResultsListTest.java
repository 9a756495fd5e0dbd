/*
 * Robolectric tests run MainActivity against a local backend that records every request line, and
 * check the results list: which homes it shows and in what order, paging in pages of 50, the sort
 * controls, inserted ad and action rows, the days label, interest mails for a discreet sale, and
 * the project-sale banner. Most tests open the list through openList, then compare adapter rows
 * with homes.json as filtered and sorted by aalborgByDaysForSale, or count matching lines in
 * backend.received(). Loading is asynchronous, so every check after an action polls through
 * screen.await or waits through screen.settle or frames instead of reading state at once.
 */
package com.velretor.velretor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.NumberFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

import app.cards.ConfigState;
import app.cards.ListingItem;
import app.listing3.ListingHolder;
import app.prefs.AppPreferences;
import app.listing3.ListViewHolder;
import app.listing3.ListingAdapter;
import app.listing5.ListingPanel;
import app.listing5.TabListener;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The results list, run from SplashActivity on the stand-in backend's homes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResultsListTest {
    /** Aalborg's centre: the stand-in's 52 homes in 9000 Aalborg stand in view at zoom 13.5. */
    static final LatLng AALBORG = new LatLng(57.0465, 9.919);

    /** Valmuestien 44, 5230 Odense M: the pin nearest the stand-in's discreet sale, Kløvervej 12 (3100901). */
    static final LatLng VALMUESTIEN = new LatLng(55.387591, 10.394689);

    /**
     * Built fresh by start before each test and closed by stop after it, so no test sees another's
     * activity or recorded requests.
     */
    private MainScreen screen;

    @Before
    public void start() throws Exception {
        screen = MainScreen.start();
    }

    @After
    public void stop() {
        screen.close();
    }

    @Test
    public void listeShowsTheHomesInSortOrderWithPhotosPagesOnAndATapHandsOneToTheDetails() throws Exception {
        // The expected order, read straight from the JSON rather than from the app, so a wrong
        // sort in the app shows up as an id mismatch.
        List<JSONObject> aalborg = aalborgByDaysForSale();
        ListingAdapter adapter = openList(screen);
        RecyclerView list = screen.activity.chipsController.recyclerView;
        // The first page holds the first 50 homes. ids skips rows whose id is 0, so inserted ad
        // and action rows do not break the comparison.
        assertEquals(ids(aalborg.subList(0, 50)), ids(adapter.items));

        JSONObject first = aalborg.get(0);
        ListViewHolder card = (ListViewHolder) list.findViewHolderForAdapterPosition(0);
        // The holder's field names do not match what they show: roomsText holds the street,
        // addressText the size, areaText the rooms and statusText the price.
        assertEquals(first.getString("street"), card.roomsText.getText().toString());
        assertEquals(first.getInt("size") + " m\u00B2", card.addressText.getText().toString());
        assertEquals(first.getInt("rooms") + " vær.", card.areaText.getText().toString());
        // German grouping puts periods between thousands, so a price of 1250000 must read
        // "1.250.000 kr.".
        assertEquals(NumberFormat.getNumberInstance(Locale.GERMAN).format(first.getInt("price")) + " kr.", card.statusText.getText().toString());
        // The photo is the stand-in's picture of that home.
        int color = photoColor(screen, first.getJSONArray("images").getJSONObject(0).getString("url"));
        // The photo loads asynchronously, so this polls until the centre pixel of the card's
        // drawable equals the centre pixel of the image fetched directly.
        screen.await(() -> centre(card.photoView.getDrawable()) == color);
        // Its hide X shows, not the liked list's heart over it.
        assertTrue(card.topRow.isShown());
        assertNull(MainScreen.coverOf(card.topRow));

        // Scrolling far past the end asks for page 2. items also counts non-home rows, so the
        // margin of 5 over 50 waits until page 2's homes have actually been added.
        list.scrollBy(0, 100_000);
        screen.await(() -> adapter.items.size() > 50 + 5);
        assertEquals(ids(aalborg), ids(adapter.items));
        // Exactly one request for page 2, even though the scroll passed the end many times.
        assertEquals(1, pageRequests(screen, 2));

        int last = adapter.items.size() - 1;
        // The last row has to be scrolled into view and bound before its holder can be clicked.
        list.scrollToPosition(last);
        screen.await(() -> list.findViewHolderForAdapterPosition(last) != null);
        ((ListViewHolder) list.findViewHolderForAdapterPosition(last)).headerLayout.performClick();
        // Runs the drawer's opening animation so that isDrawerOpen reads its final state.
        frames(screen, 1000);
        // A tap hands the tapped home's id to appState.pendingCount.
        assertEquals(((ListingItem) adapter.items.get(last)).id, screen.activity.appState.pendingCount);
        assertTrue(screen.activity.drawerLayout.isDrawerOpen(Gravity.END));
    }

    @Test
    public void onePageRequestAtATimeAndNonePastTheLastPage() throws Exception {
        ListingAdapter adapter = openList(screen);
        RecyclerView list = screen.activity.chipsController.recyclerView;
        list.scrollBy(0, 100_000);
        // Scrolling on while page 2 is on its way asks for nothing more.
        list.scrollBy(0, -300);
        list.scrollBy(0, 300);
        // Waits for page 2 to land before the next scroll, so that any page 3 request would come
        // from a fresh scroll and not from the pending load.
        screen.await(() -> adapter.items.size() > 55);
        list.scrollBy(0, 100_000);
        screen.settle(300);
        assertEquals(1, pageRequests(screen, 2));
        // 52 homes fit in two pages of 50, so nothing may ask for page 3.
        assertEquals(0, pageRequests(screen, 3));
    }

    @Test
    public void resultsThatArriveAfterTheListClosedAreDropped() throws Exception {
        MainActivity activity = screen.activity;
        activity.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(AALBORG, 13.5f));
        screen.settle(1500);
        // The list tab is tapped and then the map tab at once, before page 1's results can come
        // back.
        activity.bottomNav.findViewById(R.id.action_list).performClick();
        activity.bottomNav.findViewById(R.id.action_map).performClick();
        // First waits until the backend has seen the page 1 request, then settles so that its
        // response is handled after the list has closed.
        screen.await(() -> pageRequests(screen, 1) == 1);
        screen.settle(500);
        // A dropped response leaves no adapter on the list, and the container stays INVISIBLE.
        assertNull(activity.chipsController.recyclerView.getAdapter());
        assertEquals(View.INVISIBLE, activity.chipsController.listContainer.getVisibility());
    }

    @Test
    public void theDirectionIconTurnsTheOrderAndTheSortMenuSortsByItsItem() throws Exception {
        List<JSONObject> aalborg = aalborgByDaysForSale();
        openList(screen);
        MainActivity activity = screen.activity;
        ListingPanel panel = activity.chipsController;
        // Flipping the direction sends the same sort with the "-d" suffix.
        panel.sortDirectionIcon.performClick();
        screen.await(() -> screen.backend.received().stream().anyMatch(r -> r.startsWith("GET /api/v2/search/results?") && r.contains("sort=daysForSale-d")));
        screen.await(() -> panel.recyclerView.getAdapter() != null && ((ListingAdapter) panel.recyclerView.getAdapter()).items.size() > 2);
        // In descending order the first row has the largest daysForSale, which is the last entry
        // of the ascending JSON list.
        assertEquals(aalborg.get(aalborg.size() - 1).getInt("daysForSale"), ((ListingItem) ((ListingAdapter) panel.recyclerView.getAdapter()).items.get(0)).daysOnMarket);

        panel.filterIcon.performClick();
        screen.settle(300);
        // The "Pris" label lies somewhere inside a row of the sort popup. The loop climbs parents
        // until it reaches the row that is a direct child of the ListView.
        View price = AccountSteps.withText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "Pris");
        View item = price;
        while (!(item.getParent() instanceof ListView)) {
            item = (View) item.getParent();
        }
        ListView menu = (ListView) item.getParent();
        int row = menu.indexOfChild(item);
        // Passes the row's view, position and item id, as a real tap on that row would.
        menu.performItemClick(menu.getChildAt(row), row, menu.getItemIdAtPosition(row));
        // The default of 2 makes a missing key fail the check, so the 1 must have been written by
        // the menu tap.
        assertEquals(1, activity.getSharedPreferences("com.velretor.android.PREFERENCE_FILE", 0).getInt("SortCriteria", 2));
        assertEquals("Pris", panel.sortLabel.getText().toString());
        screen.await(() -> screen.backend.received().stream().anyMatch(r -> r.startsWith("GET /api/v2/search/results?") && r.contains("sort=price-d")));
    }

    @Test
    public void adsFollowRows11And22And33AndTheMatchCardStands2ndOnlyWithHomesWaiting() throws Exception {
        // 40 plain homes with ids 1 to 40, enough to reach three ad positions.
        ArrayList<ListingItem> homes = new ArrayList<>();
        for (int i = 1; i <= 40; i++) {
            ListingItem home = new ListingItem();
            home.id = i;
            homes.add(home);
        }
        List<?> withAds = ListingPanel.insertAds(homes);
        List<Integer> ads = new ArrayList<>();
        // Records, for each ad, the id of the home just before it.
        for (int i = 0; i < withAds.size(); i++) {
            if (((ListingItem) withAds.get(i)).isAd) {
                ads.add(((ListingItem) withAds.get(i - 1)).id);
            }
        }
        // Rows 11, 22 and 33 counted from 0: the 12th, 23rd and 34th home.
        assertEquals(List.of(12, 23, 34), ads);

        MainActivity activity = screen.activity;
        ListingPanel panel = activity.chipsController;
        MainActivity.sheetHeightPx = 2;
        activity.marketingShown = false;
        // With boligMatchToCheck empty, 5 homes give 5 rows: too few for the first ad, and no
        // action card.
        new TabListener(panel).onItemsLoaded(new ArrayList<>(homes.subList(0, 5)));
        assertEquals(5, ((ListingAdapter) panel.recyclerView.getAdapter()).items.size());
        // With an id waiting in boligMatchToCheck, the same 5 homes load into 6 rows, and the
        // extra action card sits at index 2.
        activity.boligMatchToCheck.add(3100101);
        new TabListener(panel).onItemsLoaded(new ArrayList<>(homes.subList(0, 5)));
        List<?> items = ((ListingAdapter) panel.recyclerView.getAdapter()).items;
        assertEquals(6, items.size());
        assertTrue(((ListingItem) items.get(2)).isActionCard);
    }

    @Test
    public void theDaysLabelCountsDaysUnder30ThenMonthsThenYears() throws Exception {
        // Pairs of days and expected labels. 30 and 59 both read "1 md." and 359 reads "11 md.",
        // so months are counted down, never up to the next one.
        int[] days = {29, 30, 59, 61, 359, 400};
        String[] labels = {"29 dg.", "1 md.", "1 md.", "2 md.", "11 md.", "1 år"};
        MainActivity activity = screen.activity;
        ListingAdapter adapter = new ListingAdapter();
        adapter.activity = activity;
        adapter.items = new ArrayList<>();
        for (int d : days) {
            ListingItem home = new ListingItem();
            // Every row has the same id, so only daysOnMarket varies between binds.
            home.id = 3100101;
            home.daysOnMarket = d;
            adapter.items.add(home);
        }
        FrameLayout parent = new FrameLayout(activity);
        for (int i = 0; i < days.length; i++) {
            // Each row is created and bound by hand under a plain FrameLayout, outside any
            // RecyclerView. sizeText is where the days label ends up.
            ListViewHolder row = (ListViewHolder) adapter.onCreateViewHolder(parent, adapter.getItemViewType(i));
            adapter.onBindViewHolder(row, i);
            assertEquals(labels[i], row.sizeText.getText().toString());
        }
    }

    @Test
    public void aDiscreetSalesCardAtATappedPinSendsItsInterestMailOnceAndAsksALoggedOutUserToLogIn() throws Exception {
        MainActivity activity = screen.activity;
        // Zoom 16 centred on the pin, and a wait until that marker exists, so the tap on the next
        // line hits a drawn pin.
        activity.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(VALMUESTIEN, 16f));
        screen.await(() -> activity.googleMap.standInObjects(Marker.class).stream().anyMatch(m -> m.getPosition().equals(VALMUESTIEN)));
        activity.googleMap.standInTap(VALMUESTIEN);
        ListingHolder card = discreetCard(activity);
        // While logged out, the tap opens the bottom sheet's dialog and sends no mail.
        card.dateLayout.performClick();
        assertTrue(activity.bottomSheetController.dialog.isShowing());
        assertEquals(0, interestMails(screen));

        activity.bottomSheetController.dialog.dismiss();
        // Stores a login token directly in the preferences, so the next tap runs as a logged-in
        // user without going through any screen.
        logInEarlier(screen);
        card.dateLayout.performClick();
        // Two taps in a row. The settle after the first mail arrives, followed by the count still
        // being 1, shows that the second tap sent nothing.
        card.dateLayout.performClick();
        screen.await(() -> interestMails(screen) == 1);
        screen.settle(300);
        assertEquals(1, interestMails(screen));
        assertEquals("Din interesse er sendt", card.dateText.getText().toString());
    }

    @Test
    public void withNewBuildsInTheSearchedTownTheListHasTheProjectSaleBannerThatOpensTheSite() throws Exception {
        MainActivity activity = screen.activity;
        // Searches a town whose zip code has new-build projects, so the list asks for projects
        // with ZipCodes=8000.
        searchTown(screen, "8000", "8000 Aarhus C");
        activity.bottomNav.findViewById(R.id.action_list).performClick();
        screen.await(() -> screen.backend.received().stream().anyMatch(r -> r.startsWith("GET /newhomes/v1/projects?") && r.contains("ZipCodes=8000")));
        RecyclerView list = activity.chipsController.recyclerView;
        // The banner's row, scrolled to again while the list is still loading (a new adapter starts at the top).
        int[] at = {-1};
        // Each poll finds the banner's index. If its holder is not bound yet, it scrolls there and
        // polls again, because a replacing adapter starts back at the top.
        screen.await(() -> {
            at[0] = banner(list);
            if (at[0] >= 0 && list.findViewHolderForAdapterPosition(at[0]) == null) {
                list.scrollToPosition(at[0]);
                return false;
            }
            return at[0] >= 0;
        });
        ((ListViewHolder) list.findViewHolderForAdapterPosition(at[0])).headerLayout.performClick();
        // The banner opens the project-sale site through an ACTION_VIEW intent whose address
        // carries the zip code.
        Intent site = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertTrue(site.getDataString().startsWith("https://www.listings.example/projektsalg/resultat?"));
        assertTrue(site.getDataString().contains("8000"));
    }

    @Test
    public void withoutNewBuildsInTheSearchedTownTheListHasNoBanner() throws Exception {
        MainActivity activity = screen.activity;
        searchTown(screen, "8200", "8200 Aarhus N");
        activity.bottomNav.findViewById(R.id.action_list).performClick();
        screen.await(() -> screen.backend.received().stream().anyMatch(r -> r.startsWith("GET /newhomes/v1/projects?") && r.contains("ZipCodes=8200")));
        RecyclerView list = activity.chipsController.recyclerView;
        // Waits for a real home row first, so the -1 below means no banner in a loaded list, not
        // an empty list.
        screen.await(() -> list.getAdapter() != null && ((ListingAdapter) list.getAdapter()).items.stream().anyMatch(i -> ((ListingItem) i).id != 0));
        assertEquals(-1, banner(list));
    }

    /** Moves the map over Aalborg, taps "Liste" once the map has settled and waits for the first page of cards. */
    static ListingAdapter openList(MainScreen screen) throws Exception {
        MainActivity activity = screen.activity;
        activity.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(AALBORG, 13.5f));
        // Gives the map's camera move time to settle before the list tab is tapped.
        screen.settle(1500);
        activity.bottomNav.findViewById(R.id.action_list).performClick();
        // Two waits: the adapter is set first, then row 0 is bound, so callers can read view
        // holders right away.
        screen.await(() -> activity.chipsController.recyclerView.getAdapter() != null);
        ListingAdapter adapter = (ListingAdapter) activity.chipsController.recyclerView.getAdapter();
        screen.await(() -> activity.chipsController.recyclerView.findViewHolderForAdapterPosition(0) != null);
        return adapter;
    }

    /** The colour at the middle of a bitmap drawable (0 for any other drawable). */
    static int centre(Drawable drawable) {
        if (!(drawable instanceof BitmapDrawable)) {
            return 0;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // Integer halves pick the middle pixel: a 100 by 60 bitmap is read at (50, 30).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** The colour of the photo at url (an image host's address) as the stand-in serves it. */
    static int photoColor(MainScreen screen, String url) throws Exception {
        // Only the path of url is kept and attached to the backend's base URL, so the image is
        // fetched from the local backend and not from the host named in url.
        try (InputStream in = new URL(screen.backend.baseUrl() + new URL(url).getPath()).openStream()) {
            BufferedImage image = ImageIO.read(in);
            // getRGB returns packed ARGB like Bitmap.getPixel, so the two values compare directly.
            return image.getRGB(image.getWidth() / 2, image.getHeight() / 2);
        }
    }

    /** How many requests for page n of the list's search results (pages of 50) the stand-in got. */
    static long pageRequests(MainScreen screen, int n) {
        // The trailing "&" in the prefix keeps page=1 from also matching page=10 and above, and
        // the prefix requires pageSize=50 before page.
        return screen.backend.received().stream()
                .filter(r -> r.startsWith("GET /api/v2/search/results?pageSize=50&page=" + n + "&")).count();
    }

    /**
     * Runs ms of the app's clock in frames of 16 ms, drawing the window at each as the screen
     * would, so that animations (the drawer's slide, the cards' swipes) run to their end.
     */
    static void frames(MainScreen screen, long ms) {
        View window = screen.activity.getWindow().getDecorView();
        // An offscreen canvas the size of the decor view, so each draw runs the same pass the
        // screen would.
        Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        for (long t = 0; t < ms; t += 16) {
            // Each step moves the main looper's clock 16 ms forward and runs whatever is due. 1000
            // ms gives 63 steps, which is 1008 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            window.draw(canvas);
        }
    }

    /** The stand-in's homes in 9000 Aalborg, in the list's default order (days for sale, then id). */
    static List<JSONObject> aalborgByDaysForSale() throws Exception {
        String json;
        // homes.json is read from the test classpath, the same data the backend's homes come from.
        try (InputStream in = ResultsListTest.class.getResourceAsStream("/homes.json")) {
            json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        JSONArray homes = new JSONObject(json).getJSONArray("homes");
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < homes.length(); i++) {
            if (homes.getJSONObject(i).getInt("zipCode") == 9000) {
                out.add(homes.getJSONObject(i));
            }
        }
        // optInt counts a missing field as 0, and ties on days are broken by id.
        out.sort(Comparator.comparingInt((JSONObject h) -> h.optInt("daysForSale")).thenComparingInt(h -> h.optInt("id")));
        return out;
    }

    /** Searches the town of the suggestion row title (typed as text) from the title bar's search. */
    static void searchTown(MainScreen screen, String text, String title) throws Exception {
        MainActivity activity = screen.activity;
        screen.openSearch();
        ((EditText) activity.findViewById(R.id.search_field)).setText(text);
        // Polls until the search adapter from app.listing2 lists a row with exactly this title. If
        // several match, the last one is kept.
        RecyclerView rows = activity.findViewById(R.id.view_0643);
        int[] at = {-1};
        screen.await(() -> {
            if (rows.getAdapter() instanceof app.listing2.ListingAdapter) {
                List<?> items = ((app.listing2.ListingAdapter) rows.getAdapter()).items;
                for (int i = 0; i < items.size(); i++) {
                    if (((ConfigState) items.get(i)).title.equals(title)) {
                        at[0] = i;
                    }
                }
            }
            return at[0] >= 0;
        });
        // The row is scrolled into view and bound before clicking. The wait after the click holds
        // until detailOverlay is no longer visible.
        rows.scrollToPosition(at[0]);
        screen.await(() -> rows.findViewHolderForAdapterPosition(at[0]) != null);
        rows.findViewHolderForAdapterPosition(at[0]).itemView.performClick();
        screen.await(() -> activity.detailOverlay.getVisibility() != View.VISIBLE);
    }

    /** The position of the list's project-sale banner, or -1. */
    static int banner(RecyclerView list) {
        // No adapter yet counts as no banner.
        if (list.getAdapter() == null) {
            return -1;
        }
        List<?> items = ((ListingAdapter) list.getAdapter()).items;
        for (int i = 0; i < items.size(); i++) {
            // The first marketing card wins.
            if (((ListingItem) items.get(i)).isMarketingCard) {
                return i;
            }
        }
        return -1;
    }

    /** The card of the discreet sale (3100901) among the cards of the tapped pin, once shown. */
    static ListingHolder discreetCard(MainActivity activity) throws Exception {
        ListingHolder[] card = new ListingHolder[1];
        // A 30-second wall-clock limit. Each pass idles the main looper and sleeps 20 ms, so that
        // work from other threads can post its results.
        long end = System.currentTimeMillis() + 30_000;
        while (card[0] == null) {
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView cards = activity.listView;
            if (cards.getAdapter() != null) {
                List<?> items = ((app.listing2.ListingAdapter) cards.getAdapter()).items;
                for (int i = 0; i < items.size(); i++) {
                    if (((ListingItem) items.get(i)).id == 3100901) {
                        // Scrolling to the row and idling again lays it out, so its holder can be
                        // found.
                        cards.scrollToPosition(i);
                        shadowOf(Looper.getMainLooper()).idle();
                        card[0] = (ListingHolder) cards.findViewHolderForAdapterPosition(i);
                    }
                }
            }
            // Fails the test once the deadline passes, which also ends the loop.
            assertTrue(System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        return card[0];
    }

    /** The interest mails for the discreet sale that the stand-in received. */
    static long interestMails(MainScreen screen) {
        return screen.backend.received().stream()
                .filter(r -> r.startsWith("GET /api/v2/premium/senddiscreteinterestmail/3100901")).count();
    }

    /** The user logged in on an earlier start: the app keeps the stand-in's token for a new account. */
    static void logInEarlier(MainScreen screen) throws Exception {
        String email = "kari@example.dk";
        // Registers an account and asserts 200, then requests a password-grant token for the same
        // credentials and reads access_token from the JSON reply.
        HttpURLConnection c = (HttpURLConnection) new URL(screen.backend.baseUrl() + "/api/v2/account/register").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(new JSONObject().put("email", email).put("password", "hemmelig1").put("terms", true).toString().getBytes(StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());
        c = (HttpURLConnection) new URL(screen.backend.baseUrl() + "/token").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().write(("grant_type=password&username=" + email + "&password=hemmelig1").getBytes(StandardCharsets.UTF_8));
        String token = new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getString("access_token");
        // Hands the token to AppPreferences.saveLoginInfo with the remaining arguments as they
        // stand.
        AppPreferences.saveLoginInfo(screen.activity, token, "86400", "", email, email, "bearer");
    }

    /** The ids of homes (JSON objects) or of the list's rows that are homes. */
    static List<Integer> ids(List<?> rows) throws Exception {
        List<Integer> out = new ArrayList<>();
        for (Object row : rows) {
            // Works on both JSON homes and ListingItem rows. ListingItem rows with id 0 are
            // dropped, so ad and action rows never appear among the ids.
            if (row instanceof JSONObject) {
                out.add(((JSONObject) row).getInt("id"));
            } else if (((ListingItem) row).id != 0) {
                out.add(((ListingItem) row).id);
            }
        }
        return out;
    }
}
