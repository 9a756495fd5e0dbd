/*
 * Tests the main screen's search on Robolectric. Each test starts a fresh MainScreen and closes it
 * afterwards, drives the UI through clicks, typed text and made-up touch events, then checks two
 * things: the values SearchNavigator has stored, and the request lines the backend received.
 * awaitSearch polls those lines for a GET of the search results that contains given parameters, so
 * most tests end by naming the query text that a filter must produce. The helpers at the end open
 * panels from the chip row and find fields and arrows by hint or drawable, not by id alone.
 */
package com.velretor.velretor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.slider.RangeSlider;
import com.google.android.ump.ConsentInformation;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import app.cards.ConfigState;
import app.cards.FilterChip;
import app.listing2.ListingAdapter;
import app.listing3.PropertyTypeViewHolder;
import app.listing3.ResultViewHolder;
import app.settings.SearchNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The main screen's search, run from SplashActivity on the stand-in backend: suggestions and the
 * areas they store, the filter panels and the filter sheet and the commands typed into
 * the search field.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * A new MainScreen and its activity are set up before every test, so no state carries over
     * between tests.
     */
    private MainScreen screen;
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        screen = MainScreen.start();
        activity = screen.activity;
    }

    @After
    public void stop() {
        // Closing the screen here leaves nothing running into the next test.
        screen.close();
    }

    // ---- suggestions -------------------------------------------------------------------------

    @Test
    public void aTownFromTheSuggestionsIsSearchedByItsZipCodeAndASecondJoinsIt() throws Exception {
        openSearch();
        // suggest waits until the expected row has appeared and returns all rows at that moment.
        List<String> rows = suggest("aarhus", "8000 Aarhus C");
        assertTrue(rows.contains("Aarhus Kommune"));
        assertTrue(rows.contains("Gå direkte til bolig"));
        assertTrue(rows.contains("Rugmarken 37, 4. tv, 8000 Aarhus C"));
        pick("8000 Aarhus C");
        // The picked town is stored as an area by its zip code.
        assertTrue(SearchNavigator.getArea(activity).contains("iPostnr=8000"));
        awaitSearch("zipCodes=8000&");

        // Opened a second time, the field still asks once for each text.
        openSearch();
        suggest("8200", "8200 Aarhus N");
        // Exactly one request for the text 8200 must reach the backend, even though the search
        // screen has been opened twice.
        assertEquals(1, screen.backend.received().stream().filter(r -> r.contains("/location/suggestions?q=8200&")).count());
        pick("8200 Aarhus N");
        // The new zip code is placed in front: 8200 then 8000, and the city names follow the same
        // order.
        assertTrue(SearchNavigator.getArea(activity).startsWith("iPostnr=8200,8000&"));
        assertEquals("Aarhus N,Aarhus C", SearchNavigator.getCityName(activity));
        awaitSearch("zipCodes=8200,8000&");

        // Each town has its chip; removing one drops its zip code from the search.
        screen.tapChip(c -> c.title.equals("Aarhus C"));
        // The chip's removal is applied during the settle, before the stored values are read.
        screen.settle(50);
        assertTrue(SearchNavigator.getArea(activity).startsWith("iPostnr=8200&"));
        assertEquals("Aarhus N", SearchNavigator.getCityName(activity));
    }

    @Test
    public void aPickedTownFarAwayBringsItsHomesIntoView() throws Exception {
        GoogleMap map = activity.googleMap;
        // The camera starts far from the town about to be picked, so the later wait shows that the
        // map moved to the town's homes.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(56.1567, 10.2108), 12f)); // Aarhus
        openSearch();
        suggest("2000", "2000 Frederiksberg");
        pick("2000 Frederiksberg");
        awaitSearch("zipCodes=2000&");
        // Kornblomstvej 16 and Egevænget 81, the two homes of 2000 Frederiksberg: the map moves to them.
        Set<LatLng> homes = new HashSet<>(Arrays.asList(new LatLng(55.686586, 12.519065), new LatLng(55.680506, 12.522697)));
        // The projection is read again on every poll, so the visible region follows the camera as
        // it moves.
        screen.await(() -> homes.stream().allMatch(map.getProjection().getVisibleRegion().latLngBounds::contains));
        screen.await(() -> pins(map).containsAll(homes));
    }

    @Test
    public void aSecondFilterLeavesOnlyTheAnswersHomesPinned() throws Exception {
        GoogleMap map = activity.googleMap;
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(57.046, 9.919), 16f));
        // Pins are awaited first, so that the later count tests the filter and not the first load.
        screen.await(() -> map.standInObjects(Marker.class).size() > 0);
        openPrice();
        EditText from = priceField("Fra kr.");
        // Each field gets focus before its text is set, and focus then moves away. The
        // minimum-price test shows that the stored value is checked only after focus has left the
        // field.
        assertTrue(from.requestFocus());
        from.setText("2000000");
        EditText to = priceField("Til kr.");
        assertTrue(to.requestFocus());
        to.setText("4200000");
        // Focus returns to the minimum field so that the maximum field loses focus before Done.
        assertTrue(from.requestFocus());
        click(R.id.price_filter_done);
        awaitSearch("priceMin=2000000&priceMax=4200000&");
        // Four homes in view cost 2.000.000 to 4.200.000 kr.; two of them have 4 or 5 rooms.
        screen.await(() -> pins(map).size() == 4);

        // Four presses raise the minimum from 0 to 4. Ten presses lower the maximum to 5, and
        // roomsMax=5 below confirms it (eleven presses give 4).
        setRooms(4, 10);
        // This click closes the other filters' panel, which sends the search.
        click(R.id.position_selected_manual);
        awaitSearch("priceMin=2000000&priceMax=4200000&roomsMin=4&roomsMax=5&");
        // Kjellerupsgade 34 (5 rooms) and Jomfru Ane Gade 82 (4 rooms), no pin of the answer before.
        Set<LatLng> answer = new HashSet<>(Arrays.asList(new LatLng(57.048547, 9.916776), new LatLng(57.046565, 9.919559)));
        screen.await(() -> pins(map).equals(answer));
    }

    @Test
    public void aFreshStartShowsNoRoomsChipAndNoNulstil() throws Exception {
        RecyclerView row = activity.findViewById(R.id.filter_chip_list);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < row.getAdapter().getItemCount(); i++) {
            // Only rows scrolled into view are bound, so each position is scrolled to before its
            // holder is read.
            row.scrollToPosition(i);
            screen.settle(50);
            PropertyTypeViewHolder holder = (PropertyTypeViewHolder) row.findViewHolderForAdapterPosition(i);
            // Some chip holders have no title view; they add nothing to the shown list.
            if (holder.titleText != null) {
                shown.add(holder.titleText.getText().toString());
            }
        }
        assertTrue(shown.toString(), shown.contains("Pris"));
        assertFalse(shown.toString(), shown.stream().anyMatch(t -> t.contains("værelser") || t.contains("vær.") || t.equals("Nulstil")));
    }

    @Test
    public void theTenPressHintShowsAboveTheOpenPricePanelAndThePanelFitsTheScreen() throws Exception {
        openPrice();
        View panel = activity.findViewById(R.id.price_filter_scroll_view);
        View window = activity.getWindow().getDecorView();
        int[] at = new int[2];
        // The panel's offset is read in window coordinates, so its left and right edges can be
        // compared with the window's width.
        panel.getLocationInWindow(at);
        assertTrue("left edge " + at[0], at[0] >= 0);
        assertTrue("right edge " + (at[0] + panel.getWidth()), at[0] + panel.getWidth() <= window.getWidth());

        ImageView up = arrow(R.id.RelativeLayout_minPriceFilter, R.drawable.ic_keyboard_arrow_up_black_24dp);
        for (int i = 0; i < 10; i++) {
            // Ten presses reach the tenth press, the one that brings up the hint.
            press(up);
        }
        View hint = activity.findViewById(R.id.messageBox);
        // The hint's size is read only once it has a height, which it gets on a drawn frame.
        screen.awaitDrawn(() -> hint.getHeight() > 0);
        // No shown view is drawn over the hint.
        assertNull(MainScreen.coverOf(hint));
    }

    @Test
    public void anAnswerWithoutAddressesListsTheAreasAlone() throws Exception {
        openSearch();
        // For this text the answer holds areas only, so the row that leads straight to a home is
        // absent.
        List<String> rows = suggest("aarhus kommune", "Aarhus Kommune");
        assertFalse(rows.contains("Gå direkte til bolig"));
        pick("Aarhus Kommune");
        assertEquals("Aarhus Kommune", SearchNavigator.getCityName(activity));
        // The municipality is sent by its number in the municipality parameter.
        awaitSearch("municipality=751");
    }

    @Test
    public void anAddressOpensItsHomeInTheDrawer() throws Exception {
        openSearch();
        suggest("rugmarken", "Rugmarken 37, 4. tv, 8000 Aarhus C");
        tap("Rugmarken 37, 4. tv, 8000 Aarhus C");
        awaitDrawer();
        // The address's home id is handed on as pendingCount, and no area is stored.
        assertEquals(3100101, activity.appState.pendingCount);
        assertEquals("", SearchNavigator.getArea(activity));
    }

    // ---- filters -------------------------------------------------------------------------------

    @Test
    public void roomsThreeToFourAreSearchedWhenThePanelCloses() throws Exception {
        // No price is set: the price chip is the unset "Pris" that offers one.
        List<Object> chips = ((ListingAdapter) ((RecyclerView) activity.findViewById(R.id.filter_chip_list)).getAdapter()).items;
        assertTrue(chips.stream().map(FilterChip.class::cast).anyMatch(c -> c.type == 0 && "Pris".equals(c.title) && !c.active));
        // Three presses raise the minimum to 3; eleven lower the maximum to 4.
        setRooms(3, 11);
        // The panel's label states the range before the panel is closed.
        assertEquals("3 til 4 værelser", text(R.id.view_0635));
        click(R.id.position_selected_manual);
        // After the close click the other filters' panel is invisible.
        assertEquals(View.INVISIBLE, activity.loanController.root.getVisibility());
        awaitSearch("roomsMin=3&roomsMax=4&");
    }

    @Test
    public void daysForSaleAreSavedAsLaytimeNotAsPrice() throws Exception {
        openMoreFilters();
        // The toggle switches the range row so that its steppers set days for sale.
        click(R.id.price_range_toggle_layout);
        for (int i = 0; i < 5; i++) {
            click(R.id.min_increment_btn);
        }
        // Five increment clicks give a minimum of 5 days, and the price minimum stays empty.
        assertEquals("5", SearchNavigator.getDaysForSaleMin(activity));
        assertEquals("", SearchNavigator.getPriceMin(activity));
        click(R.id.position_selected_manual);
        String search = awaitSearch("daysForSaleMin=5&");
        // The returned request is the latest with daysForSaleMin=5; no price minimum may ride
        // along with it.
        assertFalse(search.contains("priceMin"));
    }

    @Test
    public void oneEnergyBoundIsSearchedWithItsOpenEnd() throws Exception {
        openMoreFilters();
        click(R.id.selectlayout);
        // Two presses of this down arrow set the minimum class to C and leave the maximum empty.
        click(R.id.little_down_1);
        click(R.id.little_down_1);
        assertEquals("C", SearchNavigator.getEnergyMin(activity));
        assertEquals("", SearchNavigator.getEnergyMax(activity));
        click(R.id.position_selected_manual);
        // The empty maximum is sent as G, the open end of the scale.
        awaitSearch("energyClassMin=C&energyClassMax=G&");
    }

    @Test
    public void theSheetsFreeTextIsSentAsQAndNotDrawnAsAnArea() throws Exception {
        click(R.id.filter_footer_button);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_02fb).getVisibility());
        ((EditText) activity.findViewById(R.id.view_0212)).setText("altan");
        // awaitSearch returns the request, so the test can also show that it carries no polygon.
        String count = awaitSearch("q=altan");
        assertFalse(count.contains("polygon="));
        assertEquals("altan", SearchNavigator.getQuery(activity));
        assertEquals("", SearchNavigator.getPolygon(activity));

        View sheet = activity.findViewById(R.id.view_02fb);
        // performClick returns true only when the view has a click listener, so this also shows
        // that the close button is wired.
        assertTrue(sheet.findViewById(R.id.view_034b).performClick()); // the sheet's close
        screen.settle(20);
        // After the close, the footer count shows 1.
        assertEquals("1", text(R.id.filter_footer_count));
        assertEquals(View.GONE, activity.findViewById(R.id.view_02fb).getVisibility());
        // A forced refresh sends a new search; the free text must still go as q and draw no
        // polygon.
        activity.placeHelper.refresh(activity, true);
        assertFalse(awaitSearch("q=altan").contains("polygon="));
    }

    @Test
    public void theFloorIsSavedAsTheFloorAndThePropertyTypesStay() throws Exception {
        // Chip type 3 opens the property-type panel.
        screen.tapChip(c -> c.type == 3);
        screen.settle(50);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.filter_scroll_view).getVisibility());
        click(R.id.farm_button); // Andelsbolig
        // One type chosen is stored as "type=5".
        assertEquals("type=5", SearchNavigator.getPropertyTypes(activity));
        // middle_layout is clicked before the filter sheet is opened, and the chosen type is
        // checked again afterwards.
        click(R.id.middle_layout);

        click(R.id.filter_footer_button);
        RangeSlider floor = activity.findViewById(R.id.view_0550);
        // The first drag runs from value -1 to 1 and the second from 10 to 3. After both, the
        // stored floors are 1 and 3.
        drag(floor, -1, 1);
        drag(floor, 10, 3);
        assertEquals("1", SearchNavigator.getFloorMin(activity));
        assertEquals("3", SearchNavigator.getFloorMax(activity));
        // Setting the floor leaves the property type as it was.
        assertEquals("type=5", SearchNavigator.getPropertyTypes(activity));
        awaitSearch("propertyType=5&floorMin=1&floorMax=3&");
    }

    // ---- the price panel ------------------------------------------------------------------------

    @Test
    public void theFieldHintedFraKrSearchesTheMinimumPrice() throws Exception {
        openPrice();
        EditText from = priceField("Fra kr.");
        assertTrue(from.requestFocus());
        from.setText("2000000");
        // Moving focus to the other field is what the stored minimum is read after.
        assertTrue(priceField("Til kr.").requestFocus());
        assertEquals("2000000", SearchNavigator.getPriceMin(activity));
        assertEquals("", SearchNavigator.getPriceMax(activity));
        click(R.id.price_filter_done);
        // The minimum must not be sent as the maximum as well.
        assertFalse(awaitSearch("priceMin=2000000").contains("priceMax=2000000"));
    }

    @Test
    public void theUpArrowsRaiseThePricesBesideThem() throws Exception {
        openPrice();
        press(arrow(R.id.RelativeLayout_minPriceFilter, R.drawable.ic_keyboard_arrow_up_black_24dp));
        // One press of the minimum's up arrow gives 250000.
        assertEquals("250000", SearchNavigator.getPriceMin(activity));
        press(arrow(R.id.RelativeLayout_maxPriceFilter, R.drawable.ic_keyboard_arrow_up_black_24dp));
        // One press of the maximum's up arrow gives 25500000, shown with dots between thousands.
        assertEquals("25500000", SearchNavigator.getPriceMax(activity));
        assertEquals("25.500.000", text(R.id.TextView_maxPriceFilter));
        press(arrow(R.id.RelativeLayout_maxPriceFilter, R.drawable.ic_keyboard_arrow_down_black_24dp));
        press(arrow(R.id.RelativeLayout_maxPriceFilter, R.drawable.ic_keyboard_arrow_down_black_24dp));
        // Two down presses from 25,500,000 take off 500,000 each: 25,500,000 − 1,000,000 =
        // 24,500,000.
        assertEquals("24500000", SearchNavigator.getPriceMax(activity));
    }

    @Test
    public void theTenthPressOfAStepperShowsItsHint() throws Exception {
        openPrice();
        ImageView up = arrow(R.id.RelativeLayout_minPriceFilter, R.drawable.ic_keyboard_arrow_up_black_24dp);
        for (int i = 0; i < 10; i++) {
            press(up);
        }
        assertEquals(View.VISIBLE, activity.primaryInfoCard.container.getVisibility());
        assertEquals(activity.getString(R.string.text_033b), activity.primaryInfoCard.titleView.getText().toString());
        // After ten presses the minimum is 4,000,000, so the step is not 250,000 every time (ten
        // such steps would give 2,500,000).
        assertEquals("4000000", SearchNavigator.getPriceMin(activity));
    }

    // ---- the back key over the map --------------------------------------------------------------

    @Test
    public void theBackKeyClosesTheSearchScreenAChipPanelAndTheListOneAPressThenLeavesFromTheBareMap() throws Exception {
        openSearch();
        suggest("aarhus", "8000 Aarhus C");
        // First back: the search screen closes, and the app stays open.
        screen.pressBack();
        screen.await(() -> activity.detailOverlay.getVisibility() != View.VISIBLE && activity.bottomNav.isShown());
        assertFalse(activity.isFinishing());

        openMoreFilters();
        // Second back: the open chip panel closes.
        screen.pressBack();
        screen.settle(50);
        assertFalse(activity.loanController.root.isShown());
        assertFalse(activity.isFinishing());

        MainScreen.tap(activity.bottomNav.findViewById(R.id.action_list));
        screen.await(() -> activity.chipsController.listContainer.isShown());
        // Third back: the list closes, and the map tab is selected again.
        screen.pressBack();
        screen.await(() -> !activity.chipsController.listContainer.isShown());
        assertEquals(R.id.action_map, activity.bottomNav.getSelectedItemId());
        assertFalse(activity.isFinishing());

        // From the bare map, one more back finishes the activity.
        screen.pressBack();
        assertTrue(activity.isFinishing());
    }

    // ---- commands typed into the search field -------------------------------------------------

    @Test
    public void theGreetingCommandsShowTheirMessageAndClearTheField() throws Exception {
        openSearch();
        // Each pair is a command and the toast text it must show.
        String[][] commands = {{"santa", "Ho!Ho!Ho! \ud83c\udf85"}, {"unicorn", "Hello from Team Unicorn \ud83e\udd84"},
                {"Fjordbank blue", "Fjordbank blue"}, {"fjordbank orange", "Fjordbank orange"}};
        for (String[] command : commands) {
            // Setting the text is enough to run the command; no key or submit is sent.
            field().setText(command[0]);
            screen.settle(50);
            assertEquals(command[1], ShadowToast.getTextOfLatestToast());
            assertEquals("", field().getText().toString());
        }
    }

    @Test
    public void anIdWithSkuffesagOpensThatHomeInTheRightDrawer() throws Exception {
        openSearch();
        // An id followed by "skuffesag" opens that home: 12 becomes pendingCount, and the field is
        // emptied.
        field().setText("12 skuffesag");
        awaitDrawer();
        assertEquals(12, activity.globalVariables.pendingCount);
        // The flipper is back on its first child.
        assertEquals(0, activity.viewFlipper.getDisplayedChild());
        assertEquals("", field().getText().toString());
    }

    @Test
    public void resetAdsForgetsTheAdConsent() throws Exception {
        // The consent request is run first, so there is a status to clear.
        activity.requestConsentAndAds();
        screen.settle(50);
        assertEquals(ConsentInformation.ConsentStatus.NOT_REQUIRED, activity.consentInformation.getConsentStatus());
        openSearch();
        field().setText("reset ads");
        screen.settle(50);
        // After "reset ads" the status reads UNKNOWN again.
        assertEquals(ConsentInformation.ConsentStatus.UNKNOWN, activity.consentInformation.getConsentStatus());
        assertEquals("", field().getText().toString());
    }

    @Test
    public void noraFirebaseSendsTheFeedbackMail() throws Exception {
        openSearch();
        field().setText("nora firebase");
        // The command's effect is seen only in the backend's log, as a POST to the feedback
        // endpoint; case is ignored.
        screen.await(() -> screen.backend.received().stream()
                .anyMatch(r -> r.equalsIgnoreCase("POST /api/Feedback/SendShakeFeedback")));
    }

    // ---- helpers ---------------------------------------------------------------------------

    /** Taps the title bar, as the user opens the search. */
    private void openSearch() throws Exception {
        screen.openSearch();
    }

    private EditText field() {
        return activity.findViewById(R.id.search_field);
    }

    /** Types text into the search field and waits for the suggestion row expected; returns the rows. */
    private List<String> suggest(String text, String expected) throws Exception {
        // setText alone starts the suggestion request.
        field().setText(text);
        screen.await(() -> rows().contains(expected));
        return rows();
    }

    private List<String> rows() {
        RecyclerView list = activity.findViewById(R.id.view_0643);
        // Until the first answer has been bound, the list's adapter is not a ListingAdapter, and
        // no rows are reported.
        if (!(list.getAdapter() instanceof ListingAdapter)) {
            return new ArrayList<>();
        }
        List<Object> items = ((ListingAdapter) list.getAdapter()).items;
        // Every item is cast to ConfigState, and its title is the row's text.
        return items.stream().map(i -> ((ConfigState) i).title).collect(Collectors.toList());
    }

    /** Taps the suggestion row with this title and waits until the search screen has closed. */
    private void pick(String title) throws Exception {
        tap(title);
        // The search screen closes once the pick is taken, so callers can read the stored area
        // next.
        screen.await(() -> activity.detailOverlay.getVisibility() != View.VISIBLE);
    }

    private void tap(String title) throws Exception {
        RecyclerView list = activity.findViewById(R.id.view_0643);
        // The row is found by title in the adapter's items, then scrolled into view so that its
        // holder gets bound.
        int position = rows().indexOf(title);
        list.scrollToPosition(position);
        screen.settle(50);
        ResultViewHolder row = (ResultViewHolder) list.findViewHolderForAdapterPosition(position);
        // The bound holder must show the same title, so a click on a shifted row fails here.
        assertEquals(title, row.titleView.getText().toString());
        row.itemView.performClick();
    }

    /** Waits until the right drawer has slid open: the screen is drawn frame by frame, as its slide needs. */
    private void awaitDrawer() throws Exception {
        // Each poll steps the main looper by one 16 ms frame and draws the decor onto an offscreen
        // canvas. The drawer advances its slide only as frames are drawn.
        Canvas frame = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        screen.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.getWindow().getDecorView().draw(frame);
            return activity.drawerLayout.isDrawerOpen(GravityCompat.END);
        });
    }

    /** Opens the price panel from the chip row's unset "Pris" chip, its steppers and fields shown. */
    private void openPrice() throws Exception {
        // Chip type 0 that is not active is the unset price chip.
        screen.tapChip(c -> c.type == 0 && !c.active);
        screen.settle(50);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.price_filter_scroll_view).getVisibility());
        // This button shows the steppers and the fields inside the panel.
        click(R.id.RelativeLayout_priceFilter_button);
    }

    /** The price panel's field (of its two) that shows this hint. */
    private EditText priceField(String hint) {
        // The fields are found by hint, so a test names the field it means and does not depend on
        // which id holds the minimum.
        for (int id : new int[] {R.id.priceFilter_minEdittext, R.id.priceFilter_maxEdittext}) {
            EditText field = activity.findViewById(id);
            if (hint.equals(String.valueOf(field.getHint()))) {
                return field;
            }
        }
        throw new AssertionError("no field hinted " + hint);
    }

    /** The arrow of a price row that shows this drawable. */
    private ImageView arrow(int row, int drawable) {
        ViewGroup views = activity.findViewById(row);
        for (int i = 0; i < views.getChildCount(); i++) {
            View view = views.getChildAt(i);
            // A drawable is matched by the resource id it was made from, as recorded by
            // Robolectric's shadow.
            if (view instanceof ImageView && shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId() == drawable) {
                return (ImageView) view;
            }
        }
        throw new AssertionError("no such arrow");
    }

    /** A finger down on the view and lifted, as a short tap of a stepper. */
    private void press(View view) {
        long down = SystemClock.uptimeMillis();
        // A down and an up 20 ms apart, at point (5, 5) of the view, make one short tap. Sent
        // straight to the view, they skip the window's touch dispatch.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** Opens the other filters' rooms row and presses its minimum up and its maximum down. */
    private void setRooms(int minimumUps, int maximumDowns) throws Exception {
        // The panel is opened and view_05fd clicked to show the rooms steppers before they are
        // pressed.
        openMoreFilters();
        click(R.id.view_05fd);
        for (int i = 0; i < minimumUps; i++) {
            click(R.id.view_03b7);
        }
        for (int i = 0; i < maximumDowns; i++) {
            click(R.id.view_039d);
        }
    }

    /** Opens the panel of the other filters from the chip row's unset "more filters" chip. */
    private void openMoreFilters() throws Exception {
        screen.tapChip(c -> c.type == 2 && !c.active);
        screen.settle(50);
        assertEquals(View.VISIBLE, activity.loanController.root.getVisibility());
    }

    private void click(int id) throws Exception {
        // Fails if the view has no click listener. The settle lets the click's effects run before
        // the next step.
        assertTrue(activity.findViewById(id).performClick());
        screen.settle(20);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Drags the slider's thumb from one value to another, as a finger does. */
    private void drag(RangeSlider slider, float from, float to) throws Exception {
        // Every event lands on the track's vertical middle.
        float y = slider.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // The finger goes down on the from value, so the thumb at or nearest that value is the one
        // picked up.
        slider.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x(slider, from), y, 0));
        for (int step = 1; step <= 4; step++) {
            // Four moves at quarters of the way. From -1 to 1 they land on -0.5, 0, 0.5 and 1, so
            // the last move already reaches to.
            float value = from + (to - from) * step / 4;
            slider.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE, x(slider, value), y, 0));
        }
        // The event times run 0, 10, 20, 30, 40 and 50 ms after the down, which keeps the gesture
        // in order.
        slider.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x(slider, to), y, 0));
        screen.settle(20);
    }

    private static float x(RangeSlider slider, float value) {
        // The value's fraction of the slider's range, placed along the track after its side
        // padding. For a range of 0 to 10, the value 5 lands at padding + half the track width.
        float fraction = (value - slider.getValueFrom()) / (slider.getValueTo() - slider.getValueFrom());
        return slider.getTrackSidePadding() + fraction * slider.getTrackWidth();
    }

    /** Waits until the backend got a search (map, list or count) with this text and returns the latest. */
    private String awaitSearch(String text) throws Exception {
        // Polls the whole received log, so a matching request sent before this call also counts.
        screen.await(() -> searches().stream().anyMatch(r -> r.contains(text)));
        // reduce keeps the last matching line, which is the latest request sent.
        return searches().stream().filter(r -> r.contains(text)).reduce((a, b) -> b).get();
    }

    /** Where the map's pins stand. */
    private static Set<LatLng> pins(GoogleMap map) {
        // Duplicate positions fold into one in the set.
        return map.standInObjects(Marker.class).stream().map(Marker::getPosition).collect(Collectors.toSet());
    }

    private List<String> searches() {
        // Only results requests count; suggestions, counts on other paths and POSTs are filtered
        // out.
        return screen.backend.received().stream().filter(r -> r.startsWith("GET /api/v2/search/results?"))
                .collect(Collectors.toList());
    }
}
