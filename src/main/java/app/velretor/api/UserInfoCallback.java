/*
 * Single-method callback that receives a UserInfo through onUserInfo.
 */
package app.velretor.api;

import app.delegate.UserInfo;

public interface UserInfoCallback {
    void onUserInfo(UserInfo userInfo);
}
