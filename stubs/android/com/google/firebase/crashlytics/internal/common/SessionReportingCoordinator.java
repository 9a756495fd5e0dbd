// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), which cannot run
// here: reports whether sending the queued crash reports succeeded.
package com.google.firebase.crashlytics.internal.common;

import com.google.android.gms.tasks.Task;

/**
 * Coordinates the sending of session reports; {@link #b} is the continuation run when one send
 * completes.
 */
public class SessionReportingCoordinator {
    /** Number of reports whose sending succeeded. */
    public int sentReports;

    /** Returns whether the send task succeeded, counting the successful ones. */
    public static Boolean b(SessionReportingCoordinator coordinator, Task<?> task) {
        if (task.isSuccessful()) {
            if (coordinator != null) {
                // Only counts the report; real Crashlytics deletes the sent report's file at this
                // point.
                coordinator.sentReports++;
            }
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }
}
