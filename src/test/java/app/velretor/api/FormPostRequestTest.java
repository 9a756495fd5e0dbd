package app.velretor.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import http.HttpStack;
import net.NetworkResponse;
import net.NoConnectionError;
import network.BasicNetwork;
import response.RequestResult;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendServer;

/**
 * The lead form's request (LeadFormClickListener) through the app's HTTP stack: the setting
 * velretor.backend sends it to the stand-in backend, whose answer reaches the listener.
 */
@RunWith(RobolectricTestRunner.class)
public class FormPostRequestTest {
    /**
     * The leadid here is the value the backend's answer is expected to echo as "leadid"; the
     * e-mail's "@" is already written as %40.
     */
    private static final String LEAD_URL = "https://leadvalidator.dk/api/in/v1?campaign_id=1&leadid=1700000000042"
            + "&tlf1=12345678&fornavn=Ane+Hansen&email=ane%40example.dk";

    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(0);
        // Set after the server has started, so that baseUrl() names the running server.
        System.setProperty(HttpStack.BACKEND_PROPERTY, backend.baseUrl());
    }

    @After
    public void stopBackend() {
        backend.stop();
        // Cleared so that an HttpStack built in a later test does not aim at a server that has
        // stopped.
        System.clearProperty(HttpStack.BACKEND_PROPERTY);
    }

    @Test
    public void leadReachesTheBackendAndItsAnswerTheListener() throws Exception {
        // A one-element array lets the listener lambda store the response; a captured local must
        // be effectively final.
        Object[] answer = new Object[1];
        // The error listener throws, so any error delivered instead of a response fails the test.
        FormPostRequest request = new FormPostRequest(1, LEAD_URL, null, response -> answer[0] = response,
                error -> { throw new AssertionError(error); }, 1);
        NetworkResponse response = new BasicNetwork(new HttpStack(16)).performRequest(request);
        RequestResult result = request.parseNetworkResponse(response);
        // Delivering by hand is what calls the response listener above; without this step
        // answer[0] stays null.
        request.deliverResponse(result.result);
        JSONObject json = (JSONObject) answer[0];
        assertEquals("1700000000042", json.getString("leadid"));
        assertEquals("received", json.getString("status"));
    }

    @Test
    public void withTheBackendDownTheRequestFailsWithNoConnection() {
        // Stopped before the request, so the connection has no server to reach.
        backend.stop();
        FormPostRequest request = new FormPostRequest(1, LEAD_URL, null, response -> { }, error -> { }, 1);
        assertThrows(NoConnectionError.class, () -> new BasicNetwork(new HttpStack(16)).performRequest(request));
    }
}
