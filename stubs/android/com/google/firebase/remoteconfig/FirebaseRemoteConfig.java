// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which cannot run
// here: there is no config server. Values come from the defaults the app sets in memory; a key
// without a default gives its type's default value.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Log;

import app.velretor.util.FirebaseAppInstance;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Remote config for the default Firebase app. fetchAndActivate completes at once: with no server
 * there are never fetched values to activate, so it reports false and the defaults stay in force.
 */
public final class FirebaseRemoteConfig {
    public static final String DEFAULT_VALUE_FOR_STRING = "";
    public static final long DEFAULT_VALUE_FOR_LONG = 0L;
    public static final boolean DEFAULT_VALUE_FOR_BOOLEAN = false;

    private static final String TAG = "FirebaseRemoteConfig";
    // The strings Firebase reads as true or false; anything else is not a boolean.
    private static final Pattern TRUE_PATTERN = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static final Pattern FALSE_PATTERN = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);

    private static FirebaseRemoteConfig instance;

    private final Context context;
    private final Map<String, String> defaults = new HashMap<>();

    private FirebaseRemoteConfig(Context context) {
        this.context = context;
    }

    /**
     * Returns the instance for the default Firebase app. Throws IllegalStateException if the
     * default app has not been initialized yet.
     */
    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig(FirebaseAppInstance.getInstance().getApplicationContext());
        }
        return instance;
    }

    /**
     * Fetches and activates values from the server. There is none, so nothing new is activated:
     * the task completes with false.
     */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(Boolean.FALSE);
    }

    /**
     * Replaces the defaults with the entries of an XML resource in Firebase's defaults format:
     * {@code <defaultsMap><entry><key>k</key><value>v</value></entry>...</defaultsMap>}. A
     * malformed file gives the entries read before the error.
     */
    public Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, String> parsed = parseDefaults(resourceId);
        synchronized (defaults) {
            defaults.clear();
            defaults.putAll(parsed);
        }
        // Completes at once with the defaults already in force; in Firebase the task completes
        // only after the defaults are written in the background.
        return Tasks.forResult(null);
    }

    /**
     * Replaces the defaults with the given keys and values (each value kept as its text), as
     * Firebase's setDefaultsAsync(Map) does.
     */
    public Task<Void> setDefaultsAsync(Map<String, Object> values) {
        synchronized (defaults) {
            defaults.clear();
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                if (entry.getValue() != null) {
                    // Every value becomes String.valueOf text, so a byte[] gives its array text;
                    // Firebase decodes a byte[] value into a string.
                    defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        return Tasks.forResult(null);
    }

    /** The value for key as a string, else "". */
    public String getString(String key) {
        String value = lookup(key);
        return value != null ? value : DEFAULT_VALUE_FOR_STRING;
    }

    /** The value for key read as a boolean ("1", "true", "yes", "on" ...), else false. */
    public boolean getBoolean(String key) {
        String value = lookup(key);
        if (value != null) {
            if (TRUE_PATTERN.matcher(value).matches()) {
                return true;
            }
            if (FALSE_PATTERN.matcher(value).matches()) {
                return false;
            }
            Log.w(TAG, "Value \"" + value + "\" for key " + key + " cannot be converted to boolean");
        }
        return DEFAULT_VALUE_FOR_BOOLEAN;
    }

    /** The value for key read as a long, else 0. */
    public long getLong(String key) {
        String value = lookup(key);
        if (value != null) {
            try {
                return Long.parseLong(value.trim());
            } catch (NumberFormatException e) {
                Log.w(TAG, "Value \"" + value + "\" for key " + key + " cannot be converted to long");
            }
        }
        return DEFAULT_VALUE_FOR_LONG;
    }

    private String lookup(String key) {
        synchronized (defaults) {
            // Only the defaults are consulted; real Remote Config looks in the activated fetched
            // values first, then the defaults.
            return defaults.get(key);
        }
    }

    private Map<String, String> parseDefaults(int resourceId) {
        Map<String, String> result = new HashMap<>();
        Resources resources = context.getResources();
        if (resources == null) {
            return result;
        }
        XmlResourceParser parser = resources.getXml(resourceId);
        try {
            String tag = null;
            String key = null;
            String value = null;
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName())) {
                        if (key != null && value != null) {
                            result.put(key, value);
                        }
                        key = null;
                        value = null;
                    }
                    tag = null;
                } else if (event == XmlPullParser.TEXT && tag != null) {
                    if ("key".equals(tag)) {
                        key = parser.getText();
                    } else if ("value".equals(tag)) {
                        value = parser.getText();
                    }
                }
                event = parser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            Log.e(TAG, "Encountered an error while parsing the defaults XML file.", e);
        } finally {
            parser.close();
        }
        return result;
    }
}
