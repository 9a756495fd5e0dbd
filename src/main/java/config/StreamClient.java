/*
 * Holds the state needed to open a streaming update connection: the registered listeners, the
 * background, disabled and connecting flags, and a backoff persisted per namespace. isConnected
 * decides whether a stream may open, and scheduleRefresh delays the next attempt until the stored
 * backoff ends. buildUrl and applyHeaders prepare the request, and TokenStore reads and writes the
 * backoff. The flag-reading and scheduling methods synchronize on this object.
 */
package config;

import android.content.Context;
import android.content.SharedPreferences;

import app.search.ui.DispatchTask;

import com.google.android.gms.common.util.Clock;
import com.google.android.gms.common.util.DefaultClock;

import java.net.HttpURLConnection;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The realtime update stream of Remote Config (ConfigRealtimeHttpClient): it opens the stream only
 * while listeners are registered and the app is in the foreground, and waits out the backoff that
 * its token store keeps before it asks the installation for a token and an id (DispatchTask kind 3).
 */
public class StreamClient {
    private static final String REALTIME_URL = "https://firebaseremoteconfigrealtime.googleapis.com/v1/projects/%s/namespaces/%s:streamFetchInvalidations";

    /**
     * Insertion-ordered; through isConnected, its emptiness alone decides whether a stream is
     * wanted.
     */
    public final Set<Object> listeners = new LinkedHashSet<>();
    public final TokenStore tokenStore;
    public final Clock clock = DefaultClock.getInstance();
    public final Object tokenSource;
    public final ScheduledExecutorService executor;
    public final String projectNumber;
    public final String apiKey;
    public String namespace;
    public boolean inBackground;
    public boolean disabled;
    public boolean connecting;

    public StreamClient(Context context, Object tokenSource, ScheduledExecutorService executor, String projectNumber, String apiKey, String namespace) {
        // Uses one preferences file per namespace, so the backoffs of different namespaces are
        // kept apart.
        this.tokenStore = new TokenStore(context.getSharedPreferences("frc_" + namespace + "_realtime", Context.MODE_PRIVATE));
        this.tokenSource = tokenSource;
        this.executor = executor;
        this.projectNumber = projectNumber;
        this.apiKey = apiKey;
        this.namespace = namespace;
    }

    /** Whether a stream may be opened now: someone listens, the app is shown and no stream is opening. */
    public synchronized boolean isConnected() {
        // All four conditions must hold; for example, one listener in the foreground while
        // connecting is true gives false.
        return !listeners.isEmpty() && !inBackground && !disabled && !connecting;
    }

    /** Starts the stream again (DispatchTask kind 3) once the stored backoff has run out. */
    public synchronized void scheduleRefresh() {
        // Never negative. With nothing stored, the end time is -1, so the delay is 0 and the task
        // runs at once; an end 5000 ms from now gives a 5000 ms delay.
        long delay = Math.max(0L, tokenStore.load().expiresAt.getTime() - clock.currentTimeMillis());
        executor.schedule(new DispatchTask(this, 3), delay, TimeUnit.MILLISECONDS);
    }

    /** The stream's URL for the given namespace. */
    public String buildUrl(String namespace) {
        // projectNumber and the namespace argument fill the two %s slots in that order; the
        // namespace field is not used here.
        return String.format(REALTIME_URL, projectNumber, namespace);
    }

    /** Sets the method and the headers of the stream request: the installation's id and auth token. */
    public void applyHeaders(HttpURLConnection connection, String installationId, String token) {
        // setRequestMethod throws a checked ProtocolException, which is rethrown unchecked so
        // callers need no handler.
        try {
            connection.setRequestMethod("POST");
        } catch (java.net.ProtocolException e) {
            throw new IllegalStateException(e);
        }
        connection.setDoOutput(true);
        connection.setRequestProperty("X-Goog-Api-Key", apiKey);
        connection.setRequestProperty("X-Goog-Firebase-Installations-Auth", token);
        connection.setRequestProperty("X-Google-GFE-Can-Retry", "yes");
        connection.setRequestProperty("X-Accept-Response-Streaming", "true");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Accept", "application/json");
        connection.setRequestProperty("X-Goog-Installation-Id", installationId);
    }

    /** The backoff of the stream, kept in SharedPreferences. */
    public static final class TokenStore {
        private static final String KEY_BACKOFF_END = "realtime_backoff_end_time_in_millis";
        private static final String KEY_FAILURES = "num_failed_realtime_streams";
        private final SharedPreferences preferences;

        public TokenStore(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        /** The stored backoff: the number of failed streams and the time until which none is opened. */
        public TokenInfo load() {
            // The defaults when nothing is stored are 0 failures and an end time of -1 ms, which
            // is already past.
            return new TokenInfo(preferences.getInt(KEY_FAILURES, 0), new Date(preferences.getLong(KEY_BACKOFF_END, -1L)));
        }

        public void save(TokenInfo info) {
            // apply() updates the in-memory values at once and writes to disk in the background,
            // so a load right after save sees the new backoff.
            preferences.edit().putInt(KEY_FAILURES, info.failures).putLong(KEY_BACKOFF_END, info.expiresAt.getTime()).apply();
        }
    }
}
