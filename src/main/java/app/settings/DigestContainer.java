/*
 * Holds one MessageDigest so that a Glide object pool can reuse it instead of creating a new
 * digest for each key.
 */
package app.settings;

import androidx.annotation.NonNull;

import com.bumptech.glide.util.pool.FactoryPools;
import com.bumptech.glide.util.pool.StateVerifier;

import java.security.MessageDigest;

/**
 * A pooled message digest (Glide's SafeKeyGenerator.PoolableDigestContainer): the pool hands it
 * out to hash a cache key and takes it back afterwards.
 */
public final class DigestContainer implements FactoryPools.Poolable {
    public final MessageDigest messageDigest;
    /**
     * Glide's pool marks this verifier on release and clears it on acquire, so use after release
     * can be detected.
     */
    private final StateVerifier stateVerifier = StateVerifier.newInstance();

    public DigestContainer(MessageDigest messageDigest) {
        this.messageDigest = messageDigest;
    }

    @NonNull
    @Override
    public StateVerifier getVerifier() {
        return stateVerifier;
    }
}
