// Stand-in for the User Messaging Platform (com.google.android.ump:user-messaging-platform),
// which needs Google Play services and the network.
package com.google.android.ump;

/**
 * The parameters of a consent-info update; the stand-in needs none, so they are empty.
 */
public class ConsentRequestParameters {

    private ConsentRequestParameters() {
    }

    /**
     * Builds the (empty) parameters.
     */
    public static final class Builder {
        public Builder() {
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
