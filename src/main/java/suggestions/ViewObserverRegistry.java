/*
 * Keeps one shared set of views that holds them weakly.
 */
package suggestions;

import android.view.View;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/** The views that already got a click tracker (weakly held), so that each is wired once. */
public final class ViewObserverRegistry {
    /**
     * The WeakHashMap-backed set drops a view once nothing else refers to it.
     */
    public static final Set<View> processedViews = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    private ViewObserverRegistry() {
    }
}
