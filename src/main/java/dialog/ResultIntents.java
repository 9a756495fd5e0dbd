/*
 * Static helper that builds one result intent per call from the request, results and error.
 */
package dialog;

import android.content.Intent;
import android.os.Bundle;

import sdk.SdkException;

/**
 * Builds the result intent of a Facebook dialog activity (NativeProtocol's protocol result
 * intent): the request intent's action and extras, with the result values, or with the error's
 * message under "error_description" when there is an error.
 */
public final class ResultIntents {
    private ResultIntents() {
    }

    public static Intent create(Intent requestIntent, Bundle results, SdkException error) {
        Intent result = new Intent();
        // A null request intent yields a result with no action and no copied extras.
        if (requestIntent != null) {
            result.setAction(requestIntent.getAction());
            Bundle extras = requestIntent.getExtras();
            if (extras != null) {
                result.putExtras(extras);
            }
        }
        // The error takes precedence: when both are given, results are dropped, and error_type
        // gets the exception's simple class name.
        if (error != null) {
            result.putExtra("error_type", error.getClass().getSimpleName());
            result.putExtra("error_description", error.getMessage());
        } else if (results != null) {
            // Result values are put after the request extras, so a key present in both takes the
            // result's value.
            result.putExtras(results);
        }
        return result;
    }
}
