package app.loader2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import app.loader.ListingLoader;
import androidx.loader.content.Loader;
import androidx.loader.content.Loader.OnLoadCompleteListener;

/**
 * Wraps one loader registered under id 0; toString reports the same id.
 */
public final class LoaderInfo extends MutableLiveData implements OnLoadCompleteListener {
    public Object data;
    public ListingLoader lastResult;
    public final Loader loader;

    public LoaderInfo(Loader loader) {
        this.loader = loader;
        loader.registerListener(0, this);
    }

    @Override
    public final void onActive() {
        this.loader.startLoading();
    }

    @Override
    public final void onInactive() {
        this.loader.stopLoading();
    }

    @Override
    public final void removeObserver(Observer observer) {
        super.removeObserver(observer);
        // With both fields cleared, redeliver does nothing until they are set again.
        this.data = null;
        this.lastResult = null;
    }

    public final void redeliver() {
        // These are read into locals, and super.removeObserver is called below instead of the
        // override, so the two fields are not cleared before use.
        Object owner = this.data;
        ListingLoader listingLoader = this.lastResult;
        // Redelivery needs both a stored owner and a last result.
        if (owner == null || listingLoader == null) {
            return;
        }
        // Re-attach the observer so the current result is delivered again
        super.removeObserver(listingLoader);
        // data must hold a LifecycleOwner, or this cast throws.
        observe((LifecycleOwner) owner, listingLoader);
    }

    @Override
    public final void onLoadComplete(Loader loader, Object data) {
        // Loaders deliver their results on the main thread.
        setValue(data);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(64);
        sb.append("LoaderInfo{");
        // Identity hashes in hex tell instances apart whatever hashCode does.
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append(" #");
        sb.append(0);
        sb.append(" : ");
        Class<?> cls = this.loader.getClass();
        sb.append(cls.getSimpleName());
        sb.append("{");
        sb.append(Integer.toHexString(System.identityHashCode(cls)));
        sb.append("}}");
        return sb.toString();
    }
}
