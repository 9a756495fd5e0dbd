// Stand-in for androidx.webkit's boundary interfaces (org.chromium.support_lib_boundary), through which
// androidx.webkit talks to the WebView provider; androidx.webkit is not served by any registry here.
// The interfaces are the ones androidx.webkit declares; the WebView provider implements them.
package org.chromium.support_lib_boundary;

/** Tells which optional features the object supports. */
public interface FeatureFlagHolderBoundaryInterface {
    String[] getSupportedFeatures();
}
