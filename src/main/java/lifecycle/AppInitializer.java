/*
 * Listens on the local broadcast bus for 'StartFeedbackFlow' and 'EndFeedbackFlow' through one
 * receiver, registered in the constructor. Both initialize and a detected shake only send
 * 'StartFeedbackFlow', so the screenshot is taken later, when start runs. start draws the front
 * activity's root view into a PNG in that activity's cache directory. It then opens
 * FeedbackActivity with the file's Uri, or with null when no screenshot could be made.
 * currentActivity is set from outside and has to be non-null when start runs.
 */
package lifecycle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.delegate.TaggedReceiver;
import app.util2.AppUtils;
import shaky.FeedbackActivity;
import shaky.ShakeDetector;

/**
 * The feedback flow with an annotated screenshot: GlobalVariables creates it at start-up, and a
 * NotificationLifecycleCallbacks of mode 0 keeps it told which activity is in front and starts
 * its shake detection for account holders. A shake, or initialize() from a feedback entry, asks
 * for the flow ("StartFeedbackFlow"); TaggedReceiver kind 6 then runs start(), which opens the
 * feedback screen on a screenshot of the activity in front, and takes its result
 * ("EndFeedbackFlow") to the upload and the feedback endpoint.
 */
public final class AppInitializer implements ShakeDetector.Listener {
    public final Context context;
    public final AppUtils appUtils;
    /** The activity in front, or null when the app is in the background. */
    public Activity currentActivity;
    /** The shake detection, started for account holders (ConsentAccount 1). */
    public final ShakeDetector consentHelper = new ShakeDetector(this);
    /** The feedback being collected; null when there is none. */
    public Object pendingFeedback;

    public AppInitializer(Context context, AppUtils appUtils) {
        this.context = context;
        this.appUtils = appUtils;
        IntentFilter filter = new IntentFilter("StartFeedbackFlow");
        filter.addAction("EndFeedbackFlow");
        // LocalBroadcastManager only delivers broadcasts sent within this process, so these
        // actions never come from other apps.
        LocalBroadcastManager.getInstance(context).registerReceiver(new TaggedReceiver(this, 6), filter);
    }

    /** The activity in front (read from Kotlin as {@code activity}). */
    public Activity getActivity() {
        return currentActivity;
    }

    /** Asks for the feedback flow; it starts while an activity is in front. */
    public void initialize() {
        // LocalBroadcastManager delivers on the main thread, so the flow reaches its receiver
        // there whichever thread calls initialize or reports a shake.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("StartFeedbackFlow"));
    }

    @Override
    public void hearShake() {
        initialize();
    }

    /**
     * Saves a screenshot of the activity in front to the cache directory and opens the feedback
     * screen on it, with an empty bundle of user data.
     */
    public void start() {
        // The activity is read once, so the screenshot and the launch use the same activity even
        // if currentActivity changes meanwhile.
        Activity activity = currentActivity;
        View root = activity.getWindow().getDecorView().getRootView();
        Uri screenshot = null;
        // A root that is not yet laid out has no size, and createBitmap would reject it, so the
        // Uri stays null.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The file name is fixed, so each flow overwrites the previous screenshot.
            File file = new File(activity.getCacheDir(), "feedback_screenshot.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality argument of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                screenshot = Uri.fromFile(file);
            } catch (IOException e) {
                // A failed write leaves no Uri; the feedback screen still opens, just without a
                // screenshot.
                screenshot = null;
            }
        }
        Intent intent = new Intent(activity, FeedbackActivity.class);
        intent.putExtra("screenshotUri", screenshot);
        intent.putExtra("userData", new Bundle());
        activity.startActivity(intent);
    }
}
