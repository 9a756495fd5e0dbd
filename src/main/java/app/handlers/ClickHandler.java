/*
 * Reads the page's views from its ConfigHolder and casts each one to the type it expects, so the
 * holder must be filled for this page before the first tap. The request's answer hides the loading
 * indicator again. A StatusMessageListener made with kind 1 for the tapped view is also passed to
 * the request.
 */
package app.handlers;

import android.view.View;
import android.widget.EditText;

import app.messaging.ConfigHolder;
import app.velretor.api.StatusMessageListener;
import app.velretor.api.VelretorApi;
import com.velretor.velretor.MainActivityOld;
import com.wang.avi.AVLoadingIndicatorView;
import utils.NumberUtils;

/**
 * The submit icon of the drawer's forgotten-password page (made with code 13 on the page's
 * ConfigHolder): a valid e-mail address in the input field is sent as a password-reset request
 * while the loading indicator shows; an invalid one is reported in a snackbar.
 */
public final class ClickHandler implements View.OnClickListener {
    public final ConfigHolder holder;
    public final int code;

    public ClickHandler(ConfigHolder holder, int code) {
        this.holder = holder;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        MainActivityOld activity = (MainActivityOld) holder.activity;
        EditText input = (EditText) holder.inputField;
        // Trimmed so spaces around the address neither fail the check nor reach the server.
        String email = input.getText().toString().trim();
        // The keyboard is hidden before validation, so it is closed whichever way the tap ends.
        NumberUtils.hideKeyboard(view, activity);
        // The empty test runs first; an empty input and a malformed one get the same snackbar, and
        // nothing is sent.
        if (email.length() == 0 || !NumberUtils.isValidEmail(email)) {
            activity.showSnackbar(input, activity.getResources().getString(2131951894), 0, 2);
            return;
        }
        ((AVLoadingIndicatorView) holder.loadingView).setVisibility(View.VISIBLE);
        VelretorApi.sendNewPassword(activity, email,
                response -> ((AVLoadingIndicatorView) holder.loadingView).setVisibility(View.GONE),
                new StatusMessageListener(1, view, activity));
    }
}
