/*
 * Wraps one FirebaseAnalytics instance and turns each app action into a fixed event name with an
 * optional Bundle of parameters. Every logging method ends in analytics.logEvent, and the extra
 * methods are aliases that forward to one of six base methods, so each event's name and parameters
 * are defined in one place. The constructor checks nothing, so a null instance makes every logging
 * call throw.
 */
package analytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The app's analytics helper: it holds the FirebaseAnalytics instance and logs the app's composite
 * events (sign-up, login, hidden home, search agent update, Play rating, search criteria). The
 * activity keeps one only while the user has consented to statistics, so callers check it for
 * null; simple events are logged by the callers themselves through {@link #analytics}. Event
 * names and parameters are those of the first commit's merged class (its analytics role in
 * app.delegate2.AnalyticsHolder).
 */
public class AnalyticsHolder {
    /** The Firebase instance every event goes to. */
    public final FirebaseAnalytics analytics;

    /** The same instance as {@link #analytics}, under the names some callers read it by. */
    public final FirebaseAnalytics firebase;
    public final FirebaseAnalytics firebaseAnalytics;
    /**
     * Typed Object, unlike the other three fields, so readers must cast it before logging through
     * it.
     */
    public final Object target;

    /**
     * kind is the number the first commit's merged class was built with (6 for this helper); the
     * helper has one behaviour and does not read it.
     */
    public AnalyticsHolder(FirebaseAnalytics analytics, int kind) {
        this.analytics = analytics;
        this.firebase = analytics;
        this.firebaseAnalytics = analytics;
        this.target = analytics;
    }

    /** A home was hidden (put on the ignore list). */
    public void refresh() {
        // No parameters: the Bundle is null, which logEvent accepts.
        analytics.logEvent("Hide_property", null);
    }

    /** Same event as {@link #refresh()}: a home was hidden. */
    public void update() {
        refresh();
    }

    /** Same event as {@link #refresh()}: a home was hidden. */
    public void track() {
        refresh();
    }

    /**
     * An account is being created from location (e.g. "main_drawer", "search_drawer").
     */
    public void sendEvent(String location) {
        // A fresh Bundle for each call, so parameters never carry over between events; the
        // location is logged exactly as given.
        Bundle params = new Bundle();
        params.putString("create_account_location", location);
        analytics.logEvent("sign_up", params);
    }

    /** Same event as {@link #sendEvent(String)}: an account is being created. */
    public void logCreateAccount(String location) {
        sendEvent(location);
    }

    /**
     * A login from location (e.g. "main_drawer") of type ("username", "google", "facebook").
     */
    public void sendEvent(String location, String type) {
        // Shares its name with the one-argument sendEvent but logs a different event. Java picks
        // the overload by argument count, so sendEvent(loc) logs sign_up and sendEvent(loc, type)
        // logs login with both parameters.
        Bundle params = new Bundle();
        params.putString("login_location", location);
        params.putString("login_type", type);
        analytics.logEvent("login", params);
    }

    /** Same event as {@link #sendEvent(String, String)}: a login. */
    public void trackClickEvent(String location, String type) {
        sendEvent(location, type);
    }

    /**
     * A saved search (search agent) was updated: filterDifference is the number of filters beyond
     * the baseline, hasLocation whether the search has location chips.
     */
    public void trackSearchSaved(int filterDifference, boolean hasLocation) {
        // The values are stored as an int and a boolean, not as strings. Three extra filters with
        // location chips give differenceBetweenBeforeAndAfterEdit = 3 and hasLocation = true.
        Bundle params = new Bundle();
        params.putInt("differenceBetweenBeforeAndAfterEdit", filterDifference);
        params.putBoolean("hasLocation", hasLocation);
        analytics.logEvent("Search_agent_updated", params);
    }

    /** Same event as {@link #trackSearchSaved(int, boolean)}. */
    public void trackSearchSave(int filterDifference, boolean hasLocation) {
        trackSearchSaved(filterDifference, hasLocation);
    }

    /**
     * The star rating given in the Play rating prompt; ratings outside 1 to 5 log nothing.
     */
    public void setRating(int rating) {
        // Rating 1 has its own case for the singular name googleplay_1star. Ratings 2 to 5 share
        // one line that builds the plural, so 4 gives googleplay_4stars.
        switch (rating) {
            case 1:
                analytics.logEvent("googleplay_1star", null);
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                analytics.logEvent("googleplay_" + rating + "stars", null);
                break;
            default:
                break;
        }
    }

    /**
     * Logged after each specific search-criteria event (Search_criteria_boligtype, ...fritekst,
     * ...boligstorrelse ...), counting the interaction with the search criteria as such.
     */
    public void onEventLogged() {
        analytics.logEvent("Search_criteria_interaction", null);
    }

    /** Same event as {@link #onEventLogged()}. */
    public void flush() {
        onEventLogged();
    }

    /** Same event as {@link #onEventLogged()}. */
    public void commitEvent() {
        onEventLogged();
    }
}
