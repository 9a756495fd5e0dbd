/*
 * Robolectric tests that start MainActivityOld against a local BackendServer whose URL goes in
 * through a system property, then drive the screen by clicks and drawer calls. Every test starts
 * with start(), which blocks in await() until the activity's dataReady flag is set. await()
 * advances the paused main looper and its clock, and draws the decor view, so animations and
 * posted work move forward between checks. The helpers build on each other: openResults runs
 * openTheSearchDrawerAfterTheSwipeTip, which runs start(). Shared preferences are written before
 * start() so that they are in place when the screen reads them during setup.
 */
package com.velretor.velretor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.getkeepsafe.taptargetview.TapTargetView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.BackendServer;

/**
 * The legacy map screen, MainActivityOld, started on its own as its manifest entry allows, with the
 * stand-in backend running: its set-up runs once the location client connects (onConnected), and
 * its buttons call the screen's handlers.
 */
@RunWith(RobolectricTestRunner.class)
public class OldMainScreenTest {
    private BackendServer backend;
    private ActivityController<MainActivityOld> controller;
    private MainActivityOld activity;

    private void start() throws Exception {
        backend = BackendServer.start(0);
        // The URL is set before the activity is built, so anything that reads the property during
        // setup sees this server.
        System.setProperty("velretor.backend", backend.baseUrl());
        controller = Robolectric.buildActivity(MainActivityOld.class).setup().visible();
        activity = controller.get();
        // dataReady is only polled here; await steps the looper until the activity sets it.
        await(() -> activity.dataReady);
    }

    /** Starts the screen, asks for the swipe tip and opens the search drawer. */
    private void openTheSearchDrawerAfterTheSwipeTip() throws Exception {
        start();
        activity.findViewById(R.id.view_0369).performClick();
        // The swipe tip is taken as handled once the static swipeTipRequested flag has gone back
        // to false.
        await(() -> !MainActivityOld.swipeTipRequested);
        activity.findViewById(R.id.view_0487).performClick();
        await(() -> activity.drawerLayout.isDrawerOpen(Gravity.START));
    }

    /** After the swipe tip, closes the search drawer, which opens the results. */
    private void openResults() throws Exception {
        openTheSearchDrawerAfterTheSwipeTip();
        // No wait here, so callers must await their own condition on the results.
        activity.drawerLayout.closeDrawer(Gravity.START);
    }

