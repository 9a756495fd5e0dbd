/*
 * Each test starts from the fresh consented screen that AccountSteps gives. It drives the log-in
 * sheet, the sign-up form or the forgot-password screen by taps and text, then checks three
 * things: the session in AppPreferences, which views show, and the backend's log of requests
 * ("METHOD path" strings). The tests share no state; an account exists on the backend only when a
 * test calls register first.
 */
package com.velretor.velretor;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;

import app.auth.LoginPanel;
import app.auth.SignUpPanel;
import app.prefs.AppPreferences;
import app.social.FacebookLoginManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The account's jobs (log-in, sign-up, password reset), from SplashActivity on the stand-in backend. */
public class AccountTest extends AccountSteps {
    @Test
    public void theProfileTabLogsInWithAnEncodedPasswordAndOpensTheProfile() throws Exception {
        // Registered first, so that the backend has the account the sheet logs in to.
        register(EMAIL, PASSWORD);
        LoginPanel panel = openLogin();
        logIn(panel, EMAIL, PASSWORD);
        // Waits for both the saved session and the closed sheet, since these happen after the
        // token reply arrives.
        await(() -> AppPreferences.getLoginSession(activity) != null && !panel.dialog.isShowing());
        assertEquals(EMAIL, AppPreferences.getLoginSession(activity).email);
        assertTrue(screen.backend.received().contains("POST /token"));
        await(() -> activity.tabsController.isShowing());
        // The profile is child 5 of the flipper, and the bottom navigation marks the Profil item
        // as selected.
        assertEquals(5, activity.viewFlipper.getDisplayedChild());
        assertEquals(R.id.action_profile, activity.bottomNav.getSelectedItemId());
    }

    @Test
    public void logOutInTheServicesDrawerShowsItsBannerAndEndsTheSession() throws Exception {
        logInToTheProfile();
        // Both drawer moves skip the animation (false), so the services drawer is open at once;
        // the END drawer left open by the log-in is closed first.
        activity.drawerLayout.closeDrawer(Gravity.END, false);
        activity.drawerLayout.openDrawer(Gravity.START, false);
        View logOut = withText(activity.findViewById(R.id.services_row_15), "Log ud");
        // Waits until the row is shown and laid out, so the click acts on a visible row.
        await(() -> logOut.isShown() && logOut.getHeight() > 0);
        activity.findViewById(R.id.services_row_15).performClick();
        // Checked right after the click, so the log-out must clear the session synchronously.
        assertNull(AppPreferences.getLoginSession(activity));
        assertEquals("Du er logget ud", activity.primaryInfoCard.titleView.getText().toString());
        await(() -> activity.primaryInfoCard.titleView.isShown() && activity.primaryInfoCard.iconView.getHeight() > 0);
        assertEquals(View.GONE, activity.findViewById(R.id.services_row_15).getVisibility());
    }

