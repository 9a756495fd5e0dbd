/*
 * Holds one MessagingHelper, created at class load and shared by every reader; the class cannot be
 * instantiated.
 */
package state;

import app.messaging.MessagingHelper;

/** Shared default holder that text spans read when they are created. */
public final class Defaults {
    public static final MessagingHelper helper = new MessagingHelper();

    private Defaults() {
    }
}
