/*
 * Builds a LoaderManagerImpl for a lifecycle owner, which must also be a ViewModelStoreOwner or
 * the cast throws.
 */
package app.loader2;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

public abstract class LoaderManagerFactory {
    public static LoaderManagerImpl createLoaderManager(LifecycleOwner owner) {
        return new LoaderManagerImpl(owner, ((ViewModelStoreOwner) owner).getViewModelStore());
    }
}
