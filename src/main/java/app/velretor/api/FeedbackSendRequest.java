/*
 * Posts shake feedback as four form parameters: sender, receiver, subject and body. It
 * authenticates with an app id and app secret that it reads from the string resources of the
 * activity it was given.
 */
package app.velretor.api;

import analytics.AnalyticsTracker;
import android.app.Activity;
import app.settings.SearchNavigator;
import com.velretor.velretor.R;
import java.util.HashMap;
import java.util.Map;
import requests.BaseFormRequest;

public final class FeedbackSendRequest extends BaseFormRequest {
    public final Activity activity;
    public final String body;
    public final String receiver;
    public final String sender;
    public final String subject;

    public FeedbackSendRequest(SearchNavigator listener, AnalyticsTracker errorListener, String sender, String receiver, String subject, String body, Activity activity) {
        super(1, "https://api.homes.example/api/Feedback/SendShakeFeedback", listener, errorListener);
        this.sender = sender;
        this.receiver = receiver;
        this.subject = subject;
        this.body = body;
        this.activity = activity;
    }

    @Override
    public final Map getParams() {
        // The keys must match the field names the server expects. Values are put exactly as passed
        // to the constructor, with no trimming or checking here.
        HashMap params = new HashMap();
        params.put("sender", sender);
        params.put("receiver", receiver);
        params.put("subject", subject);
        params.put("body", body);
        return params;
    }

    @Override
    public final HashMap getHeaders() {
        HashMap headers = new HashMap();
        // Both headers are read from resources on each call, so the activity must still be able to
        // supply its resources when the request is sent.
        headers.put("AppSecret", this.activity.getResources().getString(R.string.app_secret_key));
        headers.put("AppId", this.activity.getResources().getString(R.string.app_id_key));
        return headers;
    }
}
