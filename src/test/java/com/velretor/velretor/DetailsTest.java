/*
 * Robolectric tests of a home's details in MainActivity's end drawer, on the homes the test
 * backend serves: the facts card, the price menu, the risk and area sections, similar homes,
 * places and routes, pictures, links, the contact form, the calendar entry and the rating prompt.
 * Each test gets a consented MainScreen from start() and stop() closes it. openDetails or tapCard
 * brings a home into the drawer, and section() looks its parts up under details_content. The
 * assertions read texts, sizes, positions, drawn pixels and the request lines the backend
 * recorded, with a MainScreen wait between each action and check because the sections fill in from
 * answers that come later. Touch-based taps first press back through closeTheTip, because over a
 * user's first details the search tip holds the focus.
 */
package com.velretor.velretor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;

import app.cards.ListingItem;
import app.listing3.ListViewHolder;
import app.listing3.ListingAdapterBase;
import app.listing3.ListingAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** A home's details, opened from SplashActivity → MainActivity on the stand-in's homes. */
@RunWith(RobolectricTestRunner.class)
public class DetailsTest {
    /** Rugmarken 37, 4. tv, 8000 Aarhus C: 120 m², 5 rooms, built 1978. */
    private static final int HOME = 3100101;
    /** Tværgade 4, 5000 Odense C: listed without photos. */
    private static final int NO_PHOTOS = 3100908;
    /**
     * The address id that the aerial-photo request for NO_PHOTOS must carry; it is compared
     * verbatim in that request's query.
     */
    private static final String NO_PHOTOS_DAWA = "b2e41c07-6d3a-4f8e-9c15-7a0d2e6f4b93";

    /**
     * The screen of the running test, shared by every helper below; it is rebuilt before each test
     * and closed after it.
     */
    private MainScreen screen;

    @Before
    public void start() throws Exception {
        screen = MainScreen.startConsented();
    }

    /**
     * Runs even when a test fails, so no activity or backend of one test reaches the next.
     */
    @After
    public void stop() {
        screen.close();
    }

    @Test
    public void aCardTapShowsTheHomesFacts() throws Exception {
        // Reached through the results list, unlike the other tests: this route must leave the
        // home's id in appState.pendingCount and the flipper on page 0, the details.
        tapCard(HOME);
        assertEquals(HOME, screen.activity.appState.pendingCount);
        assertEquals(0, screen.activity.viewFlipper.getDisplayedChild());
        View content = screen.activity.findViewById(R.id.details_content);
        View card = content.findViewById(R.id.estate_separator);
        // The facts card's size with m², the room count with the rooms_lower word, and the year
        // built.
        assertEquals("120 m²", text(card, R.id.stat10Value));
        assertEquals("5 " + screen.activity.getString(R.string.rooms_lower), text(card, R.id.stat110ValueTwo));
        assertEquals("1978", text(card, R.id.stat20ddrIcon));
        // Opening the home also asks for the municipality of its id.
        assertTrue(screen.backend.received().contains("GET /api/v2/estate/" + HOME + "/municipality"));
        // The back key: a first one closes the search tip over a user's first details, the next
        // the details' drawer, and the app stays.
        closeTheTip();
        screen.pressBack();
        assertFalse(screen.activity.isFinishing());
        screen.awaitDrawn(() -> !screen.activity.drawerLayout.isDrawerVisible(Gravity.END));
    }

