// Stand-in for androidx.webkit's boundary interfaces (org.chromium.support_lib_boundary), through which
// androidx.webkit talks to the WebView provider; androidx.webkit is not served by any registry here.
// The interfaces are the ones androidx.webkit declares; the WebView provider implements them.
package org.chromium.support_lib_boundary;

/** The payload of a message: a string (type 0) or an array buffer (type 1). */
public interface WebMessagePayloadBoundaryInterface extends FeatureFlagHolderBoundaryInterface {
    int getType();

    String getAsString();

    byte[] getAsArrayBuffer();

    /** The payload types. */
    interface WebMessagePayloadType {
        int TYPE_STRING = 0;
        int TYPE_ARRAY_BUFFER = 1;
    }
}
