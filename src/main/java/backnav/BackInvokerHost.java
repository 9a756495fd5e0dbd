/*
 * Registers a lifecycle observer on the activity that, at ON_CREATE, gives the platform's
 * back-invoked dispatcher to the given OnBackPressedDispatcher.
 */
package backnav;

import android.os.Build;

import androidx.activity.OnBackPressedDispatcher;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

/**
 * Ties an activity's back dispatcher to the platform's back-invoked dispatcher (Android 13 and
 * later) once the activity is created, as the activity library does for its own dispatcher.
 */
public final class BackInvokerHost {
    private BackInvokerHost() {
    }

    public static void addObserverForBackInvoker(final FragmentActivity activity, final OnBackPressedDispatcher dispatcher) {
        activity.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            // getOnBackInvokedDispatcher exists only from API 33, so the version check guards the
            // call, and on older devices the observer does nothing. The observer stays registered
            // and ignores every later event.
            if (event == Lifecycle.Event.ON_CREATE && Build.VERSION.SDK_INT >= 33) {
                dispatcher.setOnBackInvokedDispatcher(activity.getOnBackInvokedDispatcher());
            }
        });
    }
}
