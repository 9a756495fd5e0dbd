// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which cannot run here.
package com.google.firebase.remoteconfig.internal;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * The realtime update stream of Remote Config: one long-lived HTTP connection whose lines announce
 * new config versions. Member names are those its callers in the app use: c the retries left,
 * i(running) marks the connection, k(conn) the reader of an open stream, b(conn) closes it, d(code)
 * tells a retryable status, f(stream) reads a 403 message, l(time) records a failed connection and
 * its backoff, g() stops after a definite error, h() retries once the backoff ends; o is the
 * bookkeeping and n the clock.
 */
public class ConfigRealtimeHttpClient {
    /** Gets the config versions announced on the stream, and a definite error. */
    public interface Listener {
        void onUpdate(long templateVersion);

        void onError(Exception error);
    }

    /** Tells the time. */
    public interface Clock {
        long currentTimeMillis();
    }

    /** Reads an open stream line by line until it closes. */
    public final class StreamReader {
        private final HttpURLConnection connection;

        StreamReader(HttpURLConnection connection) {
            this.connection = connection;
        }

        /** Reads the announcements ({"latestTemplateVersionNumber": n}) until the stream closes. */
        public void h() {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                StringBuilder message = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    message.append(line);
                    if (line.contains("}")) {
                        String text = message.toString();
                        message.setLength(0);
                        int start = text.indexOf('{');
                        if (start < 0) {
                            continue;
                        }
                        try {
                            JSONObject json = new JSONObject(text.substring(start));
                            // Only latestTemplateVersionNumber is read, and every announced
                            // version goes to the listener; the library's reader also acts on
                            // featureDisabled and fetches only when the version is newer than the
                            // active template.
                            if (json.has("latestTemplateVersionNumber") && listener != null) {
                                listener.onUpdate(json.getLong("latestTemplateVersionNumber"));
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
            } catch (IOException ignored) {
                // The stream closed; the caller's bookkeeping decides about a retry.
            }
        }
    }

    private static final int MAX_RETRIES = 8;
    private static final long BASE_BACKOFF_MILLIS = 2 * 60 * 1000L;

    public int c = MAX_RETRIES;
    public final ConfigMetadataClient o;
    public final Clock n;
    public Listener listener;
    /** Opens the connection again (set by the owner). */
    public Runnable reconnect;
    private boolean connectionRunning;
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

    public ConfigRealtimeHttpClient(ConfigMetadataClient metadata, Clock clock) {
        this.o = metadata;
        this.n = clock;
    }

    public synchronized void i(boolean running) {
        connectionRunning = running;
    }

    public synchronized boolean isConnectionRunning() {
        return connectionRunning;
    }

    public StreamReader k(HttpURLConnection connection) {
        return new StreamReader(connection);
    }

    public static void b(HttpURLConnection connection) {
        if (connection != null) {
            connection.disconnect();
        }
    }

    /** Timeouts, too many requests and the gateway errors are worth a retry. */
    public static boolean d(int statusCode) {
        return statusCode == 408 || statusCode == 429 || statusCode == 502 || statusCode == 503 || statusCode == 504;
    }

    /** The message of a 403 answer ({"error": {"message": ...}}), or the body as it came. */
    public static String f(InputStream errorStream) {
        if (errorStream == null) {
            return "";
        }
        StringBuilder body = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(errorStream, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                body.append(line);
            }
        } catch (IOException e) {
            return "Unable to connect to the server, access is forbidden. HTTP status code: 403";
        }
        try {
            return new JSONObject(body.toString()).getJSONObject("error").getString("message");
        } catch (Exception e) {
            return body.toString();
        }
    }

    /** A connection failed at time: one more failed stream, and a backoff doubling with each. */
    public void l(Date time) {
        int failed = o.getNumFailedStreams() + 1;
        // The wait doubles with each failure and stops growing after 128 minutes, for example 2
        // minutes after one failure and 8 after three.
        long backoff = BASE_BACKOFF_MILLIS << Math.min(failed - 1, 6);
        o.e(failed, new Date(time.getTime() + backoff));
    }

    /** A definite error: no more retries, the listener hears about it. */
    public synchronized void g() {
        c = 0;
        if (listener != null) {
            listener.onError(new IOException("The realtime connection was refused."));
        }
    }

    /** Opens the stream again after the stored backoff, while retries are left. */
    public synchronized void h() {
        if (c <= 0 || reconnect == null) {
            return;
        }
        c--;
        long backoffEnd = o.a.getLong("realtime_backoff_end_time_in_millis", -1L);
        long delay = Math.max(0L, backoffEnd - n.currentTimeMillis());
        scheduler.schedule(reconnect, delay, TimeUnit.MILLISECONDS);
    }
}
