/*
 * Immutable pair of a consecutive failure count and a time; the constructor stores both without
 * checking range or null.
 */
package config;

import java.util.Date;

/** The backoff of the Remote Config stream: how many streams failed in a row and until when none is opened. */
public final class TokenInfo {
    public final int failures;
    public final Date expiresAt;

    public TokenInfo(int failures, Date expiresAt) {
        this.failures = failures;
        this.expiresAt = expiresAt;
    }
}
