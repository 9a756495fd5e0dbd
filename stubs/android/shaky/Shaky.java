// Stand-in for LinkedIn's Shaky shake-feedback library (com.linkedin.android.shaky.Shaky), which no
// registry serves. It keeps track of the activity in front and, when the feedback flow is started,
// saves a screenshot of that activity, asks for an e-mail address and a message in a dialog, and hands
// the three to the app's delegate, which sends them.
package shaky;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The feedback flow: {@link #with} sets it up for the application, {@link #show()} starts it. */
public class Shaky {

    /** Receives the feedback the user wrote. */
    public interface Delegate {
        void submit(Activity activity, String email, String message, Uri screenshot);
    }

    private final Delegate delegate;
    private Activity currentActivity;

    Shaky(Application application, Delegate delegate) {
        this.delegate = delegate;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle bundle) { }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { currentActivity = activity; }
            @Override public void onActivityPaused(Activity activity) {
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle bundle) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
    }

    public static Shaky with(Application application, Delegate delegate) {
        return new Shaky(application, delegate);
    }

    /** The resumed activity, or null while none is in front. */
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /** Starts the feedback flow on the activity in front; does nothing while none is. */
    public void show() {
        final Activity activity = currentActivity;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final Uri screenshot = saveScreenshot(activity);
        LinearLayout form = new LinearLayout(activity);
        form.setOrientation(LinearLayout.VERTICAL);
        final EditText email = new EditText(activity);
        email.setHint("E-mail");
        email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        final EditText message = new EditText(activity);
        message.setHint("Message");
        message.setMinLines(3);
        form.addView(email);
        form.addView(message);
        new AlertDialog.Builder(activity)
                .setTitle("Feedback")
                .setView(form)
                .setPositiveButton("Send", (dialog, which) -> {
                    String text = message.getText().toString().trim();
                    if (!text.isEmpty() && delegate != null) {
                        delegate.submit(activity, email.getText().toString().trim(), text, screenshot);
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    /** Draws the activity's window into a PNG in the cache directory; null when it cannot. */
    static Uri saveScreenshot(Activity activity) {
        View root = activity.getWindow() == null ? null : activity.getWindow().getDecorView().getRootView();
        if (root == null || root.getWidth() <= 0 || root.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(activity.getCacheDir(), "shaky_screenshot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return null;
        }
        return Uri.fromFile(file);
    }
}
