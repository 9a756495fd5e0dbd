/*
 * Boots the app against a local BackendServer and drives its main screen for the tests. start puts
 * the server's base URL in the velretor.backend property, runs SplashActivity from a launcher
 * intent, follows the intent it started into a visible MainActivity and waits for its map. await,
 * awaitDrawn and settle pump the main looper in place of a device; awaitDrawn also draws the
 * window, so draw-driven animations move on. touch, finger, tap and tapChip dispatch MotionEvents,
 * and coverOf checks before a tap that nothing is painted over the target. close must end every
 * test: it tears down the activity, Glide, the server, the property and the static sheet height,
 * so the next start begins fresh.
 */
package com.velretor.velretor;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import androidx.recyclerview.widget.RecyclerView;

import app.cards.FilterChip;
import app.listing2.ListingAdapter;
import app.listing3.PropertyTypeViewHolder;
import app.map2.MapActions;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubs.backend.BackendServer;

/**
 * Starts the app as a user does, for the tests of its jobs: the stand-in backend runs and the
 * setting velretor.backend points the app's hosts at it; SplashActivity runs from the launcher
 * intent, and the MainActivity that it starts is shown until its map is ready.
 */
final class MainScreen implements AutoCloseable {
    /**
     * The server the app talks to; its received() log is what the tests match requests against,
     * and close stops it.
     */
    final BackendServer backend;
    /**
     * Drives MainActivity's lifecycle; close runs it through pause, stop and destroy.
     */
    final ActivityController<MainActivity> controller;
    /**
     * Taken once from the controller, so it is the same instance for the whole test.
     */
    final MainActivity activity;

    private MainScreen(BackendServer backend, ActivityController<MainActivity> controller) {
        this.backend = backend;
        this.controller = controller;
        this.activity = controller.get();
    }

    /**
     * The property is set before any activity is built, so the app reads the server's URL when it
     * first picks its hosts.
     */
    static MainScreen start() throws Exception {
        BackendServer backend = BackendServer.start(0);
        System.setProperty("velretor.backend", backend.baseUrl());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.velretor.velretor", SplashActivity.class.getName());
        // setup() runs the splash through create, start and resume, so by the next line it has
        // already asked for the activity it hands over to.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // The intent the splash started; MainActivity is built from it, so it gets whatever extras
        // the splash put in.
        Intent next = shadowOf(splash).getNextStartedActivity();
        // visible() attaches the window, so views are measured and laid out and have window
        // positions and sizes for the touch and cover checks.
        MainScreen screen = new MainScreen(backend, Robolectric.buildActivity(MainActivity.class, next).setup().visible());
        // The map arrives through a callback, not during setup; until googleMap is set,
        // map-dependent code in the tests would find null.
        screen.await(() -> screen.activity.googleMap != null);
        return screen;
    }

    /** start(), the user having accepted the cookie policy on an earlier start (no consent dialog shows). */
    static MainScreen startConsented() throws Exception {
        // commit() writes synchronously, so the value is stored before start() creates
        // MainActivity, which then finds the consent already given.
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences(MainActivity.PREFERENCE_FILE, 0).edit()
                .putInt("ConsentAccount", 1).commit();
        return start();
    }

