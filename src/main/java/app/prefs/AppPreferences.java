/*
 * Static helpers that keep app state on the device. Map camera, sort order, tutorial, consent and
 * sign-in flags all go into one shared preferences file, opened by the same name in every method.
 * Login tokens and credentials go through SecurePrefs stores instead, and a new store object is
 * opened on each call with its own store name and key. Getters read the same key strings the
 * setters write, so a key changed on one side must change on the other. Writes use apply(), which
 * updates memory at once and the disk in the background, so a read in the same process sees the
 * new value at once.
 */
package app.prefs;

import app.search.filter.BankSettings;
import app.search.filter.ListSerializer;

import android.content.Context;
import android.content.SharedPreferences;

import com.velretor.velretor.MainActivity;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public final class AppPreferences {

    /** The view id of the listing selected in the old screen's list, 0 for none (read as MainActivityOld.selection.index). */
    public int index;

    /**
     * Rebuilds the last saved map camera, or a fixed wide default view when none was saved.
     * Longitude marks whether a state exists: its default of 1212 is outside the real longitude
     * range of -180 to 180, so reading 1212 means saveCameraPosition has never written the key,
     * and the other keys are not read.
     */
    public static CameraPosition getSavedCameraPosition(final MainActivity mainActivity) {
        // Mode 0 is Context.MODE_PRIVATE. Every method uses this same file name, so all plain keys
        // share one file.
        final SharedPreferences settings = mainActivity.getSharedPreferences("com.velretor.android.PREFERENCE_FILE", 0);

        // The value was stored as a float, so it comes back with only about seven significant
        // digits; widening it to double does not restore the lost digits.
        double savedLongitude = settings.getFloat("longitude", 1212);

        CameraPosition mapState;
        if (savedLongitude != 1212) {
            // These defaults take effect only if latitude or another key is absent while longitude
            // is present, because saveCameraPosition writes all five keys in one edit.
            final double savedLatitude = settings.getFloat("latitude", 55.69f);
            final float savedZoom = settings.getFloat("zoom", 15);
            final float savedBearing = settings.getFloat("bearing", 123);
            float savedTilt = settings.getFloat("tilt", 50);

            if(savedTilt > 89 && savedTilt < -89) {
                savedTilt = 0;
            }

            final LatLng target = new LatLng(savedLatitude, savedLongitude);

            mapState = new CameraPosition.Builder()
                    .target(target)
                    .zoom(savedZoom)
                    .bearing(savedBearing)
                    .tilt(savedTilt)
                    .build();
        } else {
            // Default: centered on Denmark
            final LatLng target = new LatLng(56.1519496, 10.723056);
            // Bearing and tilt are not set, so they stay at the builder's defaults.
            mapState = new CameraPosition.Builder()
                    .target(target)
                    .zoom(7.2f)
                    .build();
        }

        return mapState;
    }

    /**
     * Narrows the camera values to float because SharedPreferences has no double type, and writes
     * all five keys in one editor so they are saved together. If mapState or its target is null,
     * the first field read throws NullPointerException. That exception is caught and printed
     * before any put, so nothing is written and the previous camera state stays.
     */
    public static void saveCameraPosition(final CameraPosition mapState, final MainActivity mainActivity) {
        try {
            final double savedLongitude = mapState.target.longitude;
            final double savedLatitude = mapState.target.latitude;
            final double savedZoom = mapState.zoom;
            final float savedBearing = mapState.bearing;
            final float savedTilt = mapState.tilt;

            final SharedPreferences settings = mainActivity.getSharedPreferences("com.velretor.android.PREFERENCE_FILE", 0);
            final SharedPreferences.Editor edit = settings.edit();

            edit.putFloat("longitude", (float) savedLongitude);
            edit.putFloat("latitude", (float) savedLatitude);
            edit.putFloat("zoom", (float) savedZoom);
            edit.putFloat("bearing", savedBearing);
            edit.putFloat("tilt", savedTilt);

            edit.apply();
        } catch (final NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores a server login answer in the "logininfo" secure store. expiresSeconds must be a
     * decimal integer string giving the token lifetime in seconds. Anything else, null included,
     * makes Long.parseLong throw NumberFormatException after accessToken has already been written,
     * so the store is left partly updated and the exception reaches the caller.
     */
    public static void saveLoginInfo(final Context activity,
                                     final String accessToken,
                                     final String expiresSeconds,
                                     final String refreshToken,
                                     final String userName,
                                     final String email,
                                     final String tokenType) {
        final SecurePrefs secure = new SecurePrefs(activity, "logininfo", "LOGIN_INFO_KEY_PLACEHOLDER");
        secure.put("accessToken", accessToken);

        // Store the expiry as the epoch time in seconds at which the token expires
        final long secs = System.currentTimeMillis() / 1000;
        // The lifetime is turned into an absolute expiry. Example: lifetime "3600" at clock second
        // 1000 stores "4600".
        secure.put("expires", "" + (Long.parseLong(expiresSeconds) + secs));

        secure.put("refreshToken", refreshToken);
        secure.put("userName", userName);
        secure.put("email", email);
        secure.put("tokenType", tokenType);

        // Type and token are joined with a single space. Example: type "Bearer" and token "abc"
        // give "Bearer abc".
        secure.put("fullToken", tokenType + " " + accessToken);
    }

    /**
     * Reads the values written by saveLoginInfo back into a BankSettings. The expiry is only
     * checked to be numeric; it is not compared with the clock, so the caller decides whether the
     * session is still valid.
     */
    public static BankSettings getLoginSession(final Context activity) {
        final BankSettings settings = new BankSettings(11);
        final SecurePrefs secure = new SecurePrefs(activity, "logininfo", "LOGIN_INFO_KEY_PLACEHOLDER");
        settings.expires = secure.get("expires");
        settings.accessToken = secure.get("accessToken");
        secure.get("refreshToken");
        settings.userName = secure.get("userName");
        secure.get("tokenType");
        settings.fullToken = secure.get("fullToken");
        settings.email = secure.get("email");

        System.currentTimeMillis();

        // Only the expiry and the access token are required; the other fields are returned as
        // read, without a check.
        if (settings.expires == null || settings.accessToken == null) {
            return null;
        }

        // Fails with NumberFormatException when the stored expiry is not a number
        Long.parseLong((String) settings.expires);

        return settings;
    }

    /**
     * Returns the saved sort code, or 2 when none has been saved.
     */
    public static int getSortCriteria(final Context mainActivity) {
        return mainActivity.getSharedPreferences("com.velretor.android.PREFERENCE_FILE", 0)
                .getInt("SortCriteria", 2);
    }

    /**
     * Serializes the whole list and stores it as one string under "BoligMatchToCheck". A later
     * save replaces the earlier list and does not merge with it. The three BoligMatch savers
     * differ only in their key, so each of the three lists is stored independently.
     */
    public static void saveBoligMatchToCheck(final Context mainActivity, final List wrappers) {
        final SharedPreferences settings = mainActivity.getSharedPreferences("com.velretor.android.PREFERENCE_FILE", 0);

        settings.edit();
        final SharedPreferences.Editor edit = settings.edit();

        edit.putString("BoligMatchToCheck", new ListSerializer(1).serialize(wrappers));

        edit.apply();
    }

    /**
     * Same as saveBoligMatchToCheck, under the key "BoligMatchApproved".
     */
    public static void saveBoligMatchApproved(final Context mainActivity, final List wrappers) {
        final SharedPreferences settings = mainActivity.getSharedPreferences("com.velretor.android.PREFERENCE_FILE", 0);

        settings.edit();
        final SharedPreferences.Editor edit = settings.edit();

        edit.putString("BoligMatchApproved", new ListSerializer(1).serialize(wrappers));

        edit.apply();
    }

    /**
     * Same as saveBoligMatchToCheck, under the key "BoligMatchDenied".
     */
    public static void saveBoligMatchDenied(final Context mainActivity, final List wrappers) {
        final SharedPreferences settings = mainActivity.getSharedPreferences("com.velretor.android.PREFERENCE_FILE", 0);

        settings.edit();
        final SharedPreferences.Editor edit = settings.edit();

        edit.putString("BoligMatchDenied", new ListSerializer(1).serialize(wrappers));

        edit.apply();
    }

    /**
     * Returns 0 when the rating has never been saved.
     */
    public static int getBvsOpenRating(final Context mainActivity) {
        return mainActivity.getSharedPreferences("com.velretor.android.PREFERENCE_FILE", 0).getInt("bvsOpenRating", 0);
    }

    /**
     * Reads the int written by setConsentAccount, or 0 when nothing has been saved.
     */
    public static int getConsentAccount(final Context mainActivity) {
        return mainActivity.getSharedPreferences("com.velretor.android.PREFERENCE_FILE", 0).getInt("ConsentAccount", 0);
    }

    /**
     * Each credential has its own secure store name and key, so the username, password and
     * remember-me value are stored separately.
     */
    public static void saveUsername(final Context activity, final String username) {
        final SecurePrefs secure = new SecurePrefs(activity, "username", "USERNAME_KEY_PLACEHOLDER");
        secure.put("user", username);
    }

    /**
     * Stores the password under "pass" in the "password" store, apart from the username.
     */
    public static void savePassword(final Context activity, final String password) {
        final SecurePrefs secure = new SecurePrefs(activity, "password", "PASSWORD_KEY_PLACEHOLDER");
        secure.put("pass", password);
    }


    /**
     * Stores the given value as is under "remme". getRememberMe reads it from the same store name
     * and key, so those two strings must change together in both methods.
     */
    public static void saveRememberMe(final Context activity, final String password) {
        final SecurePrefs secure = new SecurePrefs(activity, "rememberMe", "REMEMBER_ME_KEY_PLACEHOLDER");
        secure.put("remme", password);
    }

    public static String getRememberMe(final Context activity) {
        final SecurePrefs secure = new SecurePrefs(activity, "rememberMe", "REMEMBER_ME_KEY_PLACEHOLDER");
        return secure.get("remme");
    }

    /**
     * Each tutorial flag has its own key. isTutorialShown reads only "Tutorial", which only
     * setTutorial writes, so the Account, Search and Login flags do not affect it.
     */
    public static void setTutorialAccount(final Context mainActivity, final boolean isShown) {
        final SharedPreferences settings = mainActivity
                .getSharedPreferences("com.velretor.android.PREFERENCE_FILE", 0);
        final SharedPreferences.Editor edit = settings.edit();
        edit.putBoolean("TutorialAccount", isShown);
        edit.apply();
    }

    /**
     * Returns false until setTutorial(context, true) has run.
     */
    public static boolean isTutorialShown(final Context mainActivity) {
        return mainActivity.getSharedPreferences("com.velretor.android.PREFERENCE_FILE", 0)
                .getBoolean("Tutorial", false);
    }
    public static void setTutorial(final Context mainActivity, final boolean isShown) {
        final SharedPreferences settings = mainActivity
                .getSharedPreferences("com.velretor.android.PREFERENCE_FILE", 0);
        final SharedPreferences.Editor edit = settings.edit();
        edit.putBoolean("Tutorial", isShown);
        edit.apply();
    }
    public static void setTutorialSearch(final Context mainActivity, final boolean isShown) {
        final SharedPreferences settings = mainActivity
                .getSharedPreferences("com.velretor.android.PREFERENCE_FILE", 0);
        final SharedPreferences.Editor edit = settings.edit();
        edit.putBoolean("TutorialSearch", isShown);
        edit.apply();
    }
    public static void setTutorialLogin(final Context mainActivity, final boolean isShown) {
        final SharedPreferences settings = mainActivity
                .getSharedPreferences("com.velretor.android.PREFERENCE_FILE", 0);
        final SharedPreferences.Editor edit = settings.edit();
        edit.putBoolean("TutorialLogin", isShown);
        edit.apply();
    }


    /**
     * Consent answers are stored as ints, not booleans. getConsentAccount reads with a default of
     * 0, so a stored 0 cannot be told apart from a question never answered.
     */
    public static void setConsentStatistics(final Context mainActivity, final int isShown) {
        final SharedPreferences settings = mainActivity
                .getSharedPreferences("com.velretor.android.PREFERENCE_FILE", 0);
        final SharedPreferences.Editor edit = settings.edit();
        edit.putInt("ConsentStatistics", isShown);
        edit.apply();
    }

    public static void setConsentAccount(final Context mainActivity, final int isShown) {
        final SharedPreferences settings = mainActivity
                .getSharedPreferences("com.velretor.android.PREFERENCE_FILE", 0);
        final SharedPreferences.Editor edit = settings.edit();
        edit.putInt("ConsentAccount", isShown);
        edit.apply();
    }

    public static void setConsentMarketing(final Context mainActivity, final int isShown) {
        final SharedPreferences settings = mainActivity
                .getSharedPreferences("com.velretor.android.PREFERENCE_FILE", 0);
        final SharedPreferences.Editor edit = settings.edit();
        edit.putInt("ConsentMarketing", isShown);
        edit.apply();
    }

    /**
     * The three SmartLock ignore flags use separate keys, so setting one leaves the other two
     * unchanged.
     */
    public static void setIgnoreSmartLock(final Context mainActivity, final boolean isShown) {
        final SharedPreferences settings = mainActivity
                .getSharedPreferences("com.velretor.android.PREFERENCE_FILE", 0);
        final SharedPreferences.Editor edit = settings.edit();
        edit.putBoolean("IgnoreSmartLock", isShown);
        edit.apply();
    }


    /** Whether a login is being applied right now (set around the server's login answer). */
    public static void setLoginInProgress(final Context mainActivity, final boolean inProgress) {
        final SharedPreferences settings = mainActivity
                .getSharedPreferences("com.velretor.android.PREFERENCE_FILE", 0);
        final SharedPreferences.Editor edit = settings.edit();
        edit.putBoolean("LoginInProgress", inProgress);
        edit.apply();
    }

    /** Whether a login was asked for and has not been answered yet. */
    public static void setLoginRequested(final Context mainActivity, final boolean requested) {
        final SharedPreferences settings = mainActivity
                .getSharedPreferences("com.velretor.android.PREFERENCE_FILE", 0);
        final SharedPreferences.Editor edit = settings.edit();
        edit.putBoolean("LoginRequested", requested);
        edit.apply();
    }

    public static void setIgnoreSmartLockHints(final Context mainActivity, final boolean isShown) {
        final SharedPreferences settings = mainActivity
                .getSharedPreferences("com.velretor.android.PREFERENCE_FILE", 0);
        final SharedPreferences.Editor edit = settings.edit();
        edit.putBoolean("IgnoreSmartLockHints", isShown);
        edit.apply();
    }

    public static void setIgnoreSmartLockAccountPick(final Context mainActivity, final boolean isShown) {
        final SharedPreferences settings = mainActivity
                .getSharedPreferences("com.velretor.android.PREFERENCE_FILE", 0);
        final SharedPreferences.Editor edit = settings.edit();
        edit.putBoolean("IgnoreSmartLockAccountPick", isShown);
        edit.apply();
    }

    /**
     * "collapseStatus" follows the latest call, while "everCollapsed" is only ever set to true and
     * is never cleared here.
     */
    public static void setCollapseStatus(final Context context, final boolean isCollapsed) {
        final SharedPreferences settings = context
                .getSharedPreferences("com.velretor.android.PREFERENCE_FILE", 0);
        final SharedPreferences.Editor edit = settings.edit();
        edit.putBoolean("collapseStatus", isCollapsed);
        // Example: calling with true and then false leaves collapseStatus false and everCollapsed
        // true.
        if (isCollapsed) {
            edit.putBoolean("everCollapsed", true);
        }
        edit.apply();
    }
}
