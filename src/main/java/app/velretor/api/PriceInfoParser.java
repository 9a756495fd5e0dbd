/*
 * Parses square-metre price figures from a JSON response into a PriceInfo and passes it to
 * ResultHandler.updatePercentIndicator. On a network error the same method is called with a fresh,
 * unfilled PriceInfo.
 */
package app.velretor.api;

import network.ErrorEvent;
import network.ErrorListener;
import network.ResourceFactory;
import org.json.JSONException;
import org.json.JSONObject;
import app.graphics.PriceInfo;

public final class PriceInfoParser implements ResourceFactory, ErrorListener {
    public final ResultHandler callback;

    public PriceInfoParser(ResultHandler callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject json = (JSONObject) response;
        PriceInfo info = new PriceInfo();
        // Each key is read in its own try. A missing or non-numeric field therefore leaves that
        // PriceInfo field at its default, while the remaining fields are still filled and the
        // callback still runs.
        try {
            info.squareMeterPrice = json.getInt("squaremeterPrice");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            info.squareMeterPriceArea = json.getInt("squaremeterPriceArea");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            info.difference = json.getInt("difference");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.getString("percentString");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ResultHandler resultHandler = this.callback;
        resultHandler.updatePercentIndicator(info);
    }

    @Override
    public void onErrorResponse(ErrorEvent error) {
        PriceInfo info = new PriceInfo();
        ResultHandler resultHandler = this.callback;
        resultHandler.updatePercentIndicator(info);
    }
}
