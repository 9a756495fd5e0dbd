package feedback.ui;

import android.app.Activity;

/**
 * What the feedback screens track about the app (a NotificationLifecycleCallbacks of mode 0 keeps
 * it current): the activity in front, the consent helper, and the feedback that is being
 * collected, if any.
 */
public class EnergyFilter {
    /** The resumed activity, or null while none is in front. */
    public Activity currentActivity;
    public Object consentHelper;
    /** The feedback being collected; null when there is none. */
    public Object pendingFeedback;
}
