/*
 * Ignores the content of the response and calls showSignupPrompt on the target both after a JSON
 * success and after any error. On the success path the response is cast first, so a non-JSON
 * response throws before the prompt is shown.
 */
package app.velretor.api;

import app.pricefilter.ResponseHandler;
import network.ErrorEvent;
import network.ErrorListener;
import network.ResourceFactory;
import org.json.JSONObject;

public final class RefreshHandler implements ResourceFactory, ErrorListener {
    public final ResponseHandler refreshTarget;

    public RefreshHandler(ResponseHandler target) {
        this.refreshTarget = target;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject json = (JSONObject) response;
        json.toString();
        this.refreshTarget.showSignupPrompt();
    }

    @Override
    public void onErrorResponse(ErrorEvent error) {
        this.refreshTarget.showSignupPrompt();
    }
}
