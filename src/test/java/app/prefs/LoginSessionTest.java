/*
 * Runs under Robolectric on the application context. One test saves a login and reads it back
 * through AppPreferences and through SessionStore's token; the other reads both with nothing
 * saved.
 */
package app.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;


import app.search.filter.BankSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import session.SessionStore;

/**
 * The login that AppPreferences saves (encrypted) is what the session and the requests'
 * Authorization header read back.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginSessionTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void savedLoginGivesTheSessionAndTheAuthorizationValue() {
        // The last argument, "bearer", is the token type; SessionStore joins it to the access
        // token with a space, giving "bearer tok123".
        AppPreferences.saveLoginInfo(context, "tok123", "1209599", "ref456", "ane@example.dk", "ane@example.dk", "bearer");
        BankSettings session = AppPreferences.getLoginSession(context);
        assertEquals("ane@example.dk", session.userName);
        assertEquals("tok123", session.accessToken);
        assertEquals("bearer tok123", SessionStore.get(context).token);
    }

    @Test
    public void withoutALoginThereIsNoSessionAndNoAuthorization() {
        // Relies on Robolectric giving each test a fresh application, so the login saved by the
        // other test is not seen here.
        assertNull(AppPreferences.getLoginSession(context));
        assertNull(SessionStore.get(context).token);
    }
}
