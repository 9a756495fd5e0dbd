// Stand-in for the Facebook SDK's feature list (com.facebook.internal.FeatureManager.Feature): the
// features that the tree checks.
package app.delegate;

/** An SDK feature that Facebook's server-side gatekeepers switch on or off. */
public enum ActivityHolder {
    /** In-app purchase logging through the Play Billing library 2 and later. */
    IapLoggingLib2
}
