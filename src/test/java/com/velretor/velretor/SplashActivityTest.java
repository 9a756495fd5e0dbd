/*
 * Launches SplashActivity under Robolectric and reads the intent it starts. One test checks that
 * it hands over to MainActivity without an Expand extra and finishes itself. The other checks that
 * a launch carrying google.message_id adds Expand to the forwarded intent.
 */
package com.velretor.velretor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void launchStartsMainActivityAndFinishes() {
        // setup runs create through resume, so the hand-over has already happened when it returns;
        // try-with-resources closes the controller.
        try (ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup()) {
            Intent next = shadowOf(c.get()).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertNull(next.getStringExtra("Expand"));
            assertTrue(c.get().isFinishing());
        }
    }

    @Test
    public void launchWithExtrasPassesExpand() {
        // ACTION_MAIN plus a google.message_id extra is the shape of a launch from a push
        // notification tap.
        Intent push = new Intent(Intent.ACTION_MAIN).putExtra("google.message_id", "1");
        try (ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class, push).setup()) {
            Intent next = shadowOf(c.get()).getNextStartedActivity();
            assertEquals("Expand", next.getStringExtra("Expand"));
        }
    }
}
