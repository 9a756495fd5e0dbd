/*
 * A single method taking the origin, the event name and a parameter Bundle, so a lambda can
 * implement it.
 */
package app.analytics;

import android.os.Bundle;

/**
 * The analytics component Firebase hands out (FirebaseApp.get(AnalyticsProvider.class)): logs an
 * event under an origin such as "fcm". AnalyticsWrapper is its implementation.
 */
public interface AnalyticsProvider {
    void logEvent(String origin, String name, Bundle params);
}
