/*
 * FilenameFilter that passes each file and name to one of two static tests in Crashlytics report
 * persistence: mode 0 uses a, any other mode uses b.
 */
package app.filter;

import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.io.File;
import java.io.FilenameFilter;

public final class ReportFileFilter implements FilenameFilter {
    public final int mode;

    public ReportFileFilter(int i) {
        super();
        this.mode = i;
    }

    @Override // java.io.FilenameFilter
    public final boolean accept(File file, String str) {
        int i = this.mode;
        return i != 0 ? CrashlyticsReportPersistence.b(file, str) : CrashlyticsReportPersistence.a(file, str);
    }
}
