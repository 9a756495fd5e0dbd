/*
 * Pairs a content capture session with its host view and derives autofill ids for virtual children
 * of that view, through AutofillViewHelper and ContentCaptureHelper.
 */
package app.contentcapture;

import app.indexing.AutofillNodeLookup;

import android.os.Build;
import android.view.View;
import android.view.autofill.AutofillId;
import android.view.contentcapture.ContentCaptureSession;

public final class AutofillSession {
        public final Object session;
        public final View view;

        public AutofillSession(ContentCaptureSession contentCaptureSession, View view) {
            this.session = contentCaptureSession;
            this.view = view;
        }

        public final AutofillId createAutofillId(long virtualId) {
            // Below API 29 this returns null without touching the session, since
            // ContentCaptureSession does not exist there.
            int i = Build.VERSION.SDK_INT;
            if (i < 29) {
                return null;
            }
            ContentCaptureSession contentCaptureSession = (ContentCaptureSession) this.session;
            return ContentCaptureHelper.createAutofillId(contentCaptureSession, AutofillViewHelper.getViewAutofillId(this.view), virtualId);
        }
    }