    /** Runs the main looper, where the app's threads post their results, until done holds (30 s at most). */
    void await(BooleanSupplier done) throws InterruptedException {
        // The deadline is wall-clock time, so a condition that never holds fails after about 30
        // real seconds, however far the looper's clock has moved.
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            // idle() runs only the tasks due now, without moving the looper's clock; results
            // posted by background threads run here once those threads have posted them.
            shadowOf(Looper.getMainLooper()).idle();
            // Checked after the idle, so a condition already met costs one pass and no sleep.
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // The real sleep gives the app's background threads time to finish and post before the
            // next idle.
            Thread.sleep(20);
        }
    }

    /**
     * Runs the main looper, its clock moving on 50 ms a step, until done holds (30 s at most); the
     * window is drawn at each step, as the device's frames do (animations such as the drawer's
     * slide move on in draw).
     */
    void awaitDrawn(BooleanSupplier done) throws InterruptedException {
        // Same wall-clock limit as await, while the looper's own clock moves by 50 ms each pass.
        long end = System.currentTimeMillis() + 30_000;
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's current size; Bitmap.createBitmap refuses a zero width
        // or height, so the window must already be laid out.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // Checked before each step, so a condition true at the start runs no step and only the
        // closing draw below.
        while (!done.getAsBoolean()) {
            // idleFor moves the looper's clock on by 50 ms and runs the tasks that fall due, so
            // delayed posts and timed animations advance.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            decor.draw(canvas);
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
        }
        // The frame after: what the last one's settling left (a closed drawer's scrim) is drawn away.
        decor.draw(canvas);
    }

    /**
     * Opens a home's details as a card tap does after it has put the home's id in pendingCount
     * (ListItemClickListener 0: flipper page 0, the end drawer opened, whose listener loads the
     * home; DetailsTest.aCardTapShowsTheHomesFacts runs the tap itself), then waits until its
     * sections are built.
     */
    void openDetails(int id) throws InterruptedException {
        activity.drawerLayout.setDrawerLockMode(0, Gravity.END);
        // Drawer lock mode, state reset and the pending id are set before openDrawer, so that the
        // drawer's listener loads this home and no earlier one.
        MapActions.resetState(activity);
        activity.appState.pendingCount = id;
        // Page 0 of the flipper, shown and with no loading bar, as the card tap leaves it before
        // the drawer opens.
        activity.viewFlipper.setDisplayedChild(0);
        activity.viewFlipper.setVisibility(View.VISIBLE);
        activity.loadingBar.setVisibility(View.GONE);
        activity.drawerLayout.openDrawer(Gravity.END);
        // Cleared so the wait below ends only when this load sets a new presenter, not on one left
        // from an earlier opening.
        activity.propertyMapController.presenter = null;
        awaitDrawn(() -> activity.propertyMapController.presenter != null);
    }

    /** Lets the app's delayed work (camera-idle tasks, requests) run for the given time. */
    void settle(long millis) throws InterruptedException {
        // Unlike await, there is no condition: the whole span always passes, and a span of zero or
        // less runs no pass at all.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The stand-in's answer to a GET of the user with that token. */
    String get(String path, String token) throws Exception {
        // The path is appended to the base URL as given, so it must start with a slash.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        // The scheme word "bearer " is prefixed here, so callers pass the bare token.
        c.setRequestProperty("Authorization", "bearer " + token);
        // The whole body is read as UTF-8; for an error status, HttpURLConnection's getInputStream
        // throws an IOException instead of returning the body.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** The back key pressed and let go. */
    void pressBack() {
        // Down, then up, through the activity's own dispatch, so its back handling sees a complete
        // key press.
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            activity.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
        }
    }

    /** Taps the title bar, as the user opens the search, until the search shows. */
    void openSearch() throws InterruptedException {
        // (20, 20) in the content view's coordinates, near its top left corner, where the title
        // bar is drawn.
        touch(20, 20);
        await(() -> activity.detailOverlay.getVisibility() == View.VISIBLE);
        // The field that took the focus, as the platform reports it (Robolectric keeps it apart).
        shadowOf(activity).setCurrentFocus(activity.getWindow().getDecorView().findFocus());
    }

    /** A finger down at (x, y) of the screen's content, moved through the points after it, then lifted. */
    void touch(float... xy) {
        // The points are relative to the content view, not to the window.
        finger(activity.findViewById(R.id.layout_contentView), xy);
    }

    /**
     * A finger down at (x, y) of root, moved through the points after it, then lifted; given the
     * window's decor view, the points are the window's and the window passes the finger on.
     */
    static void finger(View root, float... xy) {
        // All events share one down time; the offsets below only keep the events in order and do
        // not model a real gesture's speed.
        long downTime = SystemClock.uptimeMillis();
        // Index of the last point's x. For the points (10, 50, 10, 20): last = 2, a DOWN at (10,
        // 50) at +0 ms, a MOVE at (10, 20) at +2 ms, an UP at (10, 20) at +4 ms. At least one
        // point is needed; an empty array reads index -2.
        int last = xy.length - 2;
        for (int i = 0; i <= last; i += 2) {
            // Only the first point is a DOWN; every later point is a MOVE, and the UP repeats the
            // last point.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            root.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + i, action, xy[i], xy[i + 1], 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + xy.length, MotionEvent.ACTION_UP, xy[last], xy[last + 1], 0));
    }

    /** Where the first chip of the chip row that matches stands (-1 while there is none). */
    int chipPosition(Predicate<FilterChip> which) {
        // The adapter's items list is read directly; every item is cast to FilterChip, so a
        // non-chip item in the row throws a ClassCastException in the loop.
        List<Object> chips = ((ListingAdapter) ((RecyclerView) activity.findViewById(R.id.filter_chip_list)).getAdapter()).items;
        for (int i = 0; i < chips.size(); i++) {
            if (which.test((FilterChip) chips.get(i))) {
                return i;
            }
        }
        return -1;
    }

    /** The holder of the first chip of the chip row that matches, scrolled into view and laid out. */
    PropertyTypeViewHolder chip(Predicate<FilterChip> which) throws InterruptedException {
        RecyclerView row = activity.findViewById(R.id.filter_chip_list);
        int at = chipPosition(which);
        // The RecyclerView may not have bound a holder for a position far off screen; scrolling
        // first lets it be created.
        row.scrollToPosition(at);
        // A holder alone is not enough: a layout still pending could move or resize its views, so
        // the wait also needs no layout to be requested.
        awaitDrawn(() -> row.findViewHolderForAdapterPosition(at) != null && !row.isLayoutRequested());
        return (PropertyTypeViewHolder) row.findViewHolderForAdapterPosition(at);
    }

    /**
     * A finger on the button of the first chip that matches (the chip's click listener sits on it),
     * once it is seen to be shown, sized, pictured and uncovered.
     */
    void tapChip(Predicate<FilterChip> which) throws InterruptedException {
        // The chip's position is looked up once in chip(), so the predicate must match a chip that
        // is already in the row.
        PropertyTypeViewHolder chip = chip(which);
        ImageView button = chip.iconView;
        String name = "the chip " + chip.titleText.getText() + "'s button";
        // Each check stands for a way a real finger could miss: the button hidden, with no size,
        // or with no picture.
        if (!button.isShown() || button.getWidth() == 0 || button.getHeight() == 0 || button.getDrawable() == null) {
            throw new AssertionError(name + " is not shown with a size and a picture");
        }
        // A view drawn over the button would take the window's touch in its place; coverOf is
        // called again only to name it in the message.
        if (coverOf(button) != null) {
            throw new AssertionError(name + " is covered by " + coverOf(button));
        }
        tap(button);
        // The click's work is posted; this short settle lets it run before the caller looks at its
        // effects.
        settle(50);
    }

    /** A finger down and up at the middle of view, dispatched through its window as a user's tap. */
    static void tap(View view) {
        // The centre of the view's window box, so the touch lands where the view is drawn.
        Rect box = windowRect(view);
        // Dispatched from the root, so parents can intercept and any covering view takes the touch
        // first, as with a real finger.
        View decor = view.getRootView();
        long down = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, box.exactCenterX(), box.exactCenterY(), 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, box.exactCenterX(), box.exactCenterY(), 0));
    }

    /**
     * A shown view that the window draws after view (in each parent's drawing order: elevation,
     * then place) over its area and that paints there (a background, an image or a text), or null.
     */
    static View coverOf(View view) {
        return coverOf(view, null);
    }

    /** coverOf(view), looking no higher than panel. */
    static View coverOf(View view, View panel) {
        // A view's area in window coordinates, compared with each candidate's area in paintsOver.
        Rect box = windowRect(view);
        // Climbs from the view through its ancestors; at each level, the child's siblings drawn
        // after it may cover it. With a panel given, the climb stops once it reaches the panel, so
        // views outside it are not checked.
        for (View child = view; child != panel && child.getParent() instanceof ViewGroup; child = (View) child.getParent()) {
            ViewGroup parent = (ViewGroup) child.getParent();
            for (int i = 0; i < parent.getChildCount(); i++) {
                View other = parent.getChildAt(i);
                // Drawn after means a higher Z, or the same Z and a later index. The child itself
                // has the same Z and index and is never counted. A sibling at index 2 with the
                // same Z as a child at index 1 is drawn after it.
                boolean after = other.getZ() > child.getZ() || other.getZ() == child.getZ() && i > parent.indexOfChild(child);
                if (after && paintsOver(other, box)) {
                    return other;
                }
            }
        }
        return null;
    }

    private static boolean paintsOver(View view, Rect box) {
        // Only a visible view with a size whose box overlaps the target can cover it;
        // Rect.intersects needs a real overlap, so boxes that only share an edge don't count.
        if (view.getVisibility() != View.VISIBLE || view.getWidth() == 0 || view.getHeight() == 0 || !Rect.intersects(box, windowRect(view))) {
            return false;
        }
        // Any background, a set drawable or non-empty text counts as paint, whether or not it is
        // opaque.
        if (view.getBackground() != null || view instanceof ImageView && ((ImageView) view).getDrawable() != null
                || view instanceof TextView && ((TextView) view).length() > 0) {
            return true;
        }
        // A group with nothing of its own covers only through a child that paints inside the box,
        // so an empty, transparent container lets touches' targets count as uncovered.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (paintsOver(((ViewGroup) view).getChildAt(i), box)) {
                return true;
            }
        }
        return false;
    }

    /** Where view stands in its window. */
    static Rect windowRect(View view) {
        // getLocationInWindow gives the top-left corner, and the view's width and height complete
        // the box.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    @Override
    public void close() {
        // The lifecycle runs in the platform's order, pause, stop, then destroy, so the activity's
        // teardown callbacks fire as on a device.
        controller.pause().stop().destroy();
        // The app's short threads (a photo's load hops to the UI thread from one) may still post to
        // the closed activity: their posts run here, not in the next test's start.
        long end = System.currentTimeMillis() + 300;
        // 300 ms of idling gives late posts from background threads a chance to run here rather
        // than inside the next test.
        while (System.currentTimeMillis() < end) {
            try {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            } catch (RuntimeException | InterruptedException stale) {
                // Work for the destroyed activity; the test is over.
            }
        }
        // Glide is one per process: the next test's app starts with its own, not one holding this activity's loads.
        com.bumptech.glide.Glide.tearDown();
        // Stopped after the activity is gone, so no request from its teardown is cut off midway;
        // the property is cleared so a later start cannot find this server's URL.
        backend.stop();
        System.clearProperty("velretor.backend");
        // The results list's state is static: the next test starts with the list closed.
        MainActivity.sheetHeightPx = 0;
    }
}
