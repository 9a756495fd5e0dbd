// Stand-in for the Facebook SDK's feature manager (com.facebook.internal.FeatureManager). Whether a
// feature is on comes from gatekeepers fetched from Facebook's servers, which can't be reached here.
package app.delegate;

/** Whether an SDK feature is on. */
public final class FeatureGate {
    private FeatureGate() {
    }

    /** No gatekeeper has been fetched, so no gated feature is on. */
    public static boolean isEnabled(ActivityHolder feature) {
        return false;
    }

    /** Whether the SDK logs app events on its own (a gatekeeper too): off. */
    public static boolean isEnabled() {
        return false;
    }
}
