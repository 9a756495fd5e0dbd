/*
 * Final BoundaryProxy subclass whose static initializer builds a zero-capacity SparseIntArray when
 * the class loads.
 */
package app.cache;

import boundary.BoundaryProxy;

import android.util.SparseIntArray;

public final class SparseIntArrayCache extends BoundaryProxy {
    static {
        final SparseIntArray createSparseIntArray = new SparseIntArray(0);
    }

}
