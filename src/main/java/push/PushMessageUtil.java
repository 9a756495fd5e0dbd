/*
 * Classifies a push message by reading string flags from its extras Bundle.
 */
package push;

import android.os.Bundle;

/**
 * Reads the flags a push message carries in its extras.
 */
public final class PushMessageUtil {
    private PushMessageUtil() {
    }

    /**
     * True when the message is a display (notification) message: its "gcm.n.e" flag, or the
     * older "gcm.notification.e" spelling of it, is "1". Otherwise it is a data message.
     */
    public static boolean isNotification(Bundle extras) {
        // Either key set to exactly "1" is enough. A missing key reads as null, which never equals
        // "1". extras itself must not be null.
        return "1".equals(extras.getString("gcm.n.e"))
                || "1".equals(extras.getString("gcm.notification.e"));
    }
}
