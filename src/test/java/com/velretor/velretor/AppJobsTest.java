package com.velretor.velretor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuffColorFilter;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.ump.ConsentInformation;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.auth.LoginPanel;
import app.cards.ListingItem;
import app.election.ContextHolder;
import app.listing3.ListViewHolder;
import app.listing3.ListingAdapter;
import app.velretor.poi.LinkClickListener;

/** The app-wide jobs run from SplashActivity → MainActivity: consent, ads, offline banner, tutorial, push, web pages. */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {
    /**
     * Every test assigns this first, and stop and prefs read it, so both refer to the current
     * test's activity.
     */
    private MainScreen screen;

    /**
     * Runs after each test to close the screen that the test started.
     */
    @After
    public void stop() {
        screen.close();
    }

    /**
     * Mode 0 is MODE_PRIVATE, and this is the file where the consent keys and the TutorialSearch
     * flag are checked.
     */
    private SharedPreferences prefs() {
        return screen.activity.getSharedPreferences(MainActivity.PREFERENCE_FILE, 0);
    }

    // ---- consent and analytics -------------------------------------------------------------

    @Test
    public void theFirstStartShowsThePolicyAndAcceptingGrantsAllAndTurnsAnalyticsOn() throws Exception {
        // Without stored consent the latest dialog is the policy, and no tracker exists yet, so a
        // map tap logs no map_clicked event.
        screen = MainScreen.start();
        AlertDialog policy = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(policy.isShowing());
        assertNull(screen.activity.analyticsTracker);
        screen.activity.googleMap.standInTap(new LatLng(56.16, 10.21));
        assertFalse(mapClickLogged());

        // Accepting stores 1 under each of the three consent keys and creates the tracker, so the
        // same tap is logged afterwards.
        policy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        screen.settle(50);
        assertEquals(1, prefs().getInt("ConsentAccount", 0));
        assertEquals(1, prefs().getInt("ConsentStatistics", 0));
        assertEquals(1, prefs().getInt("ConsentMarketing", 0));
        assertNotNull(screen.activity.analyticsTracker);
        assertFalse(policy.isShowing());
        screen.activity.googleMap.standInTap(new LatLng(56.16, 10.21));
        assertTrue(mapClickLogged());
    }

    @Test
    public void aPushWithoutASessionOpensTheSignUpPage() throws Exception {
        // With consent already given, no policy dialog is in the way, and the push intent below
        // has the google.message_id and from extras a notification tap carries.
        screen = MainScreen.startConsented();
        Intent push = new Intent(Intent.ACTION_MAIN).setClassName("com.velretor.velretor", SplashActivity.class.getName())
                .putExtra("google.message_id", "0:1").putExtra("from", "velretor");
        Intent next = shadowOf(Robolectric.buildActivity(SplashActivity.class, push).setup().get()).getNextStartedActivity();
        MainActivity opened = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        // With no session, the opened activity must show the drawer's sign-up page, child 4. The
        // email field is checked for a laid-out nonzero size, not just visibility.
        screen.settle(300);
        assertTrue(opened.drawerLayout.isDrawerOpen(Gravity.END));
        assertEquals(4, opened.viewFlipper.getDisplayedChild());
        View email = opened.findViewById(R.id.signup_email);
        assertTrue(email.isShown() && email.getWidth() > 0 && email.getHeight() > 0);
        assertTrue(opened.findViewById(R.id.signup_submit).isShown());
    }

    /** Whether the analytics (whose stand-in writes each event to the log tag "FA") got map_clicked. */
    private static boolean mapClickLogged() {
        // Any matching entry counts, so a duplicate event still gives true.
        return ShadowLog.getLogsForTag("FA").stream().anyMatch(l -> l.msg.contains("name=map_clicked"));
    }

    @Test
    public void thePolicyLinkOpensTheSettingsWhereStatisticsCanBeRefused() throws Exception {
        screen = MainScreen.start();
        AlertDialog policy = (AlertDialog) ShadowDialog.getLatestDialog();
        // Calling onClick on the first ClickableSpan of the policy text stands for tapping its
        // link. The policy then closes and the settings dialog becomes the latest dialog.
        TextView text = policy.findViewById(R.id.view_0814);
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
        screen.settle(50);
        assertFalse(policy.isShowing());

        AlertDialog settings = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(settings.isShowing());
        ((SwitchCompat) settings.findViewById(R.id.view_070c)).setChecked(true);
        ((SwitchCompat) settings.findViewById(R.id.view_070d)).setChecked(false);
        ((SwitchCompat) settings.findViewById(R.id.view_070e)).setChecked(true);
        // With account on, statistics off and marketing on, the stored values show 1 for granted
        // and 2 for refused. With statistics at 2, no tracker is created.
        settings.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        screen.settle(50);
        assertEquals(1, prefs().getInt("ConsentAccount", 0));
        assertEquals(2, prefs().getInt("ConsentStatistics", 0));
        assertEquals(1, prefs().getInt("ConsentMarketing", 0));
        assertNull(screen.activity.analyticsTracker);
    }

    @Test
    public void adConsentIsNotRequiredSoTheListsAdRowsShowTheirPlaceholder() throws Exception {
        screen = MainScreen.start();
        MainActivity activity = screen.activity;
        // Consent status NOT_REQUIRED still leaves showAds true, so the list keeps its ad rows.
        assertEquals(ConsentInformation.ConsentStatus.NOT_REQUIRED, activity.consentInformation.getConsentStatus());
        assertTrue(activity.showAds);

        ListingAdapter adapter = ResultsListTest.openList(screen);
        // Scans for the first ad item. If the list holds no ad, get fails once the index passes
        // the end.
        int ad = 0;
        while (!((ListingItem) adapter.items.get(ad)).isAd) {
            ad++;
        }
        // The lambda below cannot capture ad, because ad changes in the loop, so its value is
        // copied to a variable that never changes.
        int row = ad;
        RecyclerView list = activity.chipsController.recyclerView;
        list.scrollToPosition(row);
        // Waits until the row is bound and its adView has a height, which shows the placeholder
        // was laid out.
        screen.await(() -> list.findViewHolderForAdapterPosition(row) != null
                && ((ListViewHolder) list.findViewHolderForAdapterPosition(row)).adView.getHeight() > 0);
    }

    // ---- offline banner --------------------------------------------------------------------

    @Test
    public void goingOfflineShowsTheRedCardAndComingBackTheGreenOne() throws Exception {
        screen = MainScreen.start();
        MainActivity activity = screen.activity;
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        // A null active network counts as offline and gives the red card, colour 0xFFD55745.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        connectivityChanged(activity);
        assertCard(activity, R.string.noNetworkWarning, 0xFFD55745);

        // A connected Wi-Fi network with matching capabilities brings back the green card, colour
        // 0xFF65C97A.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        connectivityChanged(activity);
        assertCard(activity, R.string.noNetworkAfterWarning, 0xFF65C97A);

        // A rotation's new activity listens in place of the old one, not beside it.
        screen.controller.recreate();
        // After recreate, exactly one receiver answers CONNECTIVITY_ACTION, so the old activity's
        // receiver is gone.
        assertEquals(1, shadowOf(activity.getApplication()).getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).size());
    }

    /**
     * The system's connectivity broadcast, delivered as Android delivers it to a receiver that the
     * activity registered: with the activity as its context (Robolectric would pass its base).
     */
    private static void connectivityChanged(MainActivity activity) {
        Intent changed = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // Every receiver registered for the action gets the intent, each with the activity as its
        // context.
        for (android.content.BroadcastReceiver receiver : shadowOf(activity.getApplication()).getReceiversForIntent(changed)) {
            receiver.onReceive(activity, changed);
        }
    }

    private static void assertCard(MainActivity activity, int text, int color) {
        assertEquals(View.VISIBLE, activity.primaryInfoCard.container.getVisibility());
        assertEquals(activity.getString(text), activity.primaryInfoCard.titleView.getText().toString());
        // The colour is read from the PorterDuffColorFilter set on the card's background, not from
        // the background itself.
        assertEquals(color, ((PorterDuffColorFilter) activity.primaryInfoCard.container.getBackground().getColorFilter()).getColor());
    }

    // ---- tutorial --------------------------------------------------------------------------

    @Test
    public void openingTheDrawerShowsTheTutorialOnceAndStoresIt() throws Exception {
        screen = MainScreen.start();
        MainActivity activity = screen.activity;
        // The flag starts false. Opening the drawer without animation sets it and adds exactly one
        // TapTargetView to the window.
        assertFalse(prefs().getBoolean("TutorialSearch", false));
        activity.drawerLayout.openDrawer(Gravity.END, false);
        screen.settle(50);
        assertTrue(prefs().getBoolean("TutorialSearch", false));
        assertEquals(1, tutorialSteps(activity.getWindow().getDecorView()));

        activity.drawerLayout.closeDrawer(Gravity.END, false);
        // A map tap: the camera's rest at zoom 7 or more lets the zoom-out hint show again, not the tutorial.
        activity.googleMap.standInTap(new LatLng(56.16, 10.21));
        // Waits until the map tap sets showTutorial. Reopening the drawer must still find exactly
        // one TapTargetView, not a second one.
        screen.await(() -> activity.showTutorial);
        activity.drawerLayout.openDrawer(Gravity.END, false);
        screen.settle(50);
        assertEquals(1, tutorialSteps(activity.getWindow().getDecorView()));
    }

    private static int tutorialSteps(View view) {
        // Depth-first count over the whole tree. A TapTargetView that is also a ViewGroup counts
        // itself plus any nested ones.
        int count = view instanceof TapTargetView ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                count += tutorialSteps(((ViewGroup) view).getChildAt(i));
            }
        }
        return count;
    }

    // ---- push ------------------------------------------------------------------------------

    @Test
    public void aLoginRegistersThePushTokenAndANotificationOpensTheProfileOfTheRememberedSession() throws Exception {
        screen = MainScreen.startConsented();
        // The account must exist on the backend before LoginPanel submits these same credentials.
        register("push@example.com", "hemmelig1");
        LoginPanel login = new LoginPanel(0, null, screen.activity);
        login.emailField.setText("push@example.com");
        login.passwordField.setText("hemmelig1");
        login.submit();
        // The registration request is sent asynchronously, so the test waits for it. The token
        // sent must equal the one FirebaseMessaging holds.
        screen.await(() -> screen.backend.received().stream().anyMatch(r -> r.startsWith("POST /api/Push/RegisterDeviceForPush?deviceToken=")));
        String token = com.google.firebase.messaging.FirebaseMessaging.getInstance().getTokenWithoutTriggeringSync();
        assertTrue(screen.backend.received().contains("POST /api/Push/RegisterDeviceForPush?deviceToken=" + token));

        // The notification's tap starts the app with the message's extras.
        Intent push = new Intent(Intent.ACTION_MAIN).setClassName("com.velretor.velretor", SplashActivity.class.getName())
                .putExtra("google.message_id", "0:1").putExtra("from", "velretor");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, push).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Splash forwards the push as the extra "Expand" with the value "Expand". With the
        // remembered session, the drawer opens on the tabs controller's page, not the sign-up
        // page.
        assertEquals("Expand", next.getStringExtra("Expand"));
        MainActivity opened = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        assertTrue(opened.drawerLayout.isDrawerOpen(Gravity.END));
        assertEquals(opened.tabsController.pageIndex, opened.viewFlipper.getDisplayedChild());
    }

    /** An account on the stand-in backend (made-up data for the login). */
    private void register(String email, String password) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(screen.backend.baseUrl() + "/api/v2/account/register").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // The JSON is built by concatenation without escaping, so an email or password containing
        // a quote or a backslash would produce invalid JSON.
        c.getOutputStream().write(("{\"email\":\"" + email + "\",\"password\":\"" + password + "\",\"terms\":true}").getBytes());
        // getResponseCode sends the request, and the test needs 200 for the account to exist.
        assertEquals(200, c.getResponseCode());
    }

    // ---- web pages -------------------------------------------------------------------------

    @Test
    public void aLinkThatNoBrowserTakesOpensTheInAppWebPage() throws Exception {
        screen = MainScreen.start();
        MainActivity activity = screen.activity;
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent no
        // activity resolves, so the listener takes its in-app fallback.
        shadowOf(activity.getApplication()).checkActivities(true);
        // The election-data link of a home's location box.
        new LinkClickListener(1, new ContextHolder(activity), "https://valg.example.dk/omraade/8000").onClick(null);
        Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getStringExtra("url").startsWith("https://valg.example.dk/omraade/8000/?utm_source=app"));
    }
}
