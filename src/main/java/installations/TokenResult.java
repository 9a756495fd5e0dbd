/*
 * Immutable value holding a token string and two timestamps, stored as given without checks. The
 * constructor takes the expiration timestamp before the creation timestamp, so mind the argument
 * order.
 */
package installations;

/**
 * An auth token of the Firebase installation (InstallationTokenResult): the token and, in epoch
 * milliseconds, when it was made and when it runs out.
 */
public final class TokenResult {
    public final String token;
    public final long tokenExpirationTimestamp;
    public final long tokenCreationTimestamp;

    public TokenResult(String token, long tokenExpirationTimestamp, long tokenCreationTimestamp) {
        this.token = token;
        this.tokenExpirationTimestamp = tokenExpirationTimestamp;
        this.tokenCreationTimestamp = tokenCreationTimestamp;
    }
}
