// Stand-in for Crashlytics' CrashlyticsReport (firebase-crashlytics is not served): the report's
// identifying fields, with their JSON form as the Crashlytics report JSON transform writes it.
package com.google.firebase.crashlytics.internal.model;

import org.json.JSONException;
import org.json.JSONObject;

/** One crash report of the app. */
public final class CrashlyticsReport {
    public String sdkVersion;
    public String gmpAppId;
    public int platform;
    public String installationUuid;
    public String buildVersion;
    public String displayVersion;

    /** The report as JSON; fields that are null are left out. */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("sdkVersion", sdkVersion);
            json.putOpt("gmpAppId", gmpAppId);
            json.put("platform", platform);
            json.putOpt("installationUuid", installationUuid);
            json.putOpt("buildVersion", buildVersion);
            json.putOpt("displayVersion", displayVersion);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
