/*
 * Robolectric tests that reach FeedbackActivity from the main screen and check what the backend
 * records once the user sends. shakeAndAnnotate grants account consent, feeds accelerometer
 * events, builds the started activity and draws and saves a stroke. send fills the two text fields
 * and fires the send menu action, and awaitFeedback polls the backend for the first stored
 * feedback. Every test leaves a MainScreen in screen for stop to close. The set-up and tear-down
 * reach into library singletons by reflection so one test's app never handles another test's
 * broadcasts.
 */
package com.velretor.velretor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import shaky.FeedbackActivity;
import shaky.Paper;

/** A shake opens the feedback screen on a screenshot; the user draws on it and sends. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedbackTest {
    /**
     * Set by each test, directly or through shakeAndAnnotate; stop closes it after every test, so
     * every test must assign it.
     */
    private MainScreen screen;

    /** The local broadcast manager is kept per process: the feedback receivers of earlier tests' apps go. */
    @Before
    @SuppressWarnings("unchecked")
    public void dropEarlierAppsReceivers() throws Exception {
        // The current application's appInitializer: a TaggedReceiver whose target is any other
        // object is dropped.
        Object current = ((model.GlobalVariables) RuntimeEnvironment.getApplication()).appInitializer;
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
        java.lang.reflect.Field receivers = LocalBroadcastManager.class.getDeclaredField("mReceivers");
        receivers.setAccessible(true);
        // The map's keys are copied into a list first, because unregisterReceiver removes entries
        // from that same map while the loop walks it.
        for (Object receiver : new java.util.ArrayList<>(((Map<Object, ?>) receivers.get(manager)).keySet())) {
            if (receiver instanceof app.delegate.TaggedReceiver && ((app.delegate.TaggedReceiver) receiver).getTarget() != current) {
                manager.unregisterReceiver((android.content.BroadcastReceiver) receiver);
            }
        }
    }

    @After
    public void stop() throws Exception {
        screen.close();
        // The local broadcast manager and FileProvider's roots are kept per process: the next
        // test's app gets its own.
        java.lang.reflect.Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        // Nulling the static instance makes the next getInstance call build a new manager bound to
        // the next test's application.
        instance.set(null, null);
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /**
     * Shake, annotate and send; the body must begin with the typed message and carry a screenshot
     * line with the uploaded image's link, and the image upload must have reached the backend.
     */
    @Test
    public void aShakeSendsFeedbackThatLinksTheAnnotatedScreenshot() throws Exception {
        FeedbackActivity feedback = shakeAndAnnotate();
        send(feedback, "Kortet viser ikke min bolig", "bruger@example.com");

        Map<String, Object> sent = awaitFeedback();
        assertEquals("bruger@example.com", sent.get("sender"));
        assertTrue(String.valueOf(sent.get("body")).startsWith("Kortet viser ikke min bolig"));
        assertTrue(String.valueOf(sent.get("body")).contains("Screenshot: https://i.imgur.com/img1.png"));
        assertTrue(screen.backend.received().contains("POST /3/image"));
    }

    /**
     * Opens the drawer and taps services row 12, which must start FeedbackActivity, then runs the
     * main activity through pause, stop, restart and resume as on returning from it.
     */
    @Test
    public void backFromGivFeedbackTheServicesDrawerIsClosedOrShowsItsRows() throws Exception {
        screen = MainScreen.startConsented();
        screen.activity.drawerLayout.openDrawer(GravityCompat.START, false);
        screen.settle(300);
        screen.activity.findViewById(R.id.services_row_12).performClick();
        screen.settle(100);
        Intent started = shadowOf(screen.activity).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), started.getComponent().getClassName());
        // The feedback screen covers the main screen; its back returns to it.
        screen.controller.pause().stop().restart().resume();
        screen.settle(300);
        View row = screen.activity.findViewById(R.id.services_row_0);
        // Passes when the drawer came back closed, or when it is open and row 0 is shown with a
        // real height; an open drawer with collapsed rows fails.
        assertTrue(!screen.activity.drawerLayout.isDrawerOpen(GravityCompat.START) || row.isShown() && row.getHeight() > 0);
    }

    /**
     * With the screenshot file overwritten the upload fails, yet the feedback must still arrive,
     * its body equal to the message alone with no screenshot line.
     */
    @Test
    public void aFailedUploadStillSendsTheText() throws Exception {
        FeedbackActivity feedback = shakeAndAnnotate();
        // The screenshot no longer holds an image: the image host refuses it.
        try (FileOutputStream out = new FileOutputStream(new File(feedback.b.getPath()))) {
            out.write("not an image".getBytes());
        }
        send(feedback, "Søgningen hænger", "bruger@example.com");

        Map<String, Object> sent = awaitFeedback();
        assertEquals("Søgningen hænger", sent.get("body"));
    }

    /** An account holder's shake on the main screen; the bug type is chosen and a stroke drawn and saved. */
    private FeedbackActivity shakeAndAnnotate() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Committed synchronously before MainScreen.start, so the consent is already stored when
        // the app reads its preferences.
        app.getSharedPreferences(MainActivity.PREFERENCE_FILE, 0).edit().putInt("ConsentAccount", 1).commit();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensors = shadowOf(sensors);
        // Added before the main screen starts, so the sensor already exists whenever the app asks
        // the sensor manager for an accelerometer.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowSensors.addSensor(accelerometer);
        screen = MainScreen.start();

        long now = SystemClock.elapsedRealtimeNanos();
        // Eight readings 20 ms (20,000,000 ns) apart, x swinging between +25 and -25 with gravity
        // on z: i = 0 gives +25 at now, i = 7 gives -25 at now + 140 ms.
        for (int i = 0; i < 8; i++) {
            SensorEvent event = SensorEventBuilder.newBuilder(accelerometer, new float[] {i % 2 == 0 ? 25f : -25f, 0f, 9.8f})
                    .setTimestamp(now + i * 20_000_000L).build();
            shadowSensors.sendSensorEventToListeners(event);
        }
        screen.settle(100);
        Intent started = shadowOf(screen.activity).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), started.getComponent().getClassName());
        // The intent the main activity started is replayed into a fresh FeedbackActivity, because
        // Robolectric does not launch the next activity by itself.
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, started).setup().visible().get();

        // The first child of the content view holds the type choices; its first child is the one
        // clicked.
        ViewGroup types = (ViewGroup) ((ViewGroup) feedback.findViewById(android.R.id.content)).getChildAt(0);
        types.getChildAt(0).performClick();
        screen.settle(100);
        Paper paper = feedback.findViewById(R.id.view_06a3);
        long down = SystemClock.uptimeMillis();
        // Down, move and up all carry the same down time, so they form one gesture; the paper must
        // then hold three entries in strokes.
        paper.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 40, 40, 0));
        paper.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_MOVE, 120, 90, 0));
        paper.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_UP, 160, 120, 0));
        assertEquals(3, paper.strokes.size());
        // After the save click, the paper view must be gone or hidden.
        feedback.findViewById(R.id.view_069c).performClick();
        screen.settle(100);
        assertFalse(feedback.findViewById(R.id.view_06a3) != null && feedback.findViewById(R.id.view_06a3).isShown());
        return feedback;
    }

    /**
     * The message goes into the field whose id ends in title and the address into the one whose id
     * ends in message; the send action must then finish the activity.
     */
    private void send(FeedbackActivity feedback, String message, String email) throws Exception {
        ((EditText) feedback.findViewById(R.id.fragment_screenshot_edit_edittext_title)).setText(message);
        ((EditText) feedback.findViewById(R.id.fragment_screenshot_edit_edittext_message)).setText(email);
        Toolbar toolbar = feedback.findViewById(R.id.toolbar_screenshot_edit_box);
        toolbar.getMenu().performIdentifierAction(R.id.feedback_send, 0);
        screen.settle(100);
        assertTrue(feedback.isFinishing());
    }

    private Map<String, Object> awaitFeedback() throws Exception {
        // Blocks until the backend has stored at least one feedback, then returns the first.
        screen.await(() -> !screen.backend.feedback().isEmpty());
        return screen.backend.feedback().get(0);
    }
}
