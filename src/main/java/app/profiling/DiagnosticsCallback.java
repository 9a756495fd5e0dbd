/*
 * Receives a baseline profile install result code with optional serializable data describing it.
 */
package app.profiling;

import java.io.Serializable;

/**
 * Told the outcome of installing the app's baseline profile (ProfileInstaller's
 * DiagnosticsCallback): a result code and, for codes 6 to 8, the Throwable that caused it.
 */
public interface DiagnosticsCallback {
    void onResult(int resultCode, Serializable resultData);
}
