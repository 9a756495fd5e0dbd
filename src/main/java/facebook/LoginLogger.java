/*
 * Immutable pairing of an InternalLogger with an application id, both fixed at construction and
 * exposed as public final fields.
 */
package facebook;

import logging.InternalLogger;

/** Logs the events of the Facebook login flow, such as its heartbeat, for one app. */
public final class LoginLogger {
    public final InternalLogger logger;
    public final String applicationId;

    public LoginLogger(InternalLogger logger, String applicationId) {
        this.logger = logger;
        this.applicationId = applicationId;
    }
}