    @Test
    public void aWrongPasswordShowsTheErrorLineAndKeepsTheSheet() throws Exception {
        register(EMAIL, PASSWORD);
        LoginPanel panel = openLogin();
        // A wrong password: the backend refuses the token, and the sheet shows the generic
        // network-problem line, not a specific message.
        logIn(panel, EMAIL, "forkert");
        await(() -> panel.errorView.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.actionmenu_network_problem_simple), panel.errorView.getText().toString());
        assertTrue(panel.dialog.isShowing());
        assertNull(AppPreferences.getLoginSession(activity));
    }

    @Test
    public void facebookAndGoogleRefuseTheLogInOnTheSheet() throws Exception {
        LoginPanel panel = openLogin();
        View sheet = panel.dialog.getWindow().getDecorView();
        withText(sheet, "Log ind med Facebook").performClick();
        // FacebookLoginManager keeps the activity and the permissions of its last call; the test
        // reads them instead of reaching Facebook.
        assertEquals(activity, FacebookLoginManager.getInstance().getLastActivity());
        assertEquals(Arrays.asList("public_profile", "email"), FacebookLoginManager.getInstance().getLastPermissions());
        // The snackbar is searched in the sheet's window, where it shows over the dialog.
        await(() -> activity.getString(R.string.login_failed).equals(snackbarText(sheet)));
        assertEquals(View.GONE, panel.loadingIndicator.getVisibility());

        withText(sheet, "Log ind med Google").performClick();
        // The progress shows synchronously on the tap, before any result comes back.
        assertEquals(View.VISIBLE, panel.loadingIndicator.getVisibility());
        ShadowActivity.IntentForResult google = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginPanel.GOOGLE_SIGN_IN, google.requestCode);
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", google.intent.getAction());
        // Returns the recorded sign-in intent as cancelled, with no data, which is the refusal
        // case.
        shadowOf(activity).receiveResult(google.intent, Activity.RESULT_CANCELED, null);
        // The same refusal as Facebook's (LoginPanel.refused): the progress goes.
        await(() -> panel.loadingIndicator.getVisibility() == View.GONE);
        assertNull(AppPreferences.getLoginSession(activity));
    }

    @Test
    public void signingUpLogsTheNewAccountIn() throws Exception {
        SignUpPanel form = openSignUp();
        fill(form, EMAIL, PASSWORD, PASSWORD, true);
        activity.findViewById(R.id.signup_submit).performClick();
        await(() -> AppPreferences.getLoginSession(activity) != null && activity.tabsController.isShowing());
        assertEquals(EMAIL, AppPreferences.getLoginSession(activity).email);
        assertTrue(screen.backend.received().containsAll(Arrays.asList("POST /api/v2/account/register", "POST /token")));
        assertEquals(View.GONE, form.container.getVisibility());
    }

    @Test
    public void signUpChecksTheFormAndReportsATakenEmail() throws Exception {
        register(EMAIL, PASSWORD);
        SignUpPanel form = openSignUp();
        View submit = activity.findViewById(R.id.signup_submit);
        View screenRoot = activity.getWindow().getDecorView();
        // An empty e-mail gives text_0116.
        fill(form, "", PASSWORD, PASSWORD, true);
        submit.performClick();
        await(() -> activity.getString(R.string.text_0116).equals(snackbarText(screenRoot)));
        // Each message runs its time before the next submit (not replaced under the test's clock).
        await(() -> snackbarText(screenRoot).isEmpty());
        // An address without a dot after "@" gives the same text_0116 as an empty one.
        fill(form, "kari@example", PASSWORD, PASSWORD, true);
        submit.performClick();
        await(() -> activity.getString(R.string.text_0116).equals(snackbarText(screenRoot)));
        await(() -> snackbarText(screenRoot).isEmpty());
        // A confirmation that differs gives text_0118.
        fill(form, EMAIL, PASSWORD, "andet", true);
        submit.performClick();
        await(() -> activity.getString(R.string.text_0118).equals(snackbarText(screenRoot)));
        await(() -> snackbarText(screenRoot).isEmpty());
        // An unchecked terms box gives text_011c.
        fill(form, EMAIL, PASSWORD, PASSWORD, false);
        submit.performClick();
        await(() -> activity.getString(R.string.text_011c).equals(snackbarText(screenRoot)));
        await(() -> snackbarText(screenRoot).isEmpty());
        // Only the earlier sign-up reached the backend.
        assertEquals(1, screen.backend.received().stream().filter("POST /api/v2/account/register"::equals).count());

        fill(form, EMAIL, PASSWORD, PASSWORD, true);
        submit.performClick();
        // The backend's refusal of a taken e-mail is shown in the snackbar word for word, while
        // the form's error line stays INVISIBLE.
        await(() -> ("The e-mail address " + EMAIL + " is already registered").equals(snackbarText(screenRoot)));
        assertEquals(View.INVISIBLE, form.errorView.getVisibility());
        assertNull(AppPreferences.getLoginSession(activity));
    }

    @Test
    public void aForgottenPasswordAsksTheBackendForANewOne() throws Exception {
        register(EMAIL, PASSWORD);
        LoginPanel panel = openLogin();
        // An e-mail the backend does not know; it is passed on to the next screen as the "email"
        // extra.
        panel.emailField.setText("ukendt@example.dk");
        withText(panel.dialog.getWindow().getDecorView(), "Glemt adgangskode?").performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ForgotPasswordActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("ukendt@example.dk", intent.getStringExtra("email"));
        assertTrue(intent.getBooleanExtra("buildingdetails", false));

        // The activity is built by hand from the recorded intent, because the shadow only records
        // startActivity and does not launch the activity.
        ActivityController<ForgotPasswordActivity> controller = Robolectric.buildActivity(ForgotPasswordActivity.class, intent).setup().visible();
        ForgotPasswordActivity forgot = controller.get();
        shadowOf(getMainLooper()).idle();
        // The screen says what it does, and its send control shows with its picture, nothing over them.
        for (int id : new int[] {R.id.headline, R.id.forgotsubheadline}) {
            TextView text = forgot.findViewById(id);
            // Each text must have content, be shown, and have a non-zero size, so an empty or
            // collapsed view fails.
            assertTrue(text.length() > 0 && text.isShown() && text.getWidth() > 0 && text.getHeight() > 0);
            assertNull(MainScreen.coverOf(text));
        }
        assertTrue(forgot.backButton.isShown() && forgot.backButton.getWidth() > 0 && forgot.backButton.getHeight() > 0);
        assertNotNull(forgot.backButton.getDrawable());
        assertNull(MainScreen.coverOf(forgot.backButton));
        assertEquals("ukendt@example.dk", forgot.emailField.getText().toString());
        // backButton is the send control here: it posts the e-mail, and the loading indicator
        // shows at once.
        forgot.backButton.performClick();
        assertEquals(View.VISIBLE, forgot.loadingIndicator.getVisibility());
        // The unknown e-mail fails, so the failure snackbar appears and the progress is hidden
        // again.
        await(() -> forgot.getString(R.string.password_forgotten_failure).equals(snackbarText(forgot.getWindow().getDecorView())));
        assertEquals(View.GONE, forgot.loadingIndicator.getVisibility());

        forgot.emailField.setText(EMAIL);
        forgot.backButton.performClick();
        // With the registered e-mail the request succeeds and the activity finishes itself.
        await(forgot::isFinishing);
        // Two posts, one for each attempt, so the failed attempt also reached the backend.
        assertEquals(2, screen.backend.received().stream().filter("POST /api/v2/account/forgotpassword"::equals).count());
        // Torn down here because this activity is not part of screen, so screen.close() does not
        // end it.
        controller.pause().stop().destroy();
    }

}
