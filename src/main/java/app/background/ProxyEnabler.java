/*
 * Sets the enabled state of a component in the app's own package. The Class overload passes the
 * class name on, and the String overload builds the ComponentName against the context and applies
 * the setting.
 */
package app.background;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Turns one of the app's own components (a broadcast receiver such as a constraint proxy) on or off
 * in the package manager, without killing the app (WorkManager's PackageManagerHelper).
 */
public final class ProxyEnabler {
    private ProxyEnabler() {
    }

    /** The WorkManager receivers that are only on while their constraint is tracked. */
    public static final String CONSTRAINT_PROXY = "androidx.work.impl.background.systemalarm.ConstraintProxy";

    public static void setEnabled(Context context, Class<?> component, boolean enabled) {
        setEnabled(context, component.getName(), enabled);
    }

    /** The same, for a component named by its class name. */
    public static void setEnabled(Context context, String component, boolean enabled) {
        try {
            // DONT_KILL_APP keeps the app's process running while the setting changes.
            context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, component),
                    enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
        } catch (Exception e) {
            // Any exception is logged at debug level and swallowed, so the caller gets no sign
            // that the change failed.
            android.util.Log.d("PackageManagerHelper", component + " could not be " + (enabled ? "enabled" : "disabled"), e);
        }
    }
}
