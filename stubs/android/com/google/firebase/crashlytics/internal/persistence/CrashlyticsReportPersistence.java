// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), which cannot run
// here: the file names of the events its report store keeps ("event" and a number, with "_" at the
// end for a high-priority event).
package com.google.firebase.crashlytics.internal.persistence;

import java.io.File;

/** Tells the kinds of event files apart. */
public final class CrashlyticsReportPersistence {
    private static final String EVENT_PREFIX = "event";
    private static final String PRIORITY_SUFFIX = "_";

    private CrashlyticsReportPersistence() {
    }

    /** A normal-priority event file. */
    public static boolean a(File dir, String name) {
        return name.startsWith(EVENT_PREFIX) && !name.endsWith(PRIORITY_SUFFIX);
    }

    /** A high-priority event file. */
    public static boolean b(File dir, String name) {
        return name.startsWith(EVENT_PREFIX) && name.endsWith(PRIORITY_SUFFIX);
    }
}
