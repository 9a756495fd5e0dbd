package app.property;

import app.velretor.api.UserInfoCallback;
import app.delegate.UserInfo;

/**
 * Kind 0 shows the agent phone. Any other kind also sets the agent's name and reloads the image.
 */
public final class PropertyResultCallback implements UserInfoCallback {
    public final int kind;
    public final SaleBanner owner;

    public PropertyResultCallback(SaleBanner saleBanner, int i) {
        this.kind = i;
        this.owner = saleBanner;
    }

    @Override
    public final void onUserInfo(UserInfo userInfo) {
        switch (this.kind) {
            case 0: {
                SaleBanner saleBanner = this.owner;
                // Replies that arrive while the banner has no activity are ignored.
                if (saleBanner.activity != null) {
                    String str = userInfo.phone;
                    // The raw number is kept in address for the dial click. It is shown in pairs,
                    // so "12345678" becomes "12 34 56 78", with trim dropping the trailing space.
                    saleBanner.address = str;
                    // Insert a space after every two characters
                    saleBanner.addressView.setText(str.replaceAll("(.{2})", "$0 ").trim());
                    break;
                }
                break;
            }
            default: {
                SaleBanner saleBanner = this.owner;
                if (saleBanner.activity != null) {
                    // Only this kind overwrites the agent's name, before loadImage displays it.
                    saleBanner.listing.listing.agentName = userInfo.name;
                    String str = userInfo.phone;
                    saleBanner.address = str;
                    saleBanner.addressView.setText(str.replaceAll("(.{2})", "$0 ").trim());
                    saleBanner.loadImage();
                    break;
                }
                break;
            }
        }
    }
}
