/*
 * Records clicks by putting itself in front of a view's click listener. attach reads that listener
 * by reflection, marks the view in the registry and installs a tracker. Each click is added to a
 * shared static list, and then the original listener runs.
 */
package suggestions;

import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the click listener of a view so that each click is recorded (the view's text and the
 * activity's class name) before the view's own listener runs. A view is wired once
 * (ViewObserverRegistry.processedViews).
 */
public final class ViewClickTracker implements View.OnClickListener {
    /** One recorded click. */
    public static final class Click {
        public final String text;
        public final String activityName;
        public final long time;

        Click(String text, String activityName, long time) {
            this.text = text;
            this.activityName = activityName;
            this.time = time;
        }
    }

    /** The clicks recorded so far, oldest first. */
    public static final List<Click> clicks = new ArrayList<>();

    private final View.OnClickListener original;
    private final View rootView;
    private final String activityName;

    private ViewClickTracker(View.OnClickListener original, View rootView, String activityName) {
        this.original = original;
        this.rootView = rootView;
        this.activityName = activityName;
    }

    /** Puts a tracker in front of the click listener of view (rootView: the screen it is on). */
    public static void attach(View view, View rootView, String activityName) {
        // The view is marked before the checks below, so a view skipped there is not tried again;
        // null views are ignored.
        if (view == null || !ViewObserverRegistry.processedViews.add(view)) {
            return;
        }
        View.OnClickListener existing = existingListener(view);
        // Skips a view that already has a tracker. Also skips a view that has a listener that
        // could not be read, since wrapping it would drop that listener.
        if (existing instanceof ViewClickTracker || (existing == null && view.hasOnClickListeners())) {
            return;
        }
        view.setOnClickListener(new ViewClickTracker(existing, rootView, activityName));
    }

    @Override
    public void onClick(View v) {
        // The list is static and shared, so it is locked while a click is added.
        synchronized (clicks) {
            clicks.add(new Click(ViewTreeUtils.getViewText(v), activityName, System.currentTimeMillis()));
        }
        // original is null for a view that had no listener; the click is then only recorded.
        if (original != null) {
            original.onClick(v);
        }
    }

    /** The click listener set on the view, read from the platform's listener info. */
    private static View.OnClickListener existingListener(View view) {
        try {
            // getListenerInfo and mOnClickListener are non-public members of View; any reflection
            // failure falls to the catch and gives null.
            Method getInfo = View.class.getDeclaredMethod("getListenerInfo");
            getInfo.setAccessible(true);
            Object info = getInfo.invoke(view);
            // No listener info means no listener was ever set.
            if (info == null) {
                return null;
            }
            Field field = info.getClass().getDeclaredField("mOnClickListener");
            field.setAccessible(true);
            return (View.OnClickListener) field.get(info);
        } catch (Exception e) {
            return null;
        }
    }
}
