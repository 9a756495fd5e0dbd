/*
 * Lazily makes one instance under the holder's lock and forwards token reads and writes to
 * TokenProvider.
 */
package auth;

import facebook.LoginToken;
import facebook.TokenProvider;

/**
 * Keeps the current Facebook access token (the SDK's AccessTokenManager), reached through
 * {@code TokenCache.holder.getInstance()}. The token lives in {@link TokenProvider}.
 */
public final class TokenCache {

    /** Hands out the one TokenCache. */
    public static final class Holder {
        private TokenCache instance;

        public synchronized TokenCache getInstance() {
            if (instance == null) {
                instance = new TokenCache();
            }
            return instance;
        }
    }

    public static final Holder holder = new Holder();

    private TokenCache() {
    }

    public LoginToken getCurrent() {
        return TokenProvider.currentToken();
    }

    /**
     * Makes token the current one (null logs the Facebook user out). saveToCache asks for the
     * token to outlive the process; this app keeps it in memory only, so it has no store to write.
     */
    public void setCurrent(LoginToken token, boolean saveToCache) {
        TokenProvider.setCurrentToken(token);
    }
}