    /**
     * Runs the main looper and its clock (the springs step on frames) until done holds (30 s at most);
     * the window is drawn at each frame, as the device does (the drawers' slides move on in draw).
     */
    private void await(BooleanSupplier done) throws InterruptedException {
        // The deadline is wall-clock time, not looper time, so a test that never meets its
        // condition fails after about 30 real seconds.
        long end = System.currentTimeMillis() + 30_000;
        View decor = activity.getWindow().getDecorView();
        // A decor view not yet laid out reports 0×0, and Bitmap.createBitmap rejects a zero size;
        // Math.max turns 0×0 into a 1×1 bitmap.
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888));
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Each pass moves the looper clock 16 ms, about one 60 Hz frame, and runs whatever
            // falls due in that time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.draw(canvas);
            // The real-time pause gives other threads, such as the backend's answers, time to
            // deliver before the next check.
            Thread.sleep(5);
        }
    }

    private int tutorialViews() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int n = 0;
        for (int i = 0; i < decor.getChildCount(); i++) {
            // Only direct children of the decor are counted, which is where a shown tutorial sits.
            if (decor.getChildAt(i) instanceof TapTargetView) {
                n++;
            }
        }
        return n;
    }

    @After
    public void stop() {
        // start() may throw before the controller exists, so there is nothing to tear down then.
        if (controller != null) {
            // The lifecycle is run in the device's order, pause, stop and then destroy, before the
            // backend goes away.
            controller.pause().stop().destroy();
        }
        // Glide keeps a process-wide instance, and tearing it down keeps one test's loads out of
        // the next.
        com.bumptech.glide.Glide.tearDown();
        if (backend != null) {
            backend.stop();
        }
        // Without this, the next test would point at a server that has already stopped.
        System.clearProperty("velretor.backend");
    }

    @Test
    public void onConnectedSetsUpTheScreenAndItsSearchDrawer() throws Exception {
        start();
        assertTrue(activity.map != null && activity.markerManager != null);
        // MainScreenSetup.setupMainScreen joined the drawer's controller and its sections to the screen.
        assertSame(activity, activity.searchState.activity);
        // The drawer's data store points back at the same SearchMapController, so updates reach
        // the controller the screen holds.
        assertSame(activity.searchState, activity.searchState.dataStore.target);
        assertEquals(View.GONE, activity.bottomBar.getVisibility());
    }

    @Test
    public void afterTheResultsCloseTheMenuAndProfileIconsTakeTaps() throws Exception {
        // The tutorials seen, whose views would take the taps.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.velretor.android.PREFERENCE_FILE", 0).edit()
                .putBoolean("Tutorial", true).putBoolean("TutorialSearch", true).putBoolean("TutorialAccount", true).commit();
        openResults();
        // The menu panel is shown only once the results are open and loading has ended.
        await(() -> activity.searchState.loadingView.getVisibility() == View.GONE && activity.menuPanel.isShown());
        // The list button closes the results (SearchCallback.dismiss); the fades end in 300 ms.
        activity.findViewById(R.id.view_0340).performClick();
        // uptimeMillis moves only as await idles the looper, so this takes about 32 steps of 16 ms
        // to pass 500 ms.
        long faded = SystemClock.uptimeMillis() + 500;
        await(() -> SystemClock.uptimeMillis() > faded);
        assertFalse(activity.menuPanel.isShown());
        View menuIcon = activity.findViewById(R.id.view_0487);
        assertTrue(menuIcon.isShown() && menuIcon.getAlpha() == 1f && menuIcon.getWidth() > 0);
        assertNull(MainScreen.coverOf(menuIcon));
        // Logged out, the profile icon asks for the privacy consent again; the menu icon opens the search drawer.
        Dialog first = ShadowDialog.getLatestDialog();
        MainScreen.tap(activity.findViewById(R.id.view_0494));
        await(() -> ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing());
        TextView consent = ShadowDialog.getLatestDialog().findViewById(R.id.text_view1);
        assertEquals(activity.getString(R.string.consent_message), consent.getText().toString());
        MainScreen.tap(menuIcon);
        await(() -> activity.drawerLayout.isDrawerOpen(Gravity.START));
        assertTrue(activity.findViewById(R.id.drawerFilter).isShown());
    }

    @Test
    public void theSearchsResultsShowTheirCardsOverTheSwipeTip() throws Exception {
        openResults();
        // Cards exist only after the search has loaded, which hides the loading view.
        await(() -> activity.searchState.loadingView.getVisibility() == View.GONE && activity.gridList.getChildCount() > 0);
        assertTrue(activity.gridList.isShown() && activity.gridList.getHeight() > 0);
        View card = activity.gridList.getChildAt(0);
        TextView address = card.findViewById(R.id.text);
        TextView price = card.findViewById(R.id.black_text);
        assertTrue(card.findViewById(R.id.cover).isShown() && card.findViewById(R.id.cover).getHeight() > 0);
        assertTrue(address.isShown() && address.getWidth() > 0 && address.getText().toString().contains("m\u00b2"));
        assertTrue(price.isShown() && price.getWidth() > 0 && price.getText().toString().endsWith(" kr"));
        // No view drawn after the card (the swipe tip's panel) lies over it.
        assertNull(MainScreen.coverOf(card));
    }

    @Test
    public void afterShowMeTheSwipeClosingTheSearchDrawerHidesTheLoadingView() throws Exception {
        openTheSearchDrawerAfterTheSwipeTip();
        // The loading view stays visible while the drawer is open; only the close starts the
        // search.
        assertEquals(View.VISIBLE, activity.searchState.loadingView.getVisibility());
        // The close runs the search of the drawer's filters and opens the results panel.
        activity.drawerLayout.closeDrawer(Gravity.START);
        await(() -> activity.searchState.loadingView.getVisibility() == View.GONE);
        assertTrue(activity.menuPanel.isShown());
    }

    @Test
    public void aMinimumFloorPickedAboveTheMaximumTakesTheMaximumAlong() throws Exception {
        openTheSearchDrawerAfterTheSwipeTip();
        app.mapui.SearchMapController form = activity.searchState;
        // The maximum down from "+10" to "2" by its back arrow, then the minimum up from "Kælder" to "3".
        while (!form.captionText.getText().toString().equals("2")) {
            // Each click moves the maximum one step down, and the loop stops as soon as its
            // caption reads "2".
            form.toolbarPanel.performClick();
        }
        while (!form.statusLabel.getText().toString().equals("3")) {
            form.buttonRow.performClick();
        }
        // Raising the minimum to 3 past the maximum of 2 pulled the maximum up to 3 as well.
        assertEquals("3", form.captionText.getText().toString());
        assertEquals("3", form.placeLabel.getText().toString());
        // SearchNavigator stores both floor bounds, so the clamped pair is also what gets saved.
        assertEquals("3", app.settings.SearchNavigator.getFloorMin(activity));
        assertEquals("3", app.settings.SearchNavigator.getFloorMax(activity));
    }

    @Test
    public void loggedOutTheScreenAsksForPrivacyConsent() throws Exception {
        start();
        // With no log-in or consent stored, the latest dialog at start is the consent dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView text = dialog.findViewById(R.id.text_view1);
        assertEquals(activity.getString(R.string.consent_message), text.getText().toString());
    }

    @Test
    public void startIntroShowsTheTutorialAgain() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("com.velretor.android.PREFERENCE_FILE", 0).edit().putBoolean("Tutorial", true).commit();
        start();
        // "Tutorial" is stored as true, so start adds no tutorial view.
        assertEquals(0, tutorialViews());
        activity.findViewById(R.id.view_0485).performClick();
        await(() -> tutorialViews() == 1);
        // The read's default is true, so false here shows the click itself wrote "TutorialSearch"
        // as false.
        assertFalse(context.getSharedPreferences("com.velretor.android.PREFERENCE_FILE", 0).getBoolean("TutorialSearch", true));
    }

    @Test
    public void openDrawerSearchAndOpenDrawerOpenTheirDrawers() throws Exception {
        // Storing consent means view_0494 opens the END drawer instead of the consent dialog it
        // opens when logged out.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.velretor.android.PREFERENCE_FILE", 0).edit()
                .putInt("ConsentAccount", 1).commit();
        start();
        activity.findViewById(R.id.view_0487).performClick();
        await(() -> activity.drawerLayout.isDrawerOpen(Gravity.START));
        activity.findViewById(R.id.view_0494).performClick();
        // Opening the END drawer also closes the START drawer, so both conditions must hold.
        await(() -> activity.drawerLayout.isDrawerOpen(Gravity.END) && !activity.drawerLayout.isDrawerOpen(Gravity.START));
    }

    @Test
    public void openMenuOpensTheFloatingMenu() throws Exception {
        start();
        assertFalse(activity.actionMenu.isOpened());
        activity.findViewById(R.id.view_03a0).performClick();
        await(() -> activity.actionMenu.isOpened());
        // The shade behind the floating menu shows when the menu opens.
        assertEquals(View.VISIBLE, activity.overlayShade.getVisibility());
    }
}
