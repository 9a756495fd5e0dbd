// Stand-in for the Facebook SDK's data processing check (com.facebook.internal.Utility
// isDataProcessingRestricted): the app restricts data processing by setting the "LDU" option.
package app.delegate;

import android.content.Context;

import app.facebook.FacebookSdk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Whether data processing is limited ("limited data use"). */
public final class DelegateHelper {
    private DelegateHelper() {
    }

    public static boolean isRestricted() {
        String options = FacebookSdk.getApplicationContext()
                .getSharedPreferences("com.facebook.sdk.DataProcessingOptions", Context.MODE_PRIVATE)
                .getString("data_processing_options", null);
        if (options == null) {
            return false;
        }
        try {
            JSONArray values = new JSONObject(options).getJSONArray("data_processing_options");
            for (int i = 0; i < values.length(); i++) {
                if ("ldu".equalsIgnoreCase(values.getString(i))) {
                    return true;
                }
            }
        } catch (JSONException e) {
            return false;
        }
        return false;
    }
}
