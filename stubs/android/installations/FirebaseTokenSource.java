package installations;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.installations.FirebaseInstallations;

import java.util.UUID;

/**
 * The Firebase installation as its clients see it (FirebaseInstallationsApi): its id and an auth
 * token for it. The token is made here and renewed an hour after it was made.
 */
public class FirebaseTokenSource {
    private static final long TOKEN_LIFETIME_MS = 60L * 60L * 1000L;
    private final FirebaseInstallations installations;
    private TokenResult token;

    public FirebaseTokenSource(FirebaseInstallations installations) {
        this.installations = installations;
    }

    /** The installation's id. */
    public Task<String> getId() {
        return installations.getId();
    }

    /** The installation's auth token, made anew when it has run out. */
    public synchronized Task<TokenResult> getToken() {
        long now = System.currentTimeMillis();
        if (token == null || token.tokenExpirationTimestamp <= now) {
            // The token is a random UUID made on the device, while Firebase's installation tokens
            // come from its server.
            token = new TokenResult(UUID.randomUUID().toString(), now + TOKEN_LIFETIME_MS, now);
        }
        return Tasks.forResult(token);
    }

    /** The auth token, as the Remote Config stream asks for it (getToken). */
    public Task<TokenResult> requestToken() {
        return getToken();
    }

    /** The installation's id, as the Remote Config stream asks for it (getId). */
    public Task<String> requestRefreshToken() {
        return getId();
    }
}
