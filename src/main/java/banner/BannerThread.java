/*
 * Runs on a background thread: it sleeps, then posts the banner's exit to the main looper, where
 * the slide-out animation runs and its end action removes the view and clears the popup's
 * reference. The view is read once, after the sleep, so a banner shown later is not touched by
 * this thread.
 */
package banner;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

/**
 * Keeps a popup's banner on screen for {@code seconds} seconds, then slides it out over 300 ms
 * and removes it from the window on the main thread.
 */
public class BannerThread extends Thread {
    public final BannerPopup banner;
    public final int seconds;

    public BannerThread(BannerPopup banner, int seconds) {
        this.banner = banner;
        this.seconds = seconds;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(seconds * 1000L);
        } catch (InterruptedException e) {
            // An interrupt ends the wait early and the banner still leaves; the interrupt flag is
            // set again for any later check.
            Thread.currentThread().interrupt();
        }
        final View view = banner.bannerView;
        if (view == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The banner slides down by its own measured height.
                view.animate().setDuration(300L).translationY(view.getMeasuredHeight()).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        Context context = banner.context;
                        WindowManager windowManager = context == null ? null : (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                        // The view is removed only while it is still attached and the activity is
                        // not destroyed, so a window that is already gone is not asked to remove
                        // it.
                        if (windowManager != null && view.getParent() != null
                                && !(context instanceof Activity && ((Activity) context).isDestroyed())) {
                            windowManager.removeView(view);
                        }
                        // The field is cleared only if it still points at this view, so a newer
                        // banner shown during the animation keeps its reference.
                        if (banner.bannerView == view) {
                            banner.bannerView = null;
                        }
                    }
                });
            }
        });
    }
}
