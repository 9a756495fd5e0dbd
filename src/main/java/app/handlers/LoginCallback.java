/*
 * Reacts to the outcome of an external login for MainActivityOld. onError and onCancel show a
 * failure snackbar and hide the loading indicator, and onError also clears the cached token.
 * onSuccess saves remember-me as "true" and queues a secured request that exchanges the login
 * token with the API. onResponse passes a JSON token response to VelretorApi.handleTokenResponse,
 * with the login-in-progress flag set around it. It then sets the SmartLock-ignore preference from
 * remember-me.
 */
package app.handlers;

import android.view.View;

import app.velretor.api.VelretorApi;
import app.velretor.api.SecuredRequest;
import app.delegate.DynamicDelegate;
import app.prefs.AppPreferences;
import retry.RetryPolicy;

import auth.LoginException;
import auth.LoginResultCallback;
import facebook.LoginToken;
import auth.TokenCache;
import login.LoginOutcome;
import network.ResourceFactory;

import com.velretor.velretor.MainActivityOld;
import com.velretor.velretor.R;

import model.GlobalVariables;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoginCallback implements LoginResultCallback, ResourceFactory {

	public final MainActivityOld activity;

	public LoginCallback(MainActivityOld act) {
		activity = act;
	}

	@Override
	public void onError(LoginException exception) {
		// The current token is cleared first, so every error path leaves no cached token behind.
		TokenCache.holder.getInstance().setCurrent(null, true);

		// An exception without a message is treated as a general login failure.
		if (exception.getMessage() != null && exception.getMessage().contains("Error validating access token")) {
			// An expired access token gets its own message. Every other error falls to the generic
			// failure text.
			activity.showSnackbar(activity.navigationHelper.loadingIndicator, activity.getString(R.string.login_session_expired), 0, 2);
			activity.navigationHelper.loadingIndicator.setVisibility(View.GONE);
		} else {
			try {
				activity.showSnackbar(activity.navigationHelper.loadingIndicator, activity.getString(R.string.login_failed), 0, 2);
				activity.navigationHelper.loadingIndicator.setVisibility(View.GONE);
			} catch (Exception err) { }
		}
	}

	@Override
	public void onSuccess(LoginOutcome result) {
		LoginToken accessToken = result.accessToken;
		// The string "true" stored here is what onResponse later compares against to decide on
		// SmartLock.
		activity.prefsHelper.getClass(); AppPreferences.saveRememberMe(activity, "true");
		// The token is appended to the query string exactly as it stands.
		String url = "https://api.listings.example/api/ExternalLogin/ExchangeFacebookToken?token=" + accessToken.token;
		SecuredRequest req = new SecuredRequest(url, new DynamicDelegate(activity, 11), new SearchCallback(activity), activity, 1);
		req.retryPolicy = new RetryPolicy(99999);
		GlobalVariables.getInstance().addToRequestQueue(req);
	}

	@Override
	public void onResponse(Object response) {
		JSONObject jobject = null;
		jobject = (JSONObject) response;
		String resp = jobject.toString();

        try {
            activity.prefsHelper.getClass();
            // The in-progress flag brackets applyLoginResponse. If a JSONException is thrown the
            // catch clears the flag before the method returns early.
            AppPreferences.setLoginInProgress(activity, true);
            // Any JSONException thrown here skips the flag resets below and lands in the catch.
            VelretorApi.handleTokenResponse(activity, jobject);
            activity.accountHelper.getClass();
            activity.prefsHelper.getClass();
            AppPreferences.setLoginInProgress(activity, false);
            activity.prefsHelper.getClass();
            AppPreferences.setLoginRequested(activity, false);
        } catch (JSONException e) {
            e.printStackTrace();
            AppPreferences.setLoginInProgress(activity, false);
            AppPreferences.setLoginRequested(activity, false);
            try {
                activity.showSnackbar(activity.navigationHelper.loadingIndicator, activity.getString(R.string.login_failed), 0, 2);
                activity.navigationHelper.loadingIndicator.setVisibility(View.GONE);
            } catch (Exception err) { }
            // Returning here skips the SmartLock update, so a failed exchange leaves that
            // preference as it was.
            return;
        }

        // Remember-me "true" turns SmartLock back on; any other value sets it to be ignored. A
        // null value throws inside the try and leaves the preference unchanged.
        try {
            activity.prefsHelper.getClass();
            if (AppPreferences.getRememberMe(activity).equals("true")) {
                activity.prefsHelper.getClass();
                AppPreferences.setIgnoreSmartLock(activity, false);
            } else {
                activity.prefsHelper.getClass();
                AppPreferences.setIgnoreSmartLock(activity, true);
            }
        } catch (Exception e) {

        }

	}

	@Override
	public void onCancel() {
		try {
			activity.showSnackbar(activity.navigationHelper.loadingIndicator, activity.getString(R.string.login_failed), 0, 2);
			activity.navigationHelper.loadingIndicator.setVisibility(View.GONE);
		} catch (Exception err) { }
	}

	/**
	 * addr and pass are not stored, so this behaves like the one-argument constructor.
	 */
	public LoginCallback(MainActivityOld act, String addr, String pass) {
		activity = act;
	}

}
