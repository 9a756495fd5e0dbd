/*
 * Turns a JSON contact response into a UserInfo holding name and phone and passes it to the stored
 * UserInfoCallback. On a network error the callback still runs, with a fresh UserInfo, so the
 * caller hears back on both paths.
 */
package app.velretor.api;

import app.delegate.UserInfo;
import network.ErrorEvent;
import network.ErrorListener;
import network.ResourceFactory;
import org.json.JSONException;
import org.json.JSONObject;

public final class ContactInfoParser implements ResourceFactory, ErrorListener {
    public final UserInfoCallback contactCallback;

    public ContactInfoParser(UserInfoCallback contactCallback) {
        this.contactCallback = contactCallback;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject json = (JSONObject) response;
        UserInfo userInfo = new UserInfo();
        // Both fields start as the empty string, so a missing "phone" or "name" key leaves that
        // field empty. Each key has its own try, so a missing phone does not stop the name from
        // being read.
        String str = "";
        String str3 = str;
        try {
            str3 = json.getString("phone");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            str = json.getString("name");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        userInfo.name = str;
        userInfo.phone = str3;
        UserInfoCallback userInfoCallback = this.contactCallback;
        userInfoCallback.onUserInfo(userInfo);
    }

    @Override
    public void onErrorResponse(ErrorEvent error) {
        UserInfo info = new UserInfo();
        UserInfoCallback userInfoCallback = this.contactCallback;
        userInfoCallback.onUserInfo(info);
    }
}
