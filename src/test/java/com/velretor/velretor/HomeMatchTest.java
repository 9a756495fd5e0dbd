/*
 * Robolectric tests for the home-match card stack: which homes wait, which are liked or passed
 * over, what goes into the shared preferences, and when the match dialog shows. Tests pre-save
 * waiting ids through start or pre-write BoligMatchApproved, then drive the list's match card, the
 * like and dislike buttons and the Profil tab. Every like or dislike is followed by swipeEnds,
 * since the swipe's effects only land once its animation has run. topCard reads the top view
 * holder, which is null until the stack has laid it out, so tests wait on it before acting.
 */
package com.velretor.velretor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.listing2.CardSwipeScreen;
import app.listing2.PropertyViewHolder;
import app.listing3.ListViewHolder;
import app.messaging.ConfigHolder;
import app.prefs.AppPreferences;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The home match's swipe cards, run from SplashActivity on the stand-in backend's homes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeMatchTest {
    /**
     * Assigned by every test through start or MainScreen.startConsented; stop closes it.
     */
    private MainScreen screen;

    @After
    public void stop() {
        screen.close();
    }

    /** Starts the app with these homes waiting to be matched, saved as the swipe screen saves them. */
    private MainActivity start(Integer... waiting) throws Exception {
        // Saved before MainScreen.start, so the ids are already in the preferences when the app
        // starts up.
        AppPreferences.saveBoligMatchToCheck(RuntimeEnvironment.getApplication(), new ArrayList<>(Arrays.asList(waiting)));
        screen = MainScreen.start();
        return screen.activity;
    }

    /** Logs in through the profile's log-in sheet, as the user does. */
    private AccountSteps logIn() throws Exception {
        // The empty braces make an anonymous subclass; screen and activity must be set before
        // logInToTheProfile runs.
        AccountSteps profile = new AccountSteps() { };
        profile.screen = screen;
        profile.activity = screen.activity;
        profile.logInToTheProfile();
        return profile;
    }

    /**
     * The list item at adapter position 2 is the match card; clicking its header shows the swipe
     * screen. One like must store [3100101] in memory and preferences, fetch that home's similar
     * homes so the stack grows past two ids, and show the dialog counting 1.
     */
    @Test
    public void theListsMatchCardOpensTheStackWhereALikeIsSavedBringsSimilarHomesAndShowsTheDialog() throws Exception {
        MainActivity activity = start(3100101, 3100108);
        RecyclerView list = activity.chipsController.recyclerView;
        ResultsListTest.openList(screen);
        ((ListViewHolder) list.findViewHolderForAdapterPosition(2)).headerLayout.performClick();
        CardSwipeScreen match = activity.matchController;
        assertEquals(View.VISIBLE, match.rootLayout.getVisibility());
        // The top card's priceText holds the street line; waiting on it makes sure the first
        // waiting home is bound before the like.
        screen.await(() -> "Rugmarken 37, 4. tv".equals(topCard(match).priceText.getText().toString()));

        activity.findViewById(R.id.match_like).performClick();
        swipeEnds();
        assertEquals(List.of(3100101), activity.boligMatchApproved);
        assertEquals("[3100101]", activity.getSharedPreferences(MainActivity.PREFERENCE_FILE, 0).getString("BoligMatchApproved", ""));
        screen.await(() -> match.cardIds.size() > 2);
        assertTrue(screen.backend.received().contains("GET /api/v2/estate/3100101/similar"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.matchCardView).getVisibility());
        assertEquals("Du har 1 boligmatch!", ((TextView) activity.findViewById(R.id.match_line_1)).getText().toString());
    }

    /**
     * The waiting ids are saved before a consented start, and the user logs in and the end drawer
     * is closed before the list opens, so the like happens while logged in.
     */
    @Test
    public void aHomeLikedAfterTheLogInListsOnTheBoligMatchPageOfTheProfilTab() throws Exception {
        AppPreferences.saveBoligMatchToCheck(RuntimeEnvironment.getApplication(), new ArrayList<>(Arrays.asList(3100101, 3100108)));
        screen = MainScreen.startConsented();
        MainActivity activity = screen.activity;
        AccountSteps profile = logIn();
        activity.drawerLayout.closeDrawer(android.view.Gravity.END);
        profile.await(() -> !activity.drawerLayout.isDrawerOpen(android.view.Gravity.END));

        // The list's match card, a like of Rugmarken 37, and "Fortsæt" on the match dialog.
        ResultsListTest.openList(screen);
        ((ListViewHolder) activity.chipsController.recyclerView.findViewHolderForAdapterPosition(2)).headerLayout.performClick();
        CardSwipeScreen match = activity.matchController;
        screen.await(() -> topCard(match) != null && "Rugmarken 37, 4. tv".equals(topCard(match).priceText.getText().toString()));
        activity.findViewById(R.id.match_like).performClick();
        swipeEnds();
        assertEquals("Du har 1 boligmatch!", ((TextView) activity.findViewById(R.id.match_line_1)).getText().toString());
        // Dismisses the match dialog; the Profil tab's page 2 must then list exactly one row for
        // the liked home, with both empty views gone.
        activity.findViewById(R.id.contact_button).performClick();

        // The Profil tab: the BoligMatch page lists the liked home, and no empty text.
        activity.findViewById(R.id.action_profile).performClick();
        profile.await(() -> activity.tabsController.isShowing());
        profile.openPage(2);
        ConfigHolder page = (ConfigHolder) activity.tabsController.config;
        // Waits for the single row's detailtype_main text to be filled, since a row can be laid
        // out before its text is bound.
        profile.await(() -> page.recyclerView instanceof RecyclerView && ((RecyclerView) page.recyclerView).getChildCount() == 1
                && ((TextView) ((RecyclerView) page.recyclerView).getChildAt(0).findViewById(R.id.detailtype_main)).length() > 0);
        assertShown("8000 Aarhus C", ((RecyclerView) page.recyclerView).getChildAt(0).findViewById(R.id.detailtype_main));
        assertEquals(View.GONE, ((View) page.emptyViewA).getVisibility());
        assertEquals(View.GONE, ((View) page.emptyViewB).getVisibility());
    }

    /**
     * Two homes are liked before start, in that order. The first card must show rooms, months on
     * the market and postcode; removing it and undoing through the secondary info card's action
     * must keep both homes liked and leave the denied list empty.
     */
    @Test
    public void theLikedListsCardShowsRoomsDaysAndPostcodeAndAnUndoneRemovalKeepsThatHome() throws Exception {
        // Liked: Tjørnevænget 120, 2100 København Ø (4 rooms, 148 days, no price change), then Rugmarken 37.
        RuntimeEnvironment.getApplication().getSharedPreferences(MainActivity.PREFERENCE_FILE, 0).edit()
                .putString("BoligMatchApproved", "[3100234,3100101]").commit();
        screen = MainScreen.startConsented();
        MainActivity activity = screen.activity;
        AccountSteps profile = logIn();
        profile.openPage(2);
        ConfigHolder page = (ConfigHolder) activity.tabsController.config;
        profile.await(() -> page.recyclerView instanceof RecyclerView && ((RecyclerView) page.recyclerView).getChildCount() == 2
                && ((TextView) ((RecyclerView) page.recyclerView).getChildAt(0).findViewById(R.id.view_0805)).length() > 0);
        RecyclerView list = (RecyclerView) page.recyclerView;
        View card = list.getChildAt(0);
        // The rooms line is the number 4 followed by the text_0374 string.
        assertShown("4" + activity.getString(R.string.text_0374), card.findViewById(R.id.detaildays_main));
        assertShown("4 mdr. på markedet", card.findViewById(R.id.view_0805));
        assertShown("2100 København Ø", card.findViewById(R.id.detailtype_main));

        // Removed, then undone: the home is liked once again and no longer passed over.
        View remove = card.findViewById(R.id.Layout4_main);
        assertTrue(remove.isShown() && remove.getWidth() > 0 && remove.getHeight() > 0);
        remove.performClick();
        activity.secondaryInfoCard.actionView.performClick();
        profile.await(() -> list.getChildCount() == 2);
        // The restored home goes back at the end: [3100234,3100101] becomes [3100101,3100234].
        assertEquals("[3100101,3100234]", activity.getSharedPreferences(MainActivity.PREFERENCE_FILE, 0).getString("BoligMatchApproved", ""));
        assertEquals(new JSONArray().toString(), activity.getSharedPreferences(MainActivity.PREFERENCE_FILE, 0).getString("BoligMatchDenied", ""));
    }

    /**
     * Checks both the text and that the view is laid out, shown and of non-zero size, since a
     * bound but collapsed view would pass a text check alone.
     */
    private static void assertShown(String text, View view) {
        assertEquals(text, ((TextView) view).getText().toString());
        assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
    }

    /**
     * Six likes in a row, dismissing the dialog whenever it shows; it must show at likes 1 and 6
     * only, and its last text must count six.
     */
    @Test
    public void theDialogShowsAtThe1stAnd6thLike() throws Exception {
        MainActivity activity = start(3100101, 3100108);
        CardSwipeScreen match = activity.matchController;
        match.restoreCards();
        List<Integer> dialogs = new ArrayList<>();
        for (int like = 1; like <= 6; like++) {
            int before = activity.boligMatchApproved.size();
            // Before each like, right swipes must be allowed and cardIds must hold more than
            // before + 1 ids; for the first like, before is 0, so at least two ids are needed.
            screen.await(() -> match.canSwipeRight && match.cardIds.size() > before + 1);
            activity.findViewById(R.id.match_like).performClick();
            swipeEnds();
            assertEquals(before + 1, activity.boligMatchApproved.size());
            if (activity.findViewById(R.id.matchCardView).getVisibility() == View.VISIBLE) {
                dialogs.add(like);
                activity.findViewById(R.id.dismiss_button).performClick();
            }
        }
        assertEquals(List.of(1, 6), dialogs);
        assertEquals("Du har nu 6 boligmatches!", ((TextView) activity.findViewById(R.id.match_line_1)).getText().toString());
    }

    /**
     * 3100101 already waits, 3100108 is liked and 3100115 is passed over. Of the five ids added,
     * only 3100122 joins, once although it appears twice, after the waiting home, and the result
     * is saved under BoligMatchToCheck.
     */
    @Test
    public void newCardsSkipTheHomesAlreadyWaitingLikedOrPassedOver() throws Exception {
        MainActivity activity = start(3100101);
        activity.boligMatchApproved.add(3100108);
        activity.boligMatchDenied.add(3100115);
        CardSwipeScreen match = activity.matchController;
        match.restoreCards();
        match.addCards(new ArrayList<>(Arrays.asList(3100101, 3100108, 3100115, 3100122, 3100122)));
        assertEquals(List.of(3100101, 3100122), match.cardIds);
        assertEquals("[3100101,3100122]", activity.getSharedPreferences(MainActivity.PREFERENCE_FILE, 0).getString("BoligMatchToCheck", ""));
    }

    /**
     * With one waiting home the empty state starts hidden. One dislike must move the home to the
     * denied list, save an empty waiting list and show the empty state.
     */
    @Test
    public void passingOverTheLastCardLeavesTheEmptyState() throws Exception {
        MainActivity activity = start(3100101);
        CardSwipeScreen match = activity.matchController;
        match.restoreCards();
        assertEquals(View.GONE, match.emptyStateView.getVisibility());
        screen.await(() -> topCard(match) != null);
        activity.findViewById(R.id.match_dislike).performClick();
        swipeEnds();
        assertEquals(List.of(3100101), activity.boligMatchDenied);
        assertEquals(new JSONArray().toString(), activity.getSharedPreferences(MainActivity.PREFERENCE_FILE, 0).getString("BoligMatchToCheck", ""));
        assertEquals(View.VISIBLE, match.emptyStateView.getVisibility());
    }

    /** Runs the app's clock past a swipe's 200 ms animation. */
    private static void swipeEnds() {
        // Idles the main looper for 400 ms, twice the animation, so its end callbacks have run
        // before the next assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** The card on top of the stack. */
    private static PropertyViewHolder topCard(CardSwipeScreen match) {
        // Returns null while the top position has no laid-out view holder, which is why callers
        // wait for a non-null card.
        return (PropertyViewHolder) match.cardStackView.findViewHolderForAdapterPosition(match.layoutManager.state.topPosition);
    }
}
