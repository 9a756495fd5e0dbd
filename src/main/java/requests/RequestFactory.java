/*
 * Static helpers that keep no state. One fills a Bundle describing an app indexing call; the other
 * returns whatever the event queue gives up.
 */
package requests;

import android.os.Bundle;

import events.EventQueue;

import facebook.LoginToken;

import org.json.JSONObject;

import java.util.List;

/** Builds the Facebook SDK's outgoing requests and event lists. */
public final class RequestFactory {
    private RequestFactory() {
    }

    /**
     * The app indexing request for a view tree: a POST to "<appId>/app_indexing" with the tree,
     * the platform and, when someone is logged in, their access token.
     */
    public static Bundle createRequest(String tree, LoginToken token, String applicationId) {
        Bundle request = new Bundle();
        // With applicationId "123" the path is "123/app_indexing"; a null applicationId becomes
        // "null/app_indexing" by string concatenation.
        request.putString("graph_path", applicationId + "/app_indexing");
        request.putString("tree", tree);
        request.putString("platform", "android");
        request.putString("request_type", "app_indexing");
        // Without a token the Bundle has no access_token key at all.
        if (token != null) {
            request.putString("access_token", token.token);
        }
        return request;
    }

    /** The events of the queue, taken out of it. */
    public static List<JSONObject> collectEvents(EventQueue queue) {
        return queue.drain();
    }
}
