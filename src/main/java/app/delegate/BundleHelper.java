/*
 * Builds a dialog address with the platform Uri.Builder, which encodes the path and the query
 * values.
 */
package app.delegate;

import android.net.Uri;
import android.os.Bundle;

/**
 * Builds the address of a Facebook dialog (the Facebook SDK's CustomTab.getURIForAction): the
 * dialog named by action on the mobile site, with the bundle's values as query parameters.
 */
public final class BundleHelper {
    /** The Graph API version the dialogs are asked for. */
    public static final String GRAPH_API_VERSION = "v16.0";

    private BundleHelper() {
    }

    public static Uri buildUri(Bundle parameters, String action) {
        // For example, action "share" gives the path v16.0/dialog/share.
        Uri.Builder builder = new Uri.Builder().scheme("https").authority("m.facebook.com")
                .path(GRAPH_API_VERSION + "/dialog/" + action);
        // A null bundle gives an address with no query. Only String values are added, so numbers,
        // booleans and nested bundles are skipped.
        if (parameters != null) {
            for (String key : parameters.keySet()) {
                Object value = parameters.get(key);
                if (value instanceof String) {
                    builder.appendQueryParameter(key, (String) value);
                }
            }
        }
        return builder.build();
    }
}
