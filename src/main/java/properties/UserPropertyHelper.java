/*
 * Provides two static checks that another SDK must pass before it sets a user property. The origin
 * check defers entirely to EventValidator. The name check ties three reserved names to fixed
 * origins and otherwise looks only at the name.
 */
package properties;

import events.EventValidator;

/**
 * The analytics connector's checks before another SDK sets a user property: the origin must not
 * be one of the measurement SDK's own, and the properties that carry campaign data may only be set
 * by the SDKs they belong to (_ln by messaging and in-app messaging, _ce1/_ce2 by messaging and
 * remote config).
 */
public final class UserPropertyHelper {
    private UserPropertyHelper() {
    }

    public static boolean isOriginAllowed(String origin) {
        return EventValidator.isValidOrigin(origin);
    }

    public static boolean isUserPropertyAllowed(String origin, String name) {
        if ("_ce1".equals(name) || "_ce2".equals(name)) {
            return "fcm".equals(origin) || "frc".equals(origin);
        }
        if ("_ln".equals(name)) {
            return "fcm".equals(origin) || "fiam".equals(origin);
        }
        // Names other than the three reserved ones pass for any origin, even null, as long as the
        // name is non-null and non-empty.
        return name != null && !name.isEmpty();
    }
}
