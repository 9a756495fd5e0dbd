package com.velretor.velretor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.auth.LoginPanel;
import app.main.PanelController;
import app.prefs.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The account's jobs (log-in, sign-up, password reset, the profile's pages), from SplashActivity on the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private static final String EMAIL = "kari@example.dk";
    private static final String PASSWORD = "hemmelig1";

    private MainScreen screen;
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        // The user accepted the account consent on an earlier start.
        RuntimeEnvironment.getApplication().getSharedPreferences(MainActivity.PREFERENCE_FILE, 0).edit()
                .putInt("ConsentAccount", 1).commit();
        screen = MainScreen.start();
        activity = screen.activity;
        // The results list's panels (other parts of the main screen) that the tabs switch.
        activity.chipsController = new PanelController();
        activity.bottomPanelController = new PanelController();
    }

    @After
    public void stop() {
        screen.close();
    }

    @Test
    public void theProfileTabLogsInAndOpensTheProfile() throws Exception {
        register(EMAIL, PASSWORD);
        activity.findViewById(R.id.action_profile).performClick();
        LoginPanel panel = activity.bottomSheetController;
        assertNotNull(panel);
        assertTrue(panel.dialog.isShowing());

        logIn(panel, EMAIL, PASSWORD);
        await(() -> AppPreferences.getLoginSession(activity) != null && !panel.dialog.isShowing());
        assertEquals(EMAIL, AppPreferences.getLoginSession(activity).email);
        assertTrue(screen.backend.received().contains("POST /token"));
        await(() -> activity.tabsController.isShowing());
        assertEquals(3, activity.bottomNav.getSelectedItemId() == R.id.action_profile ? 3 : -1);
    }

    // ---- helpers ----

    /**
     * Runs the main looper and its clock, drawing the screen after each step as the renderer
     * would (so that the drawer's animations run), until done holds (10 s at most).
     */
    private void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            activity.getWindow().getDecorView().draw(canvas);
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** Creates the account on the stand-in backend, as an earlier sign-up would have. */
    private void register(String email, String password) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(screen.backend.baseUrl() + "/api/v2/account/register").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"email\":\"" + email + "\",\"password\":\"" + password + "\",\"profile\":1,\"terms\":true}").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
    }

    private void logIn(LoginPanel panel, String email, String password) {
        panel.emailField.setText(email);
        panel.passwordField.setText(password);
        withText(panel.dialog.getWindow().getDecorView(), "Log ind").performClick();
    }

    /** The view under root whose text is text. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
