/*
 * Immutable token value whose expiry is never null, because a missing expiry is replaced by the
 * far-future expiryDate, so isExpired can always compare against a real date.
 */
package facebook;

import java.util.Date;

/**
 * A Facebook access token: the token string, the app and user it is for, and when it runs out.
 * expiryDate is the expiry of a token that never runs out.
 */
public final class LoginToken {
    public static final Date expiryDate = new Date(Long.MAX_VALUE);

    public final String token;
    public final String applicationId;
    public final String userId;
    public final Date expires;

    public LoginToken(String token, String applicationId, String userId, Date expires) {
        this.token = token;
        this.applicationId = applicationId;
        this.userId = userId;
        // A null expires becomes Date(Long.MAX_VALUE), so such a token always reports not expired.
        this.expires = expires == null ? expiryDate : expires;
    }

    public boolean isExpired() {
        // Strictly after, so at the exact expiry millisecond the token still counts as valid.
        return new Date().after(expires);
    }
}
