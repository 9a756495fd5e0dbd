/*
 * A value key whose equality and hash cover both fields with null-safe comparisons. An empty token
 * is stored as null, so empty and missing tokens fall into the same group.
 */
package app.appevents;

import java.util.Objects;

/** The key app events are grouped under: the user's access token (null when logged out) and the app id. */
public final class AccessTokenAppIdPair {
    public final String accessTokenString;
    public final String applicationId;

    public AccessTokenAppIdPair(String accessTokenString, String applicationId) {
        this.accessTokenString = accessTokenString == null || accessTokenString.isEmpty() ? null : accessTokenString;
        this.applicationId = applicationId;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof AccessTokenAppIdPair)) {
            return false;
        }
        AccessTokenAppIdPair pair = (AccessTokenAppIdPair) other;
        return Objects.equals(accessTokenString, pair.accessTokenString) && Objects.equals(applicationId, pair.applicationId);
    }

    @Override
    public int hashCode() {
        // The XOR of the two hashes is consistent with equals; a null field hashes to 0.
        return Objects.hashCode(accessTokenString) ^ Objects.hashCode(applicationId);
    }
}
