package com.velretor.velretor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import app.map2.MapActions;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A home's details (J10–J22), opened from SplashActivity → MainActivity on the stand-in's homes. */
@RunWith(RobolectricTestRunner.class)
public class DetailsTest {
    /** Rugmarken 37, 4. tv, 8000 Aarhus C: 120 m², 5 rooms, built 1978. */
    private static final int HOME = 3100101;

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
    public void aCardTapShowsTheHomesFacts() throws Exception {
        open(HOME);
        View content = screen.activity.findViewById(R.id.details_content);
        View card = content.findViewById(R.id.estate_separator);
        assertEquals("120 m²", text(card, R.id.stat10Value));
        assertEquals("5 " + screen.activity.getString(R.string.rooms_lower), text(card, R.id.stat110ValueTwo));
        assertEquals("1978", text(card, R.id.stat20ddrIcon));
        assertTrue(screen.backend.received().contains("GET /api/v2/estate/" + HOME + "/municipality"));
    }

    /**
     * Opens a home's details as a card tap does (ListItemClickListener 0: the id in pendingCount,
     * flipper page 0, the end drawer opened), then waits until its sections are built.
     */
    private void open(int id) throws InterruptedException {
        MainActivity activity = screen.activity;
        activity.drawerLayout.setDrawerLockMode(0, Gravity.END);
        MapActions.resetState(activity);
        activity.appState.pendingCount = id;
        activity.viewFlipper.setDisplayedChild(0);
        activity.viewFlipper.setVisibility(View.VISIBLE);
        activity.loadingBar.setVisibility(View.GONE);
        activity.drawerLayout.openDrawer(Gravity.END);
        await(() -> activity.propertyMapController.presenter != null);
    }

    /**
     * Runs the main looper, its clock moving on, until done holds (10 s at most); the screen is
     * drawn at each step, as the device's frames do (animations such as the drawer's slide move
     * on in draw).
     */
    private void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        View decor = screen.activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        while (!done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            decor.draw(canvas);
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
