/*
 * A single callback that carries either the result values or the SdkException that ended the
 * dialog.
 */
package dialog;

import android.os.Bundle;

import sdk.SdkException;

/** Told that a Facebook dialog finished, with its result values or the error that ended it. */
public interface CompletionListener {
    void finishWithResult(Bundle values, SdkException error);
}
