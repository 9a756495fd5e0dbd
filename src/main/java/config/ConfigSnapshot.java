/*
 * Builds the text form once at construction, so data reflects values as they were at that moment;
 * a null values argument throws.
 */
package config;

import java.util.Date;

import org.json.JSONObject;

/**
 * One Remote Config state (fetched or active): its values as JSON text (data, compared to tell
 * whether a fetch brought anything new), the values themselves and when they were fetched.
 */
public class ConfigSnapshot {
    public final String data;
    public final JSONObject values;
    public final Date fetchTime;

    public ConfigSnapshot(JSONObject values, Date fetchTime) {
        this.values = values;
        this.data = values.toString();
        this.fetchTime = fetchTime;
    }
}
