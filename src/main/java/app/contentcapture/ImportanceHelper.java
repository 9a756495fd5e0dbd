/*
 * Marks a view as important for content capture; 1 is IMPORTANT_FOR_CONTENT_CAPTURE_YES.
 */
package app.contentcapture;

import android.view.View;

public abstract class ImportanceHelper {
    public static void setImportantForCapture(View view) {
        view.setImportantForContentCapture(1);
    }
}
