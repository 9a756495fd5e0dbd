/*
 * Three static checks, each returning false to reject. isValidOrigin refuses null and internal
 * origins. isValidEvent refuses null or reserved names and parameter bundles that hold reserved
 * keys. isValidParams allows the campaign event "_cmp" only from the listed messaging origins and
 * only with parameters present.
 */
package events;

import android.os.Bundle;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The checks the analytics connector makes before it logs an event for another SDK: the origin
 * must not be one of the measurement SDK's own, the event must not be one it logs itself, and the
 * parameters must not carry its reserved keys. Campaign events are accepted only from the
 * messaging SDKs.
 */
public final class EventValidator {
    private static final Set<String> INTERNAL_ORIGINS = new HashSet<>(Arrays.asList("auto", "app", "am"));
    private static final Set<String> RESERVED_EVENTS = new HashSet<>(Arrays.asList(
            "_in", "_xa", "_xu", "_aq", "_aa", "_ai", "_ac", "campaign_details", "_ug", "_iapx",
            "_exp_set", "_exp_clear", "_exp_activate", "_exp_timeout", "_exp_expire"));
    private static final Set<String> RESERVED_PARAMS = new HashSet<>(Arrays.asList("_r", "_dbg"));
    private static final Set<String> CAMPAIGN_ORIGINS = new HashSet<>(Arrays.asList("fcm", "fdl", "fiam"));

    private EventValidator() {
    }

    public static boolean isValidOrigin(String origin) {
        // A null origin is rejected the same way as an internal one.
        return origin != null && !INTERNAL_ORIGINS.contains(origin);
    }

    public static boolean isValidEvent(String name, Bundle params) {
        if (name == null || RESERVED_EVENTS.contains(name)) {
            return false;
        }
        // Null params pass, since only keys that are present are checked.
        if (params != null) {
            for (String key : RESERVED_PARAMS) {
                if (params.containsKey(key)) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean isValidParams(Bundle params, String origin, String name) {
        // Every name other than "_cmp" passes regardless of origin or params. E.g. ("fcm", "_cmp",
        // null) fails, while ("fiam", "_cmp", bundle) passes.
        if (!"_cmp".equals(name)) {
            return true;
        }
        return CAMPAIGN_ORIGINS.contains(origin) && params != null;
    }
}
