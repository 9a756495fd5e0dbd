package com.velretor.velretor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.auth.LoginPanel;
import app.auth.SignUpPanel;
import app.prefs.AppPreferences;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The steps of the account's tests: the app starts from SplashActivity on the stand-in backend with
 * the account consent given; the log-in sheet, the sign-up form and the backend's own calls.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AccountSteps {
    /** An e-mail and a password with characters that a form body must encode. */
    static final String EMAIL = "kari+1@example.dk";
    /**
     * Contains "&", "=", a space and "+", which change meaning in an unencoded form body, so a
     * log-in with these values tests the app's encoding of them.
     */
    static final String PASSWORD = "hem&me=lig 1+";

    MainScreen screen;
    /**
     * The same object as screen.activity, copied at start so the steps can use it directly.
     */
    MainActivity activity;

    @Before
    public void start() throws Exception {
        screen = MainScreen.startConsented();
        activity = screen.activity;
    }

    @After
    public void stop() {
        screen.close();
    }

    /**
     * Runs the main looper and its clock, drawing the screen after each step as the renderer
     * would (so that the drawer's animations run), until done holds (10 s at most).
     */
    void await(BooleanSupplier done) throws InterruptedException {
        // The deadline is 30 000 ms of real wall-clock time; it is separate from the looper's
        // clock, which idleFor advances.
        long end = System.currentTimeMillis() + 30_000;
        // A 320×470 ARGB bitmap serves only as the drawing target; its pixels are never read.
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        while (true) {
            // Advances the paused main looper's clock by 50 ms and runs whatever falls due in that
            // time, so posted work and timers make progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            activity.getWindow().getDecorView().draw(canvas);
            // The condition is checked only after a step, so even a condition that is already true
            // costs one 50 ms step.
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // A short real sleep between steps, so threads other than the main one get time to
            // run.
            Thread.sleep(20);
        }
    }

    /** Creates the account on the stand-in backend, as an earlier sign-up would have. */
    void register(String email, String password) throws Exception {
        // Posts JSON with terms set to true and expects a 200 status; getResponseCode is what
        // sends the request and reads the reply.
        assertEquals(200, post("/api/v2/account/register", null, "application/json",
                new JSONObject().put("email", email).put("password", password).put("terms", true).toString()).getResponseCode());
    }

    /** The access token of a log-in on the stand-in backend (as from another device). */
    String token(String email, String password) throws Exception {
        // URLEncoder turns EMAIL into "kari%2B1%40example.dk" and PASSWORD into
        // "hem%26me%3Dlig+1%2B", so the "&" and "=" in the password cannot split the body.
        HttpURLConnection c = post("/token", null, "application/x-www-form-urlencoded", "grant_type=password&username="
                + URLEncoder.encode(email, "UTF-8") + "&password=" + URLEncoder.encode(password, "UTF-8"));
        // Reads the whole body as UTF-8; for an error status, HttpURLConnection's getInputStream
        // throws instead, which fails the step.
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getString("access_token");
    }

    HttpURLConnection post(String path, String token, String type, String body) throws Exception {
        // The connection is returned after the body has been written; the caller's read of the
        // status or body completes the exchange.
        HttpURLConnection c = (HttpURLConnection) new URL(screen.backend.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", type);
        if (token != null) {
            // Uses the same "bearer <token>" form that the session gives the app's requests.
            c.setRequestProperty("Authorization", "bearer " + token);
        }
        // Closing the stream ends the request body.
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return c;
    }

    /** Signs up on the backend, then logs in from the Profil tab: the profile's tabs show. */
    void logInToTheProfile() throws Exception {
        register(EMAIL, PASSWORD);
        LoginPanel panel = openLogin();
        logIn(panel, EMAIL, PASSWORD);
        await(() -> AppPreferences.getLoginSession(activity) != null && activity.tabsController.isShowing());
    }

    /** Taps the profile's tab of the page. */
    void openPage(int page) {
        ((TabLayout) activity.findViewById(R.id.account_tab_strip)).getTabAt(page).view.performClick();
        // Checked right after the click, without pumping the looper, so the page must change
        // synchronously.
        assertEquals(page, activity.tabsController.viewPager.getCurrentItem());
    }

    /** Taps the Profil tab while logged out: the log-in sheet opens. */
    LoginPanel openLogin() {
        activity.findViewById(R.id.action_profile).performClick();
        LoginPanel panel = activity.bottomSheetController;
        // The sheet is checked without await, so tapping the Profil tab must open it
        // synchronously.
        assertNotNull(panel);
        assertTrue(panel.dialog.isShowing());
        return panel;
    }

    void logIn(LoginPanel panel, String email, String password) {
        panel.emailField.setText(email);
        panel.passwordField.setText(password);
        // The button is searched in the dialog's own window, because the sheet does not sit in the
        // activity's view tree.
        withText(panel.dialog.getWindow().getDecorView(), "Log ind").performClick();
    }

    /** Taps "Opret konto" on the log-in sheet: the sign-up form opens on the END drawer's page 4. */
    SignUpPanel openSignUp() throws Exception {
        LoginPanel panel = openLogin();
        View opener = withText(panel.dialog.getWindow().getDecorView(), "Opret konto");
        long now = SystemClock.uptimeMillis();
        // Sends a DOWN event and then an UP event at (5, 5) in the view's own coordinates, 50 ms
        // apart, so the opener gets a real touch sequence rather than performClick.
        opener.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        opener.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        SignUpPanel form = activity.searchPanel;
        // Waited for, because the drawer opens by animation, which only moves on as await pumps
        // the looper and draws.
        await(() -> activity.drawerLayout.isDrawerOpen(android.view.Gravity.END));
        assertFalse(panel.dialog.isShowing());
        // Child 4 of the flipper is the sign-up page; the logged-in profile is child 5.
        assertEquals(4, activity.viewFlipper.getDisplayedChild());
        assertEquals(View.VISIBLE, form.container.getVisibility());
        return form;
    }

    /**
     * Only sets the fields and does not submit; passing false for terms leaves the box unchecked.
     */
    static void fill(SignUpPanel form, String email, String password, String confirm, boolean terms) {
        form.emailField.setText(email);
        form.passwordField.setText(password);
        form.confirmField.setText(confirm);
        form.termsBox.setChecked(terms);
    }

    /** The text of the latest snackbar showing under root, or "". */
    static String snackbarText(View root) {
        String found = "";
        // isShown skips a snackbar that is hidden or has been dismissed but is still attached.
        if (root.getId() == com.google.android.material.R.id.snackbar_text && root.isShown()) {
            found = ((TextView) root).getText().toString();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                String text = snackbarText(((ViewGroup) root).getChildAt(i));
                // The search is depth-first, and a later non-empty result replaces an earlier one,
                // so with two visible snackbars the text of the later one in child order wins.
                found = text.isEmpty() ? found : text;
            }
        }
        return found;
    }

    /** The view under root whose text is text. */
    static View withText(View root, String text) {
        // contentEquals compares characters, so a styled CharSequence still matches. The search is
        // depth-first in pre-order, returns the first match, and returns null when nothing
        // matches.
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
