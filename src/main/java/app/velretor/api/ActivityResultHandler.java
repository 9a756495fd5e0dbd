/*
 * Receives network responses for the main activity and picks its reaction from the mode fixed at
 * construction. Mode 0 treats the response as a JSON login result and hands it to
 * VelretorApi.handleLoginResponseMain. Every other mode treats it as a string and reloads the tabs
 * controller. The RequestCallbacks constructor always sets mode 2, so handlers built that way take
 * the reload path.
 */
package app.velretor.api;

import app.compose.host.RequestCallbacks;
import com.velretor.velretor.MainActivity;
import java.util.ArrayList;
import network.ErrorEvent;
import network.ErrorListener;
import network.ResourceFactory;
import org.json.JSONException;
import org.json.JSONObject;

public final class ActivityResultHandler implements ResourceFactory, ErrorListener {
    public final MainActivity activity;
    public final int mode;

    public ActivityResultHandler(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // Any mode other than 0, including the 2 set by the second constructor, falls to the
        // default branch. Each branch casts the response, so a response of the other type throws
        // ClassCastException.
        switch (this.mode) {
            case 0:
                 {
                    JSONObject response2 = (JSONObject) response;
                    response2.toString();
                    try {
                        VelretorApi.handleLoginResponseMain(this.activity, response2);
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                }
            default:
                 {
                    String str = (String) response;
                    MainActivity mainActivity = this.activity;
                    mainActivity.tabsController.reload();
                    return;
                }
        }
    }

    @Override
    public void onErrorResponse(ErrorEvent error) {
        MainActivity parent = this.activity;
        if (parent == null) {
            new ArrayList();
        }
    }

    public ActivityResultHandler(MainActivity activity, RequestCallbacks callbacks) {
        this.mode = 2;
        this.activity = activity;
    }
}
