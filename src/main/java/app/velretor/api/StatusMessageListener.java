/*
 * Error listener that hides the login, signup and reset-password loading indicators and shows a
 * snackbar anchored to the stored view. Mode 0 shows text taken from the server's error body, and
 * only when a body exists. Any other mode shows the fixed forgotten-password failure string. Both
 * modes hide all three indicators.
 */
package app.velretor.api;

import android.view.View;

import com.velretor.velretor.MainActivityOld;
import com.velretor.velretor.R;
import com.wang.avi.AVLoadingIndicatorView;

public final class StatusMessageListener implements network.ErrorListener {
    public final View anchorView;
    public final MainActivityOld activity;
    public final int mode;

    @Override
    public final void onErrorResponse(network.ErrorEvent error) {
        // Both modes call the snackbar with duration 5000 and the same final argument 2; only the
        // text differs.
        switch (mode) {
            case 0: {
                net.NetworkResponse response = error.response;
                // Without a response body, mode 0 shows no message.
                if (response != null) {
                    byte[] b = response.data;
                    if (b != null) {
                        // Decoded with the platform default charset. The third colon-separated
                        // field is taken with braces and quotes stripped, or the last field when
                        // the body has fewer than two colons.
                        String s = new String(b);
                        String[] parts = s.split(":");
                        // For a body {"code":"x","msg":"Bad"}, splitting on colons gives three
                        // parts. The third part is "Bad"} which, once stripped, shows as Bad.
                        String field = parts.length > 2 ? parts[2] : parts[parts.length - 1];
                        this.activity.showSnackbar(this.anchorView, field.replace("}", "").replace("\"", ""), 5000, 2);
                    }
                }
                // Each indicator is null-checked on its own, so a missing one does not stop the
                // others from being hidden.
                AVLoadingIndicatorView loginIndicator = this.activity.loginView.loadingIndicator;
                if (loginIndicator != null) {
                    loginIndicator.setVisibility(View.GONE);
                }
                AVLoadingIndicatorView signupIndicator = this.activity.signupView.loadingIndicator;
                if (signupIndicator != null) {
                    signupIndicator.setVisibility(View.GONE);
                }
                AVLoadingIndicatorView resetIndicator = this.activity.profileView.resetPasswordView.loadingIndicator;
                if (resetIndicator != null) {
                    resetIndicator.setVisibility(View.GONE);
                }
                break;
            } default: {
                AVLoadingIndicatorView loginIndicator = this.activity.loginView.loadingIndicator;
                if (loginIndicator != null) {
                    loginIndicator.setVisibility(View.GONE);
                }
                AVLoadingIndicatorView signupIndicator = this.activity.signupView.loadingIndicator;
                if (signupIndicator != null) {
                    signupIndicator.setVisibility(View.GONE);
                }
                // The text comes from the password_forgotten_failure resource and ignores the
                // error's content.
                String message = this.activity.getString(R.string.password_forgotten_failure);
                this.activity.showSnackbar(this.anchorView, message, 5000, 2);
                AVLoadingIndicatorView resetIndicator = this.activity.profileView.resetPasswordView.loadingIndicator;
                if (resetIndicator != null) {
                    resetIndicator.setVisibility(View.GONE);
                }
            }
        }
    }

    public StatusMessageListener(int i, View view, MainActivityOld activity) {
        this.mode = i;
        this.activity = activity;
        this.anchorView = view;
    }
}
