/*
 * Binds a LifecycleOwner to the LoaderViewModel held in the given ViewModelStore.
 * ViewModelProvider returns the model already in that store or has LoaderViewModel.FACTORY make
 * one, so everything built on the same store shares one model.
 */
package app.loader2;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

/**
 * The loaders of one LifecycleOwner: its LoaderViewModel lives in the owner's ViewModelStore, so
 * the loaders outlast a configuration change.
 */
public final class LoaderManagerImpl {
    public final LifecycleOwner owner;
    public final LoaderViewModel viewModel;

    public LoaderManagerImpl(LifecycleOwner owner, ViewModelStore store) {
        this.owner = owner;
        this.viewModel = new ViewModelProvider(store, LoaderViewModel.FACTORY).get(LoaderViewModel.class);
    }
}
