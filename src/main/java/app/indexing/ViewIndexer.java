/*
 * Sends an activity's view tree to a server and keeps track of which document the server last
 * accepted. It holds a weak reference to the activity, a main-looper handler, a timer slot and the
 * last accepted document. scheduleIndexing hands a CameraIdleTask, wrapped in RunnableTask, to the
 * SDK executor. executeRequest runs a prepared request and reads two fields from its JSON reply: a
 * success marker, which updates previousDocumentHash, and an enable flag, which is copied into
 * PanelClickListener.appIndexingEnabled. The three methods after the constructor first check
 * ErrorReporter.isCrashing and pass any Throwable to ErrorReporter.report, so a failure is
 * recorded instead of escaping to the caller.
 */
package app.indexing;

import app.delegate.Globals;
import app.delegate.Logger;
import app.background2.RunnableTask;
import errors.ErrorReporter;
import app.facebook.FacebookSdk;
import app.sdk.GraphRequest;
import app.sdk.GraphResponse;
import app.sdk.LoggingTarget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Objects;
import java.util.Timer;
import java.util.concurrent.RejectedExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

public final class ViewIndexer {
    public static final String CLASS_NAME;
    public Timer listenerTimer;
    /**
     * A WeakReference lets the activity be garbage-collected while this indexer is still alive.
     */
    public final WeakReference activityRef;
    /**
     * Null until the first reply with success "true"; after that it holds the indexedDocument
     * argument of the most recent such request.
     */
    public String previousDocumentHash;
    public final Handler uiThreadHandler;

    static {
        // getCanonicalName() can return null, so the empty-string fallback keeps CLASS_NAME
        // non-null for use as a log tag.
        String canonicalName = ViewIndexer.class.getCanonicalName();
        CLASS_NAME = canonicalName == null ? "" : canonicalName;
    }

    public ViewIndexer(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        this.previousDocumentHash = null;
        this.uiThreadHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * A null request does nothing. Success is checked by comparing optString("success") with the
     * text "true". The enable flag is read whether or not success was reported, so one reply can
     * update either value, both, or neither.
     */
    public final void executeRequest(GraphRequest request, String indexedDocument) {
        if (!ErrorReporter.isCrashing(this)) {
            if (request != null) {
                try {
                    GraphResponse response = request.execute();
                    try {
                        JSONObject jsonObject = response.jsonObject;
                        if (jsonObject != null) {
                            if ("true".equals(jsonObject.optString("success"))) {
                                HashMap stringMap = Globals.stringMap;
                                Logger.log(LoggingTarget.APP_EVENTS, CLASS_NAME, "Successfully send UI component tree to server");
                                this.previousDocumentHash = indexedDocument;
                            }
                            if (jsonObject.has("is_app_indexing_enabled")) {
                                boolean booleanValue = jsonObject.getBoolean("is_app_indexing_enabled");
                                // This guard and the report in the catch below name
                                // PanelClickListener, so a failure while setting the flag is
                                // attributed to that class and not to this indexer.
                                if (!ErrorReporter.isCrashing(PanelClickListener.class)) {
                                    try {
                                        PanelClickListener.appIndexingEnabled.set(booleanValue);
                                    } catch (Throwable th) {
                                        ErrorReporter.report(PanelClickListener.class, th);
                                    }
                                }
                            }
                        } else {
                            Objects.toString(response.error);
                        }
                    } catch (JSONException unused) {
                    }
                } catch (Throwable th2) {
                    // Catches anything else thrown by execute() or while handling the reply, and
                    // reports it against this instance.
                    ErrorReporter.report(this, th2);
                }
            }
        }
    }

    public final void scheduleIndexing() {
        if (!ErrorReporter.isCrashing(this)) {
            try {
                // If the executor rejects the submission, the exception is swallowed and this call
                // schedules nothing. Any other Throwable goes to the report below.
                CameraIdleTask task = new CameraIdleTask(this, 0);
                try {
                    // Run the indexing task on the SDK executor
                    FacebookSdk.getExecutor().execute(new RunnableTask(7, this, task));
                } catch (RejectedExecutionException e) {
                }
            } catch (Throwable th) {
                ErrorReporter.report(this, th);
            }
        }
    }

    /**
     * Returns null while ErrorReporter marks this class as crashing, and CLASS_NAME otherwise.
     * AppIndexingListener uses the result as its log tag.
     */
    public static final String getClassName() {
        if (ErrorReporter.isCrashing(ViewIndexer.class)) {
            return null;
        }
        try {
            return CLASS_NAME;
        } catch (Throwable th) {
            ErrorReporter.report(ViewIndexer.class, th);
            return null;
        }
    }
}