    @Test
    public void j20TheInfoRowsControlsShowAPictureUncoveredAndATapOnShareSendsTheHomesLink() throws Exception {
        // Ahornvej 70, a villa.
        screen.openDetails(3100353);
        // The info row of Ahornvej's details; its controls load images, so each is waited on
        // before its drawable is read.
        View row = section(R.id.estate_infolayout);
        // The row's two controls with a click listener: the ad page (shareImage) and share (WhiteImage).
        for (int id : new int[] {R.id.shareImage, R.id.WhiteImage}) {
            android.widget.ImageView control = row.findViewById(id);
            awaitShown(control);
            assertTrue(name(control) + " has no picture", control.getDrawable() != null);
            // coverOf returning null means no other view is drawn over the control.
            assertEquals(name(control) + " is covered", null, MainScreen.coverOf(control));
        }
        // tap() sends raw touch events at the control's middle instead of calling performClick, so
        // the touch handling is what gets exercised.
        tap(row.findViewById(R.id.WhiteImage));
        // peekNextStartedActivity leaves the intent in place, so the getNextStartedActivity just
        // below still finds it.
        screen.awaitDrawn(() -> shadowOf(screen.activity).peekNextStartedActivity() != null);
        // Share starts a chooser, and the ACTION_SEND with the home's link is the intent inside
        // its EXTRA_INTENT.
        Intent send = shadowOf(screen.activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/bolig/3100353"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void afterAHomesDetailsTheMapToolsKeepTheirColour() throws Exception {
        int[] tools = {R.id.map_tool_satellite, R.id.map_tool_area, R.id.map_tool_distance, R.id.map_tool_radius};
        int[] before = new int[tools.length];
        for (int i = 0; i < tools.length; i++) {
            // Each tool's colour is taken before any details open, from its background alone, so a
            // change to the tools' tint while the details are open shows up after they close.
            before[i] = backgroundColour(screen.activity.findViewById(tools[i]));
        }
        screen.openDetails(3100262);
        close();
        for (int i = 0; i < tools.length; i++) {
            View tool = screen.activity.findViewById(tools[i]);
            // Compared as hex strings, so a failure prints both colours in a readable form.
            assertEquals(name(tool), Integer.toHexString(before[i]), Integer.toHexString(backgroundColour(tool)));
        }
    }

    @Test
    public void j11ThePriceMenusTabsShowTheirWordsAndTheValuationsTextsStack() throws Exception {
        screen.openDetails(HOME);
        View price = section(R.id.estate_downicon);
        // row_1 opens the price menu, whose three tab headers must then show their words.
        click(price.findViewById(R.id.row_1));
        assertShows(price, R.id.headerBoligStisk, "Vurdering", R.id.headerKvmPris, "Pris pr. m²", R.id.headerPriceDiscount, "Afslag");
        View text = price.findViewById(R.id.row2Text);
        View disc = price.findViewById(R.id.row2Disc);
        screen.awaitDrawn(() -> text.getWidth() > 0 && disc.getWidth() > 0);
        // Rect.intersect changes the rect it is called on, which does no harm here because rect()
        // builds a new one on every call.
        assertTrue(!rect(text).intersect(rect(disc)));
    }

    @Test
    public void theSectionsHeadersAndThePopularityShowTheirTitles() throws Exception {
        screen.openDetails(HOME);
        View popular = section(R.id.estate_upicon);
        // Each section's header word is checked where it is drawn, not only in its text.
        assertShows(popular, R.id.boxHeader, "Boligens historie");
        assertShows(section(R.id.estate_downicon), R.id.row_1, "Prisen");
        assertShows(section(R.id.estate_upimagelayout), R.id.header_listing_view_risk_section, "Risici");
        assertShows(section(R.id.estate_downimagelayout), R.id.locationBoxHeader, "Området");
        // boxHeader opens the history section and freeTextTwo switches it to popularity, whose two
        // titles then have to show.
        click(popular.findViewById(R.id.boxHeader));
        click(popular.findViewById(R.id.freeTextTwo));
        assertShows(popular, R.id.currentViewsTitle, "Visninger", R.id.addedToWatchlistTitle, "Tilføjet til gemte boliger");
    }

    @Test
    public void j37TheHideControlShowsItsWordUncovered() throws Exception {
        screen.openDetails(HOME);
        View media = section(R.id.estate_textlayout);
        assertShows(media, R.id.showCompareLayout, "Skjul");
        // The hide control's word is the first TextView found in showCompareLayout.
        View word = find(media.findViewById(R.id.showCompareLayout), TextView.class);
        java.util.List<View> shown = new java.util.ArrayList<>();
        collectShown(media, shown);
        for (View other : shown) {
            // Every other shown leaf of the media section must either be that word or not overlap
            // it; containers never count, because collectShown gathers leaves only.
            assertTrue(name(other) + " covers the hide control", other == word || !rect(other).intersect(rect(word)));
        }
    }

    @Test
    public void theFactsCardShowsSizeAndRoomsAndNothingCoversThePrice() throws Exception {
        // Rugmarken 37 misses two facts: the card's count hides the grid's last row, not the size and the rooms.
        screen.openDetails(HOME);
        View card = section(R.id.estate_separator);
        // Waits until priceNumber is laid out, so every leaf has its final position before
        // overlaps are checked.
        screen.awaitDrawn(() -> card.findViewById(R.id.priceNumber).getWidth() > 0);
        assertEquals("120 m²", text(card, R.id.stat10Value));
        assertEquals("5 " + screen.activity.getString(R.string.rooms_lower), text(card, R.id.stat110ValueTwo));
        java.util.List<View> shown = new java.util.ArrayList<>();
        collectShown(card, shown);
        assertTrue(shown.contains(card.findViewById(R.id.stat10Value)) && shown.contains(card.findViewById(R.id.stat110ValueTwo)));
        // The percent badge must be among the shown leaves too, so the pairwise check below covers
        // it.
        assertTrue(shown.contains(card.findViewById(R.id.percentBadge)));
        // Every pair of shown leaves is compared once: n leaves give n(n−1)/2 checks, 190 for 20
        // leaves.
        for (int i = 0; i < shown.size(); i++) {
            for (int j = i + 1; j < shown.size(); j++) {
                assertTrue(name(shown.get(i)) + " covers " + name(shown.get(j)), !rect(shown.get(i)).intersect(rect(shown.get(j))));
            }
        }
    }

    @Test
    public void theDescriptionNamesTheMunicipalityAndTheDirectionAndTheHistoryTheKroner() throws Exception {
        screen.openDetails(HOME);
        View content = screen.activity.findViewById(R.id.details_content);
        // The description fills in after the municipality's answer, so its text is waited on
        // before it is read.
        screen.awaitDrawn(() -> !text(content, R.id.view_07a2).isEmpty());
        // The stand-in's Aarhus Kommune: 367.000 citizens.
        assertTrue(text(content, R.id.view_07a2), text(content, R.id.view_07a2).contains("ligger i Aarhus Kommune, hvor der i alt bor 367.000 mennesker"));
        // The flat is on the 4th floor.
        assertTrue(text(content, R.id.view_07eb), text(content, R.id.view_07eb).startsWith("Ejerlejligheden her ligger på 4. sal i en ejendom"));
        // The price rose from 6.015.000 to 6.135.000 kr.
        ViewGroup timeline = section(R.id.estate_upicon).findViewById(R.id.followerContainer);
        // Waits for the two timeline entries, the listing and the change of price.
        screen.awaitDrawn(() -> timeline.getChildCount() == 2);
        // The second entry holds the rise: 6.135.000 − 6.015.000 = 120.000 kr.
        assertEquals("Prisstigning: +120.000 kr.", text(timeline.getChildAt(1), R.id.mapListingPriceSize));
        // 120.000 / 6.015.000 ≈ 1,995 %, shown rounded as 2%.
        assertEquals("2%", text(timeline.getChildAt(1), R.id.percent));
        // Closing before the second home means the description re-read below is the new home's,
        // not the previous one's.
        close();
        // Hyldebærvej 119 costs 15 % less per m² than the homes around it.
        screen.openDetails(3100143);
        screen.awaitDrawn(() -> !text(content, R.id.view_07a2).isEmpty());
        assertTrue(text(content, R.id.view_07a2), text(content, R.id.view_07a2).contains("hvilket er 15 procent under gennemsnittet"));
    }

    @Test
    public void j13j15j17TheTabsThePriceHistoryLinkAndThePlacesRowsShowTheirWords() throws Exception {
        screen.openDetails(HOME);
        View popular = section(R.id.estate_upicon);
        click(popular.findViewById(R.id.boxHeader));
        assertShows(popular, R.id.freeTextOne, "Prishistorik", R.id.freeTextTwo, "Popularitet", R.id.followListingPriceLayout, "Find en ejendomsmægler");
        // The price-history link opens a browser intent whose data ends with
        // utm_content=boligens-historie.
        click(popular.findViewById(R.id.followListingPriceLayout));
        assertTrue(shadowOf(screen.activity).getNextStartedActivity().getDataString().endsWith("&utm_content=boligens-historie"));
        click(popular.findViewById(R.id.freeTextTwo));
        // Switching to popularity must show the PopularNowTile.
        awaitShown(popular.findViewById(R.id.PopularNowTile));
        View location = section(R.id.estate_downimagelayout);
        click(location.findViewById(R.id.locationBoxHeader));
        // The location tabs take four id and word pairs in one call.
        assertShows(location, R.id.freeTextOne, "Liggetid", R.id.freeTextTwo, "Solgte", R.id.freeTextThree, "Skoler", R.id.freeTextFour, "Kommune");
        View media = section(R.id.estate_textlayout);
        // estate_mapoverlay opens the panel of place categories.
        click(media.findViewById(R.id.estate_mapoverlay));
        // assertShows reads its arguments as id and word pairs in turn, so their count must be
        // even.
        assertShows(media, R.id.poi_layout_nature_parent, "Indkøb", R.id.poi_layout_shopping, "Spisested", R.id.poi_layout_shopping_parent, "Natur",
                R.id.poi_bar_data_school, "Daginstitution", R.id.poi_bar_family_allday, "Skole", R.id.poi_bar_art, "Fritidsaktivitet",
                R.id.poi_layout_cafe, "Busstoppested", R.id.poi_bar_exercise_parent, "Togstation", R.id.poi_layout_culinary, "Metro/opladere");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void j24ABannerRowOpensTheContactFormThatSendsTheLead() throws Exception {
        // Havrevangen 15 is sold by a premium agent: the details show the agent's banner.
        screen.openDetails(3100108);
        // The banner of the agent's section; its two rows open the same contact form with
        // different choices.
        View banner = section(R.id.estate_littledown);
        // The agent's logo is in (and so in Glide's memory cache, where the form finds it).
        screen.awaitDrawn(() -> ((android.widget.ImageView) banner.findViewById(R.id.image)).getDrawable() != null);
        assertShows(banner, R.id.footerRowFirst, "Bestil fremvisning", R.id.footerRowSecond, "Bestil en salgsvurdering");
        click(banner.findViewById(R.id.footerRowFirst));
        // The form is a dialog, and its root view is taken from the name field so that every
        // lookup below searches the whole dialog window.
        View form = ShadowDialog.getLatestDialog().findViewById(R.id.form_name).getRootView();
        // Sent empty, the name is refused: its field turns red, unlike the pale pink of a field as it stands.
        EditText name = form.findViewById(R.id.form_name);
        awaitShown(name);
        // pixel() draws the field alone and reads its middle; a red of 250 and a green of 220 give
        // 30, below the limit of 60.
        int normal = pixel(name);
        click(form.findViewById(R.id.footerRowFirst));
        int refused = pixel(name);
        // A refused field turns red: a red of 200 and a green of 80 give 120, past the limit of
        // 60.
        assertTrue(Integer.toHexString(refused), Color.red(refused) - Color.green(refused) > 60 && Color.red(normal) - Color.green(normal) < 60);
        // Without consent, the consent row turns red as well.
        android.graphics.Bitmap consent = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
        // The consent row's background is drawn on its own into a 4 by 4 bitmap and read at (2,
        // 2), away from its edges.
        android.graphics.drawable.Drawable consentBackground = form.findViewById(R.id.radial_outer_interest).getBackground();
        consentBackground.setBounds(0, 0, 4, 4);
        consentBackground.draw(new android.graphics.Canvas(consent));
        assertTrue(Integer.toHexString(consent.getPixel(2, 2)), Color.red(consent.getPixel(2, 2)) - Color.green(consent.getPixel(2, 2)) > 60);
        int[] fields = {R.id.form_name, R.id.form_email, R.id.form_phone_number};
        String[][] hintAndText = {{"Navn", "Maja Holm"}, {"E-mail", "maja@example.dk"}, {"Telefon", "20304050"}};
        // Each field's hint is checked before its text is typed, in the order name, email, phone.
        for (int i = 0; i < fields.length; i++) {
            EditText field = form.findViewById(fields[i]);
            awaitShown(field);
            assertEquals(hintAndText[i][0], String.valueOf(field.getHint()));
            field.setText(hintAndText[i][1]);
        }
        assertShows(form, R.id.radial_outer_interest, "Ja tak, mægleren må kontakte mig", R.id.footerRowFirst, "Send");
        // Ticking the consent row and sending posts the lead to the backend.
        click(form.findViewById(R.id.radial_outer_interest));
        click(form.findViewById(R.id.footerRowFirst));
        // leads() fills when the POST arrives, so the test waits for it before reading the first
        // lead.
        screen.awaitDrawn(() -> !screen.backend.leads().isEmpty());
        java.util.Map<String, Object> lead = screen.backend.leads().get(0);
        // The interest is recorded as the string true, next to the three typed values.
        assertEquals(java.util.List.of("Maja Holm", "maja@example.dk", "20304050", "true"),
                java.util.List.of(lead.get("name"), lead.get("email"), lead.get("phone"), lead.get("interested")));
        // The form then shows its thank-you text in contact_form_second_option.
        assertShows(form, R.id.contact_form_second_option, "Tak! Din henvendelse er sendt til mægleren.");
    }

    @Test
    public void thePriceMenuShowsTheValuationAndThePricePerSquareMetre() throws Exception {
        screen.openDetails(HOME);
        View price = section(R.id.estate_downicon);
        click(price.findViewById(R.id.row_1));
        TextView average = price.findViewById(R.id.row2title);
        // The average fills in from a later answer, so the test waits until it ends in kr.
        screen.awaitDrawn(() -> average.getText().toString().endsWith(" kr."));
        // The mean of the five middle ones of the stand-in's seven valuations.
        assertEquals("6.000.000 kr.", average.getText().toString());
        // segmentTitle names the similar homes the average comes from.
        assertEquals(screen.activity.getString(R.string.valuation_similar), text(price, R.id.segmentTitle));
        // The valuation is also asked by BFE number from a separate endpoint, for BFE 289852.
        screen.awaitDrawn(() -> received("/_ah/api/bvsvurderingendpoint/v1/getVurderingBFE/?bfenr=289852"));
        // The price-per-m² tab shows contentSection2 at once, while its figure arrives later.
        click(price.findViewById(R.id.headerKvmPris));
        assertEquals(View.VISIBLE, price.findViewById(R.id.contentSection2).getVisibility());
        // The price per m²: 6.135.000 / 120 m² = 51.125 kr./m².
        screen.awaitDrawn(() -> text(price, R.id.priceKR).equals("51.125 kr./m²"));
        // A finger on "Afslag" once back has closed the search tip: the stand-in's discount for the
        // home in kroner (2.6 % of 6.135.000 kr.) and the price less it, each to thousands, and the percentage.
        closeTheTip();
        // The tab is tapped by touch, so it is scrolled into sight first.
        tapInView(price.findViewById(R.id.headerPriceDiscount));
        screen.awaitDrawn(() -> price.findViewById(R.id.priceDiscountList1Txt).isShown());
        // The price less the discount, 6.135.000 − 157.000 = 5.978.000, and the share 157.000 /
        // 6.135.000 ≈ 2,56 %, shown as 2.6%.
        assertEquals(java.util.List.of("5.978.000", "157.000", "2.6%"), java.util.List.of(text(price, R.id.priceDiscountInfoHeader),
                text(price, R.id.priceDiscountList1Txt), text(price, R.id.priceDiscountList2Txt)));
        // The facts card shows the public valuation of the same BFE number.
        View card = section(R.id.estate_separator);
        // The facts card's view_07bf ends in kr. once that valuation has come in.
        screen.awaitDrawn(() -> text(card, R.id.view_07bf).endsWith(" kr."));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void loggedInAFingerOnTheDetailsHeartWatchesTheHomeAndTintsItPink() throws Exception {
        // A session from before the details open, so tapping the heart adds the home to this
        // user's watchlist.
        ResultsListTest.logInEarlier(screen);
        screen.openDetails(HOME);
        View heart = section(R.id.favoriteImage);
        closeTheTip();
        screen.awaitDrawn(() -> heart.isShown() && heart.getWidth() > 0);
        // Nothing is drawn over the heart, so the touch can reach it.
        assertEquals(null, MainScreen.coverOf(heart));
        // A finger on it once back has closed the search tip: the stand-in's watchlist holds the home, the heart turns pink.
        MainScreen.tap(heart);
        screen.awaitDrawn(() -> screen.backend.received().contains("POST /api/v2/user/watchlist"));
        String token = app.prefs.AppPreferences.getLoginSession(screen.activity).accessToken;
        // The watchlist is read back from the backend with the session's access token and must
        // list the home's id.
        assertTrue(screen.get("/api/v2/user/watchlist", token).contains("\"id\":" + HOME));
        // The heart's middle pixel is compared with #FFB0CC; the NATIVE graphics mode makes that
        // colour the one actually drawn.
        assertEquals(Integer.toHexString(Color.parseColor("#FFB0CC")), Integer.toHexString(pixel(heart)));
    }

    @Test
    public void theRiskAndAreaSectionsShowTheAddressData() throws Exception {
        screen.openDetails(HOME);
        View risk = section(R.id.estate_upimagelayout);
        View burglary = risk.findViewById(R.id.burglary_risk_section_panel);
        // The burglary text ends with the home's district once its answer has come in.
        screen.awaitDrawn(() -> text(burglary, R.id.text_view_use_current_filters).endsWith("i Aarhus C bliver opklaret."));
        // Flooding and health are answers of their own, which may come after the burglary's.
        screen.awaitDrawn(() -> LEVELS.contains(text(risk.findViewById(R.id.water_risk_section_panel), R.id.text_view_range)));
        screen.awaitDrawn(() -> LEVELS.contains(text(risk.findViewById(R.id.health_risk_section_panel), R.id.text_view_icon_label_bvs_speedometer_left)));
        // The noise layer is asked for the home's id with width 300 and type noise.
        screen.awaitDrawn(() -> received("/api/Search/GetGeoData?id=" + HOME + "&width=300&type=noise"));
        View area = section(R.id.estate_downimagelayout);
        // The schools row and the recent sales come from their own answers and are waited on one
        // by one.
        screen.awaitDrawn(() -> text(area, R.id.schoolsTitle).equals("Aarhus Kommune Skole"));
        ViewGroup sales = area.findViewById(R.id.listingsContainer);
        screen.awaitDrawn(() -> sales.getChildCount() > 0);
        // After the sales have rendered, the recently-sold and days-for-sale requests must have
        // gone out.
        assertTrue(received("/api/v2/estate/" + HOME + "/recentsold"));
        assertTrue(received("/api/v2/estate/" + HOME + "/daysforsale"));
    }

    @Test
    public void popularityTimelineAndNeighboursShow() throws Exception {
        screen.openDetails(HOME);
        View text = section(R.id.estate_upicon);
        // The backend counts one more view for every GET of the home on top of 1518, so after one
        // open the expected text is 1519.
        long opened = screen.backend.received().stream().filter(r -> r.equals("GET /api/v2/estate/" + HOME)).count();
        screen.awaitDrawn(() -> text(text, R.id.currentViews).equals(String.valueOf(1518 + opened)));
        ViewGroup timeline = text.findViewById(R.id.followerContainer);
        screen.awaitDrawn(() -> timeline.getChildCount() == 2);
        // The similar homes row sits in the estate_upimage section as the RecyclerView view_0645.
        RecyclerView neighbours = section(R.id.estate_upimage).findViewById(R.id.view_0645);
        // The row has an adapter with cards, and both the similar and the neighbourhood lists have
        // been requested.
        screen.awaitDrawn(() -> neighbours.getAdapter() != null && neighbours.getAdapter().getItemCount() > 0);
        screen.awaitDrawn(() -> received("/api/v2/estate/" + HOME + "/similar"));
        screen.awaitDrawn(() -> received("/api/v2/estate/" + HOME + "/neighborhood"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    public void aSimilarHomesCardShowsItsSizeAndPostcode() throws Exception {
        RecyclerView neighbours = similarRow();
        View card = neighbours.getChildAt(0);
        // The card's home is looked up in homes.json by the street the card shows, which gives the
        // size, zip code and city the card should show.
        org.json.JSONObject home = homeAt(text(card, R.id.roomAddressTV));
        assertEquals(home.getInt("size") + " m²", text(card, R.id.roomSizeTV));
        assertEquals(home.getInt("zipCode") + " " + home.getString("city"), text(card, R.id.roomTitleTV));
        // Its photo, street, size and postcode show inside the row.
        android.graphics.Rect row = MainScreen.windowRect(neighbours);
        // windowRect gives boxes in window coordinates; each part must be shown, have a height and
        // lie wholly inside the row.
        for (int id : new int[] {R.id.roomImageView, R.id.roomAddressTV, R.id.roomSizeTV, R.id.roomTitleTV}) {
            View shown = card.findViewById(id);
            android.graphics.Rect box = MainScreen.windowRect(shown);
            assertTrue(box + " in " + row, shown.isShown() && box.height() > 0 && row.contains(box));
        }
        // A finger on the card, once back has closed the search tip, loads its home into the details.
        closeTheTip();
        // The card is tapped by touch after being scrolled into sight, so the tap lands on it and
        // not on what overlaps it.
        tapInView(card);
        View content = screen.activity.findViewById(R.id.details_content);
        String street = home.getString("street");
        // The details reload with the card's home: view_07ec shows and begins with that home's
        // street.
        screen.awaitDrawn(() -> content.findViewById(R.id.view_07ec).isShown() && text(content, R.id.view_07ec).startsWith(street));
    }

    @Test
    public void loggedInAFingerOnASimilarCardsButtonHidesThatHome() throws Exception {
        ResultsListTest.logInEarlier(screen);
        RecyclerView neighbours = similarRow();
        View card = neighbours.getChildAt(0);
        String street = text(card, R.id.roomAddressTV);
        // The id is taken from homes.json through the street, before the card leaves the row.
        int id = homeAt(street).getInt("id");
        // The button on its photo names what it does.
        assertTrue(text(card, R.id.roomAddTV), text(card, R.id.roomAddTV).startsWith("Skjul"));
        closeTheTip();
        // roomAddLayout is the hide button on the card's photo; tapping it posts to the ignore
        // list.
        tapInView(card.findViewById(R.id.roomAddLayout));
        screen.awaitDrawn(() -> screen.backend.received().contains("POST /api/v2/user/ignorelist"));
        String token = app.prefs.AppPreferences.getLoginSession(screen.activity).accessToken;
        // The blocked estates, read back with the token, must include the hidden home's id.
        assertTrue(screen.get("/api/v2/user/ignorelist/getblockedestates", token).contains("\"id\":" + id));
        // No child of the row may still show the hidden street.
        screen.awaitDrawn(() -> java.util.stream.IntStream.range(0, neighbours.getChildCount())
                .noneMatch(i -> text(neighbours.getChildAt(i), R.id.roomAddressTV).equals(street)));
        // A finger on the card now first loads that card's own home.
        View first = neighbours.findViewHolderForAdapterPosition(0).itemView;
        // The new first card's street is read before the tap, since the tap replaces the details
        // it is later compared with.
        String next = homeAt(text(first, R.id.roomAddressTV)).getString("street");
        tapInView(first);
        View content = screen.activity.findViewById(R.id.details_content);
        screen.awaitDrawn(() -> text(content, R.id.view_07ec).startsWith(next));
    }

    @Test
    public void aFingerDragsTheSimilarRowOnAndBackWithTheDetailsOpen() throws Exception {
        RecyclerView neighbours = similarRow();
        closeTheTip();
        // The row is scrolled into the drawer's sight so the swipe's points fall on it.
        scrollIntoSight(neighbours);
        androidx.recyclerview.widget.LinearLayoutManager cards = (androidx.recyclerview.widget.LinearLayoutManager) neighbours.getLayoutManager();
        // A drag from 90 % to 10 % of the row's width; the wait needs the scroll to stop with a
        // later card first in sight.
        swipe(neighbours, 0.9f, 0.1f);
        screen.awaitDrawn(() -> neighbours.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && cards.findFirstVisibleItemPosition() > 0);
        // The opposite drag brings the first card back.
        swipe(neighbours, 0.1f, 0.9f);
        screen.awaitDrawn(() -> neighbours.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && cards.findFirstVisibleItemPosition() == 0);
        // The drawer stays open, so both horizontal drags went to the row and not to the drawer.
        assertTrue(screen.activity.drawerLayout.isDrawerOpen(Gravity.END));
    }

    @Test
    public void theDescriptionHoldsThePercentOfThePricePerSquareMetre() throws Exception {
        // Rugmarken 60, a terraced house, costs 24 % more per m² than the homes around it.
        screen.openDetails(3100185);
        View content = screen.activity.findViewById(R.id.details_content);
        // The description is built only after its data has come in, so the test waits until it is
        // non-empty.
        screen.awaitDrawn(() -> !text(content, R.id.view_07a2).isEmpty());
        assertTrue(text(content, R.id.view_07a2), text(content, R.id.view_07a2).contains("hvilket er 24 procent over gennemsnittet"));
    }

    /** The stand-in's home at the street address. */
    private static org.json.JSONObject homeAt(String street) throws Exception {
        String json;
        // The same homes.json the backend serves, read from the test classpath on every call.
        try (java.io.InputStream in = DetailsTest.class.getResourceAsStream("/homes.json")) {
            json = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
        org.json.JSONArray homes = new org.json.JSONObject(json).getJSONArray("homes");
        for (int i = 0; i < homes.length(); i++) {
            // The first home whose street equals the text exactly is returned, so two homes on one
            // street give the first.
            if (homes.getJSONObject(i).getString("street").equals(street)) {
                return homes.getJSONObject(i);
            }
        }
        // A street that no home has fails the test with the street in the message.
        throw new AssertionError("no home at " + street);
    }

    @Test
    public void aCategoryAddsMarkersAndAMarkerTapShowsTheRoute() throws Exception {
        screen.openDetails(HOME);
        View media = section(R.id.estate_textlayout);
        // estate_mapoverlay opens the categories panel over the details' map.
        click(media.findViewById(R.id.estate_mapoverlay));
        View pois = media.findViewById(R.id.estate_street_pnpoly);
        assertEquals(View.VISIBLE, pois.getVisibility());
        click(pois.findViewById(R.id.poi_layout_shopping_parent));
        // Picking a category, then poi_tab_garage, runs the search and hides the panel.
        click(pois.findViewById(R.id.poi_tab_garage));
        GoogleMap map = screen.activity.propertyMapController.map;
        // standInObjects lists the markers placed on the details' map.
        screen.awaitDrawn(() -> !map.standInObjects(Marker.class).isEmpty());
        assertEquals(View.GONE, pois.getVisibility());
        Marker marker = map.standInObjects(Marker.class).get(0);
        // standInTap at the marker's position taps the marker, which opens the route box.
        map.standInTap(marker.getPosition());
        screen.awaitDrawn(() -> media.findViewById(R.id.mapOptionsLayout).getVisibility() == View.VISIBLE);
        // The distance is given in m or in km.
        assertTrue(text(media, R.id.mapOptionText).endsWith(" m") || text(media, R.id.mapOptionText).endsWith(" km"));
        // The travel time comes from a traveltime request, so its answer is waited for.
        screen.awaitDrawn(() -> screen.backend.received().stream().anyMatch(r -> r.startsWith("GET /pointofinterest/v1/traveltime?")));
        // The distance, the travel time and the category stand one under the other.
        View[] route = {media.findViewById(R.id.mapOptionText), media.findViewById(R.id.mapOptionText2), media.findViewById(R.id.mapOptionText3)};
        screen.awaitDrawn(() -> !text(media, R.id.mapOptionText3).isEmpty() && route[2].getHeight() > 0);
        // Three pairwise checks keep the three texts from overlapping in any order.
        assertTrue(!rect(route[0]).intersect(rect(route[1])) && !rect(route[1]).intersect(rect(route[2])) && !rect(route[0]).intersect(rect(route[2])));
    }

    @Test
    public void aCategorySearchAsksForThePlacesAroundTheHome() throws Exception {
        screen.openDetails(HOME);
        View media = section(R.id.estate_textlayout);
        click(media.findViewById(R.id.estate_mapoverlay));
        View pois = media.findViewById(R.id.estate_street_pnpoly);
        click(pois.findViewById(R.id.poi_bar_family_allday));
        // The picked row's label shows it picked.
        assertEquals(screen.activity.getColor(R.color.filter_text_selected), ((TextView) pois.findViewById(R.id.poi_count_schools)).getCurrentTextColor());
        click(pois.findViewById(R.id.poi_tab_garage));
        String prefix = "GET /pointofinterest/v1/withinpolygonwithmax?";
        screen.awaitDrawn(() -> screen.backend.received().stream().anyMatch(r -> r.startsWith(prefix)));
        // Recorded lines read like "GET path?query"; substring(4) drops "GET " so Uri can parse
        // the path and its query.
        Uri sent = Uri.parse(screen.backend.received().stream().filter(r -> r.startsWith(prefix)).findFirst().get().substring(4));
        // placeType names the picked category.
        assertEquals("Skole", sent.getQueryParameter("placeType"));
        double minLat = Double.parseDouble(sent.getQueryParameter("minLat"));
        double maxLat = Double.parseDouble(sent.getQueryParameter("maxLat"));
        double minLon = Double.parseDouble(sent.getQueryParameter("minLon"));
        double maxLon = Double.parseDouble(sent.getQueryParameter("maxLon"));
        // The details' map shows the home: the box holds it and spans a few km (0.1° is 11 km north-south), not the world.
        assertTrue(minLat < 56.163484 && 56.163484 < maxLat && minLon < 10.195395 && 10.195395 < maxLon);
        assertTrue(maxLat - minLat < 0.1 && maxLon - minLon < 0.1);
        // Every marker that comes back must stand inside the box that was sent.
        screen.awaitDrawn(() -> !screen.activity.propertyMapController.map.standInObjects(Marker.class).isEmpty());
        GoogleMap map = screen.activity.propertyMapController.map;
        for (Marker marker : map.standInObjects(Marker.class)) {
            LatLng at = marker.getPosition();
            assertTrue(minLat <= at.latitude && at.latitude <= maxLat && minLon <= at.longitude && at.longitude <= maxLon);
        }
        // A marker's route is labelled with the place's name, which follows the category.
        map.standInTap(map.standInObjects(Marker.class).get(0).getPosition());
        screen.awaitDrawn(() -> media.findViewById(R.id.mapOptionsLayout).getVisibility() == View.VISIBLE);
        // The route's label begins with the category and a space, as the place's name follows it.
        assertTrue(text(media, R.id.mapOptionText3).startsWith("Skole "));
    }

    @Test
    public void theTimeOnMarketInfoButtonOpensItsPage() throws Exception {
        screen.openDetails(HOME);
        // contentEntry of the time-on-market tile is the info button.
        click(section(R.id.estate_downimagelayout).findViewById(R.id.PriceStatsTile).findViewById(R.id.contentEntry));
        Intent page = shadowOf(screen.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // It opens a browser intent whose link ends with utm_content=liggetid.
        assertTrue(page.getDataString().endsWith("&utm_content=liggetid"));
    }

    @Test
    public void aTopFloodLevelShowsHigh() throws Exception {
        // Engblommevej 79, 5. tv: the stand-in computes its cloudburst level (skybrud) at 10, the top of the 0-10 scale.
        screen.openDetails(3100220);
        View water = section(R.id.estate_upimagelayout).findViewById(R.id.water_risk_section_panel);
        // The level fills in after its answer, so the test waits for any text before comparing it.
        screen.awaitDrawn(() -> !text(water, R.id.text_view_range).isEmpty());
        assertEquals("Høj", text(water, R.id.text_view_range));
    }

    @Test
    public void aPanoramaTapStartsStreetViewAtTheHome() throws Exception {
        screen.openDetails(HOME);
        View media = section(R.id.estate_textlayout);
        // scrollImage switches the media section to the street panel.
        click(media.findViewById(R.id.scrollImage));
        assertEquals(View.VISIBLE, media.findViewById(R.id.estate_street).getVisibility());
        View panorama = media.findViewById(R.id.view_06f0);
        // The tap is repeated on every check of the wait, so a panorama that does not take the
        // first tap is tapped again until an activity starts.
        screen.awaitDrawn(() -> {
            tap(panorama);
            return shadowOf(screen.activity).peekNextStartedActivity() != null;
        });
        Intent intent = shadowOf(screen.activity).getNextStartedActivity();
        assertEquals(StreetViewActivity.class.getName(), intent.getComponent().getClassName());
        // The home's own coordinates are passed in the lat and lng extras.
        assertEquals(56.163484, intent.getDoubleExtra("lat", 0), 1e-9);
        assertEquals(10.195395, intent.getDoubleExtra("lng", 0), 1e-9);
        StreetViewActivity street = Robolectric.buildActivity(StreetViewActivity.class, intent).setup().get();
        // StreetViewActivity built from that intent must not finish at once.
        assertTrue(!street.isFinishing());
    }

    @Test
    public void linksOpenTheBrowserOrTheWebView() throws Exception {
        screen.openDetails(HOME);
        // grid_cell_five opens the energy calculator for the home's id in a browser intent.
        click(section(R.id.estate_separator).findViewById(R.id.grid_cell_five));
        Intent energy = shadowOf(screen.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, energy.getAction());
        assertTrue(energy.getDataString().contains("/energiberegner/" + HOME + "?"));
        // From here on a browser intent no longer resolves, so the next link falls back to
        // WebViewActivity with a url extra.
        shadowOf(screen.activity.getApplication()).checkActivities(true);
        click(section(R.id.estate_downicon).findViewById(R.id.inputSection2));
        Intent web = shadowOf(screen.activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").startsWith("https://www.homeportal.example/boligrapporter/find?FlowAction="));
    }

    @Test
    public void shareSendsTheHomesLink() throws Exception {
        screen.openDetails(HOME);
        // performClick instead of a touch, so no search tip stands in the way.
        click(section(R.id.estate_infolayout).findViewById(R.id.WhiteImage));
        Intent chooser = shadowOf(screen.activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/bolig/" + HOME));
    }

    @Test
    public void theOpenHouseGoesIntoTheCalendarOnceAllowed() throws Exception {
        screen.openDetails(HOME);
        View strip = section(R.id.estate_textlayout).findViewById(R.id.openHouseLayout);
        // The strip's text starts with its label for an open house.
        assertTrue(text(strip, R.id.openHouseText).startsWith("Åbent hus "));
        click(strip);
        // The first tap asks for the calendar permissions with request code 21345 and starts
        // nothing.
        assertEquals(21345, shadowOf(screen.activity).getLastRequestedPermission().requestCode);
        shadowOf(screen.activity.getApplication()).grantPermissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR);
        // EmptyCalendar answers the calendar provider's queries with no rows, so the app finds no
        // existing event.
        Robolectric.setupContentProvider(EmptyCalendar.class, CalendarContract.AUTHORITY);
        // The second tap, with both permissions granted, opens ACTION_EDIT with the event's title
        // and begin time.
        click(strip);
        Intent event = shadowOf(screen.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, event.getAction());
        assertEquals("Åbent hus Rugmarken 37, 4. tv", event.getStringExtra(CalendarContract.Events.TITLE));
        // The stand-in moves its open houses on by the days since 2026-12-13, the day that its data was written for.
        long since = ChronoUnit.DAYS.between(LocalDate.of(2026, 12, 13), LocalDate.now(ZoneId.of("Europe/Copenhagen")));
        // The base begin time, moved by that count, is turned into epoch milliseconds in the JVM's
        // default zone for the comparison.
        assertEquals(LocalDateTime.parse("2026-12-14T11:00:00").plusDays(since).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(),
                event.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
    }

    @Test
    public void theFifthOpenAsksForARatingAndALowOneSendsFeedback() throws Exception {
        // Four opens and closes, with no dialog showing after any of them; the fifth open brings
        // up the rating dialog.
        for (int i = 1; i <= 4; i++) {
            screen.openDetails(HOME);
            assertTrue(!(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
            close();
        }
        screen.openDetails(HOME);
        Dialog stars = ShadowDialog.getLatestDialog();
        assertTrue(stars.isShowing());
        RatingBar bar = find(stars.getWindow().getDecorView(), RatingBar.class);
        // setRating alone does not count as the user's choice, so the listener is called by hand
        // with fromUser true, as a finger's change would call it.
        bar.setRating(1);
        bar.getOnRatingBarChangeListener().onRatingChanged(bar, 1, true);
        // A low rating is answered with the feedback form, now the latest dialog.
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        // The form's first EditText takes the text, and its positive button sends it.
        find(form.getWindow().getDecorView(), EditText.class).setText("Kortet er svært at bruge");
        form.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The path's case is ignored, so the request counts however its case is written.
        screen.awaitDrawn(() -> screen.backend.received().stream().anyMatch(r -> r.equalsIgnoreCase("POST /api/Feedback/SendShakeFeedback")));
    }

    @Test
    public void aHomesPhotoThatFailsGivesWayToTheAerialPhotoOfItsAddress() throws Exception {
        // Tværgade 4 is listed without photos: the image host answers 404 for its picture.
        screen.openDetails(NO_PHOTOS);
        // The aerial-photo lookup goes out with the home's address id.
        screen.awaitDrawn(() -> received("/_ah/api/skraafotoendpoint/v1/getFotoDAR?adresseid=" + NO_PHOTOS_DAWA + "&retning=vej"));
        // The picture that the answer names is loaded in the photo's place.
        screen.awaitDrawn(() -> received("/skraafoto/" + NO_PHOTOS + ".jpg"));
    }

    // ---- rules ----

    @Test
    public void theHomesTypeDecidesTheLoadStepAndThePriceMenu() throws Exception {
        // A cooperative home (type 5) loads its municipality's cooperatives and has no price menu.
        screen.openDetails(3100157);
        // The cooperative's load step asks for its municipality's cooperatives, pageSize 2.
        assertTrue(received("/api/v2/search/results?propertyType=5&municipality=751&pageSize=2"));
        // The price menu's section is GONE for type 5.
        assertEquals(View.GONE, section(R.id.estate_downicon).getVisibility());
        close();
        // A terraced house (type 2) loads its price per m² before the sections, which ask it again.
        screen.openDetails(3100143);
        // The load step and the sections each ask once, so the count reaches 2 and must not go
        // past it by the check.
        screen.awaitDrawn(() -> count("/api/v2/estate/3100143/sqmprice") >= 2);
        assertEquals(2, count("/api/v2/estate/3100143/sqmprice"));
        assertEquals(View.VISIBLE, section(R.id.estate_downicon).getVisibility());
        // The cooperative search still counts 1, so opening the terraced house did not repeat it.
        assertEquals(1, count("/api/v2/search/results?propertyType=5&municipality=751&pageSize=2"));
    }

    @Test
    public void aReopenedHomeIsServedFromTheCache() throws Exception {
        screen.openDetails(HOME);
        // The sections' answers are in (and so in the cache) before the home is closed.
        View risk = section(R.id.estate_upimagelayout);
        View area = section(R.id.estate_downimagelayout);
        // The check waits for every section's answer, so all of them are cached before the close.
        screen.awaitDrawn(() -> !text(risk.findViewById(R.id.burglary_risk_section_panel), R.id.text_view_use_current_filters).isEmpty()
                && !text(risk.findViewById(R.id.water_risk_section_panel), R.id.text_view_range).isEmpty()
                && !text(risk.findViewById(R.id.health_risk_section_panel), R.id.text_view_icon_label_bvs_speedometer_left).isEmpty()
                && !text(area, R.id.schoolsTitle).isEmpty()
                && ((ViewGroup) area.findViewById(R.id.listingsContainer)).getChildCount() > 0
                && !text(section(R.id.estate_upicon), R.id.currentViews).isEmpty());
        close();
        // A copy of the request log before the second open; only the lines after its size count as
        // new.
        java.util.List<String> first = new java.util.ArrayList<>(screen.backend.received());
        screen.openDetails(HOME);
        // The sections' requests went out with the price history's, which is asked at every open.
        screen.awaitDrawn(() -> count("/api/v2/estate/" + HOME + "/improvedhistory") == 2);
        screen.awaitDrawn(() -> text(section(R.id.estate_upimagelayout).findViewById(R.id.burglary_risk_section_panel),
                R.id.text_view_use_current_filters).endsWith("bliver opklaret."));
        // The new lines alone, from the copy's size to the log's current end.
        java.util.List<String> again = new java.util.ArrayList<>(screen.backend.received().subList(first.size(), screen.backend.received().size()));
        // No section endpoint of the home appears among the new lines.
        for (String section : new String[] {"discount", "daysforsale", "recentsold", "popularity"}) {
            assertTrue(section, !again.contains("GET /api/v2/estate/" + HOME + "/" + section));
        }
        // No service named as a /name/ path segment was asked again.
        for (String service : new String[] {"getFlooding", "getBoligSundhed", "getIndbrud", "getSkole"}) {
            assertTrue(service, again.stream().noneMatch(r -> r.contains("/" + service + "/")));
        }
        // The facts card is filled again from what was kept.
        assertEquals("120 m²", text(section(R.id.estate_separator), R.id.stat10Value));
    }

    @Test
    public void aPastOpenHouseHidesTheStrip() throws Exception {
        screen.openDetails(3100374);
        // A past open house collapses the strip by a layout height of 0 instead of a visibility
        // change; HOME's strip, after reopening, has a height above 0.
        assertEquals(0, section(R.id.estate_textlayout).findViewById(R.id.openHouseLayout).getLayoutParams().height);
        close();
        screen.openDetails(HOME);
        assertTrue(section(R.id.estate_textlayout).findViewById(R.id.openHouseLayout).getLayoutParams().height > 0);
    }

    @Test
    public void thePicturesComeFromPremiumSelfSaleOrImageIds() throws Exception {
        screen.openDetails(3100108);
        // The premium home's first picture follows the id-based path under 960x.
        assertEquals("https://img.homes.example/dk/q50/960x/310010/3100108-1.jpg", pictures().get(0));
        close();
        screen.openDetails(3100150);
        assertEquals("https://img.homes.example/dk/q50/960x/310015/3100150-1.jpg", pictures().get(0));
        close();
        screen.openDetails(HOME);
        // HOME's pictures come from its image ids, one URL for each, under 999x.
        assertEquals(java.util.List.of("https://img.homes.example/dk/q50/999x/3100101/31001011-1.jpg",
                "https://img.homes.example/dk/q50/999x/3100101/31001012-1.jpg",
                "https://img.homes.example/dk/q50/999x/3100101/31001013-1.jpg"), pictures());
        // The slider: a page a photo, each showing its own. It also turns by itself every 2 s: once
        // back has closed the search tip over the first details, a finger's swipe to the left (one
        // to the right drags the open drawer) turns it on from a page before the last, and every
        // photo is asked for.
        ViewPager pager = (ViewPager) ((ViewGroup) section(R.id.estate_textlayout).findViewById(R.id.pictureSlider)).getChildAt(0);
        // Three pages, one for each picture.
        assertEquals(3, pager.getAdapter().getCount());
        closeTheTip();
        // The finger comes once the slider is at rest on a page, not while it slides to the next.
        screen.awaitDrawn(() -> pager.getChildCount() >= 2
                && pager.getCurrentItem() < 2 && pager.getScrollX() == pager.getCurrentItem() * pager.getWidth());
        // The page before the swipe, to which the swipe must add exactly one.
        int shown = pager.getCurrentItem();
        swipeLeft(pager);
        assertEquals(shown + 1, pager.getCurrentItem());
        // Every picture's URL path must have been asked of the backend, and every page's ImageView
        // holds a drawable.
        screen.awaitDrawn(() -> pictures().stream().allMatch(url -> received(java.net.URI.create((String) url).getPath()))
                && java.util.stream.IntStream.range(0, pager.getChildCount())
                        .allMatch(i -> ((android.widget.ImageView) pager.getChildAt(i)).getDrawable() != null));
    }

    /**
     * Opens the results list over the home (bottom nav "Liste" over the map, as
     * ResultsListTest.openList does over Aalborg), taps the home's card and waits until the
     * details' sections are built.
     */
    private void tapCard(int id) throws Exception {
        MainActivity activity = screen.activity;
        // The camera is moved onto the home at zoom 13.5 so the results list covers its area.
        activity.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(56.163484, 10.195395), 13.5f));
        screen.settle(1500);
        // The bottom nav's list action opens the results list over the map.
        activity.bottomNav.findViewById(R.id.action_list).performClick();
        // Waits until the list has an adapter holding the home, which may take several answers.
        screen.await(() -> activity.chipsController.recyclerView.getAdapter() != null
                && position(activity.chipsController.recyclerView.getAdapter(), id) >= 0);
        RecyclerView list = activity.chipsController.recyclerView;
        int position = position(list.getAdapter(), id);
        // The row must be bound to a view holder before its header can be clicked.
        list.scrollToPosition(position);
        screen.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        // Cleared before the click, so the wait below sees the presenter this click creates and
        // not one left from earlier.
        activity.propertyMapController.presenter = null;
        // performClick returns true only when a click listener ran.
        assertTrue(((ListViewHolder) list.findViewHolderForAdapterPosition(position)).headerLayout.performClick());
        screen.awaitDrawn(() -> activity.propertyMapController.presenter != null);
    }

    /** Where the home's card stands in the results list (-1 while it is not there). */
    private static int position(RecyclerView.Adapter<?> adapter, int id) {
        // Only ListingItem rows are compared, so ad rows and other kinds are skipped.
        java.util.List<?> items = ((ListingAdapter) adapter).items;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof ListingItem && ((ListingItem) items.get(i)).id == id) {
                return i;
            }
        }
        return -1;
    }

    /** The leaf views under root that show with a size (visible up to the window). */
    private static void collectShown(View root, java.util.List<View> out) {
        // Containers are searched but never added; only leaves that are shown with a size are
        // collected, and an empty ViewGroup adds nothing.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                collectShown(((ViewGroup) root).getChildAt(i), out);
            }
        } else if (root.isShown() && root.getWidth() > 0 && root.getHeight() > 0) {
            out.add(root);
        }
    }

    /** Where the view stands on the screen. */
    private static android.graphics.Rect rect(View view) {
        // The rect is built from the view's position on screen plus its own width and height.
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new android.graphics.Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** The colour drawn at the middle of the view. */
    private static int pixel(View view) {
        // The view is drawn alone into a bitmap of its size, so a width or height of 0 makes
        // createBitmap throw; the view must be laid out first.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(view.getWidth(), view.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    /** The colour that the view's background paints at its middle. */
    private static int backgroundColour(View view) {
        // Only the background drawable is drawn, stretched to 4 by 4, so the view's content and
        // anything over it cannot change the result; the view must have a background.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.drawable.Drawable background = view.getBackground();
        background.setBounds(0, 0, 4, 4);
        background.draw(new android.graphics.Canvas(bitmap));
        return bitmap.getPixel(2, 2);
    }

    private static String name(View view) {
        // The resource entry name where the view has an id, for readable failure messages.
        return view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId());
    }

    private static String text(View root, int id) {
        // The view under that id must be a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
    private static final java.util.List<String> LEVELS = java.util.List.of("Lav", "Mellem", "Høj");

    /** One of the details' sections (page 0 of the end drawer). */
    private View section(int id) {
        // Looked up under details_content each time, so the lookup follows the details' current
        // content.
        return screen.activity.findViewById(R.id.details_content).findViewById(id);
    }

    /** Whether the stand-in received a GET of the path and query (as sent, case aside). */
    private boolean received(String pathAndQuery) {
        // The whole line must match, so a request with further query parameters does not count.
        return screen.backend.received().stream().anyMatch(r -> r.equalsIgnoreCase("GET " + pathAndQuery));
    }

    /** How many GETs of the path and query the stand-in received. */
    private long count(String pathAndQuery) {
        // Same matching as received(), counting every line.
        return screen.backend.received().stream().filter(r -> r.equalsIgnoreCase("GET " + pathAndQuery)).count();
    }

    /** The pictures of the details' picture slider. */
    private java.util.List<?> pictures() {
        ViewGroup slider = section(R.id.estate_textlayout).findViewById(R.id.pictureSlider);
        // The slider's first child is its ViewPager, and the adapter's items are the picture URLs.
        return ((ListingAdapterBase) ((ViewPager) slider.getChildAt(0)).getAdapter()).items;
    }

    private void click(View view) throws InterruptedException {
        // Fails when no click listener ran; the awaitDrawn that follows has a condition that holds
        // at once.
        assertTrue(view.performClick());
        screen.awaitDrawn(() -> true);
    }

    /** A finger down and up at the middle of the view. */
    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        // The middle in the view's own coordinates, since the events go straight to the view and
        // not through the window.
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Up 50 ms after down at the same point, well short of a long press.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A finger across the view's middle, right to left, through its window. */
    private static void swipeLeft(View view) {
        // From 90 % to 10 % of the width, so the pager moves on by one page.
        swipe(view, 0.9f, 0.1f);
    }

    /** A finger across the view's middle, from one share of its width to another, through its window. */
    private static void swipe(View view, float from, float to) {
        android.graphics.Rect box = MainScreen.windowRect(view);
        // Nine points, x at even and y at odd indexes, so 18 floats.
        float[] xy = new float[18];
        for (int step = 0; step <= 8; step++) {
            // Each step moves an eighth of the way: from 0.9 to 0.1 on a 1000 px box at left 0, x
            // goes 900, 800, down to 100.
            xy[2 * step] = box.left + box.width() * (from + (to - from) * step / 8);
            // y stays at the box's middle, so the drag is horizontal.
            xy[2 * step + 1] = box.exactCenterY();
        }
        // Sent from the root view, since the points are in window coordinates.
        MainScreen.finger(view.getRootView(), xy);
    }

    /** The back key over a user's first details: it closes the search tip, which holds the focus. */
    private void closeTheTip() throws InterruptedException {
        View decor = screen.activity.getWindow().getDecorView();
        screen.pressBack();
        // Waits until the view holding focus in the window is no longer a TapTargetView.
        screen.awaitDrawn(() -> !(decor.findFocus() instanceof TapTargetView));
    }

    /** A finger on the view once the details have scrolled it into sight. */
    private static void tapInView(View view) {
        // Scrolls the view into sight first, since a touch outside the drawer's sight would not
        // reach it.
        scrollIntoSight(view);
        MainScreen.tap(view);
    }

    /** Scrolls the details until the view is in sight. */
    private static void scrollIntoSight(View view) {
        // The rect covers the whole view, and immediate true jumps there without animation.
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
    }

    /** Opens the home's details and waits until the first similar home's card is filled (its street and button label). */
    private RecyclerView similarRow() throws InterruptedException {
        screen.openDetails(HOME);
        RecyclerView neighbours = section(R.id.estate_upimage).findViewById(R.id.view_0645);
        // A card is filled once its home's details have come in.
        screen.awaitDrawn(() -> neighbours.getChildCount() > 0 && !text(neighbours.getChildAt(0), R.id.roomAddressTV).isEmpty()
                && !text(neighbours.getChildAt(0), R.id.roomAddTV).isEmpty());
        return neighbours;
    }

    /** Closes the end drawer as the user's swipe does. */
    private void close() throws InterruptedException {
        // Closed with animation, as a user's swipe would close it, so the wait below covers the
        // slide.
        screen.activity.drawerLayout.closeDrawer(Gravity.END);
        screen.awaitDrawn(() -> !screen.activity.drawerLayout.isDrawerOpen(Gravity.END));
    }

    /** Waits until the view is shown with a size above zero. */
    private void awaitShown(View view) throws InterruptedException {
        // isShown and a size above zero together mean the view is laid out and visible up to the
        // window.
        screen.awaitDrawn(() -> view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
    }

    /** For each id and word: the view is shown with a size above zero, and so is its word (its own text or its first label's). */
    private void assertShows(View root, Object... idsAndWords) throws InterruptedException {
        for (int i = 0; i < idsAndWords.length; i += 2) {
            // Ids come at even indexes and words right after them.
            View view = root.findViewById((Integer) idsAndWords[i]);
            awaitShown(view);
            // The word is the first TextView found depth-first, which is the view itself when the
            // view is a TextView.
            TextView label = find(view, TextView.class);
            awaitShown(label);
            // The word is compared as it stands, case and spaces included.
            assertEquals(idsAndWords[i + 1], label.getText().toString());
        }
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // Pre-order search: the root is returned when it matches, before its children are looked
        // at; null when nothing matches.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // The first match in child order is returned, so an earlier sibling's descendant
                // wins over a later sibling.
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
    /** The device's calendar, without events. */
    public static final class EmptyCalendar extends ContentProvider {
        /**
         * Registered for the calendar authority with Robolectric.setupContentProvider in the
         * open-house test.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // An empty cursor with the requested columns, so the app finds no event yet.
            return new MatrixCursor(projection);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Nothing is stored; the test reads the event from the started ACTION_EDIT intent
            // instead.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
