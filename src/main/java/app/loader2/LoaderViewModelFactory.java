/*
 * Always creates a new LoaderViewModel and casts it to the requested class. Asking for a class
 * that LoaderViewModel is not an instance of throws ClassCastException.
 */
package app.loader2;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Makes the LoaderViewModel that a ViewModelStore keeps for its owner's loaders.
 */
public final class LoaderViewModelFactory implements ViewModelProvider.Factory {
    public LoaderViewModelFactory(int kind) {
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return modelClass.cast(new LoaderViewModel());
    }
}
