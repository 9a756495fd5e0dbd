/*
 * Starts a BackendServer for each test and points HttpStack at it through a system property. Each
 * test sends a HeaderRequest through the application's queue, then spins the main looper until a
 * listener fills a shared two-slot array. The first test checks the search answer and the thread
 * it arrived on. The second stops the backend first and expects a NoConnectionError, also
 * delivered on the main thread.
 */
package model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.velretor.api.HeaderRequest;
import http.HttpStack;
import net.NoConnectionError;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendServer;

/**
 * The app's own requests go through the Application's request queue (GlobalVariables.addToRequestQueue):
 * its dispatcher threads fetch from the stand-in backend, and the answer reaches the listener on the
 * main looper.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestQueueTest {
    /**
     * Asks for results in zip code 8000; the first test requires every result to carry that
     * zipCode.
     */
    private static final String SEARCH_URL = "https://api.homesearch.example/api/v2/search/results?zipCodes=8000&pageSize=5";

    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        // Port 0 lets the OS choose a free port; baseUrl then reports the server's actual address.
        backend = BackendServer.start(0);
        // Set before any request so HttpStack sends to this server, and cleared after each test so
        // it does not leak into other test classes.
        System.setProperty(HttpStack.BACKEND_PROPERTY, backend.baseUrl());
    }

    @After
    public void stopBackend() {
        backend.stop();
        System.clearProperty(HttpStack.BACKEND_PROPERTY);
    }

    @Test
    public void aSearchReachesTheBackendAndItsListenerGetsTheHomesOnTheMainThread() throws Exception {
        GlobalVariables app = (GlobalVariables) RuntimeEnvironment.getApplication();
        // Slot 0 gets the response or the error and slot 1 the thread that ran the listener. An
        // array is used because lambdas can only capture effectively final locals.
        Object[] answer = new Object[2];
        app.addToRequestQueue(new HeaderRequest(SEARCH_URL, response -> {
            answer[0] = response;
            answer[1] = Thread.currentThread();
        }, error -> answer[0] = error, app, 10, false));
        awaitOnMainLooper(answer);
        // assertSame against the main looper's thread shows the delivery was posted there rather
        // than run on a dispatcher thread.
        assertSame(Looper.getMainLooper().getThread(), answer[1]);
        JSONArray results = new JSONObject((String) answer[0]).getJSONArray("results");
        assertTrue(results.length() > 0);
        for (int i = 0; i < results.length(); i++) {
            assertEquals(8000, results.getJSONObject(i).getInt("zipCode"));
        }
    }

    @Test
    public void withTheBackendDownTheErrorListenerIsCalled() throws Exception {
        // Stopped before the request is queued, so the connection fails.
        backend.stop();
        GlobalVariables app = (GlobalVariables) RuntimeEnvironment.getApplication();
        Object[] answer = new Object[2];
        app.addToRequestQueue(new HeaderRequest(SEARCH_URL, response -> answer[0] = response, error -> {
            answer[0] = error;
            answer[1] = Thread.currentThread();
        }, app, 10, false));
        awaitOnMainLooper(answer);
        assertTrue(answer[0] instanceof NoConnectionError);
        assertSame(Looper.getMainLooper().getThread(), answer[1]);
    }

    /** Runs the main looper until a listener has written the answer (the queue's threads post it there). */
    private static void awaitOnMainLooper(Object[] answer) throws InterruptedException {
        // Uses a ten-second deadline. Each pass idles the paused main looper so posted deliveries
        // run, then sleeps 10 ms to let the dispatcher threads make progress.
        long end = System.currentTimeMillis() + 10_000;
        while (answer[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Fails with this message if neither listener wrote slot 0 before the deadline.
        assertNotNull("no answer within 10 s", answer[0]);
    }
}
