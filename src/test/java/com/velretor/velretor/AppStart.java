/*
 * Runs the app's launch from end to end inside Robolectric and saves what it shows. start() brings
 * up a BackendServer and sets the velretor.backend system property to its base URL before any
 * activity exists, then stops the server in a finally block even when run() throws. run() builds
 * SplashActivity from a launcher intent and takes the intent SplashActivity started. It loads the
 * target activity class by name, builds it visible, lays out its window at a fixed 1080 by 1920 px
 * and draws it into a bitmap written as a PNG. The NATIVE graphics mode makes that drawing produce
 * real pixels.
 */
package com.velretor.velretor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubs.backend.BackendServer;

/**
 * The start command (README): runs SplashActivity as the launcher intent does, follows it into the
 * activity that it starts, prints that activity and writes a screenshot to target/start.png. The
 * stand-in backend runs meanwhile, and the setting velretor.backend points the app's hosts at it.
 * Not part of the test suite (its name matches no surefire pattern); run it with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        BackendServer backend = BackendServer.start(0);
        // Set before the first activity is built, so the app's hosts already point at this server
        // when SplashActivity starts.
        System.setProperty("velretor.backend", backend.baseUrl());
        try {
            run();
        } finally {
            backend.stop();
        }
    }

    private void run() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.velretor.velretor", SplashActivity.class.getName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // The intent SplashActivity passed to startActivity; the activity it names is the one
        // built and drawn below.
        Intent next = shadowOf(splash).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(cls, next).setup().visible().get();
        System.out.println("Showing: " + shown.getClass().getName());
        View root = shown.getWindow().getDecorView();
        // Exact measure specs and a matching layout pin the window to 1080 by 1920 px, so the
        // screenshot's size is known whatever the emulated display is.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // ARGB_8888 of the same size as the layout, so every laid-out pixel of the decor view
        // lands in the bitmap.
        Bitmap bmp = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        // The path is relative to the working directory, so a target folder must exist there; PNG
        // is lossless, so the quality of 100 has no effect.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }
}
