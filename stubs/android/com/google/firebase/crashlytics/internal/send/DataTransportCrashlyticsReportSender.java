// Stand-in for Crashlytics' DataTransportCrashlyticsReportSender: only its payload transform.
package com.google.firebase.crashlytics.internal.send;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

import java.nio.charset.StandardCharsets;

/** Sends crash reports through the data transport. */
public final class DataTransportCrashlyticsReportSender {
    private DataTransportCrashlyticsReportSender() {
    }

    /** The bytes sent for a report: its JSON in UTF-8. */
    public static byte[] a(CrashlyticsReport report) {
        // Only this stub's six report fields reach the JSON; real reports also carry session data.
        return report.toJson().toString().getBytes(StandardCharsets.UTF_8);
    }
}
