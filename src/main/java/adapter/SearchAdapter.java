/*
 * Caches a GlideSupplier's first non-null answer with double-checked locking; volatile publishes
 * it to readers that skip the lock.
 */
package adapter;

import com.bumptech.glide.util.GlideSuppliers.GlideSupplier;

/**
 * Asks its source once and keeps the answer: the image loader's connectivity monitor reads the
 * ConnectivityManager through it.
 */
public final class SearchAdapter implements GlideSupplier {
    private final GlideSupplier source;
    private volatile Object value;

    public SearchAdapter(GlideSupplier source) {
        this.source = source;
    }

    @Override
    public Object get() {
        if (value == null) {
            synchronized (this) {
                if (value == null) {
                    // A null answer leaves the field null, so the next get asks the source again.
                    value = source.get();
                }
            }
        }
        return value;
    }
}
