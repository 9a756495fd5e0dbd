/*
 * Handles three clicks on a sign-up panel, chosen by the type given: closing the panel, submitting
 * the account form, and opening the terms page. Submission checks the fields in a fixed order and
 * shows only the first failure. When every check passes, it builds a JSON body and queues a
 * create-account request on the shared request queue.
 */
package app.auth;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import analytics.AnalyticsHolder;
import app.velretor.api.UserListRequest;
import app.delegate.DynamicDelegate;
import app.search.filter.BankSettings;
import app.handlers.LinkWebViewClient;
import network.Request;
import retry.RetryPolicy;
import text.StringUtils;
import ui.AlertBuilder;
import utils.NumberUtils;

import com.velretor.velretor.MainActivity;

import model.GlobalVariables;

import org.json.JSONException;
import org.json.JSONObject;

public final class FormClickListener implements View.OnClickListener {
    public final int type;
    public final SignUpPanel owner;

    public FormClickListener(SignUpPanel signUpPanel, int i) {
        this.type = i;
        this.owner = signUpPanel;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                SignUpPanel signUpPanel = this.owner;
                // The back button's position is saved on the activity before the panel hides, but
                // only in layout mode 0.
                if (signUpPanel.layoutMode == 0) {
                    MainActivity mainActivity = signUpPanel.activity;
                    mainActivity.pendingX = (int) signUpPanel.backButton.getX();
                    mainActivity.pendingY = (int) signUpPanel.backButton.getY();
                }
                signUpPanel.hide();
                return;
            case 1:
                SignUpPanel signUpPanel2 = this.owner;
                MainActivity mainActivity2 = signUpPanel2.ownerActivity;
                NumberUtils.hideKeyboard(view, mainActivity2);
                // errors becomes 1 at the first failed check, and each later check also requires
                // it to be 0, so one message shows at a time; e.g. a bad email plus an unticked
                // terms box shows only the email message.
                int errors;
                // An empty field and one that fails the email format check give the same message.
                if (StringUtils.getLength(signUpPanel2.emailField) <= 0 || !NumberUtils.isValidEmail(signUpPanel2.emailField.getText().toString())) {
                    signUpPanel2.showError(mainActivity2.getResources().getString(2131951894));
                    errors = 1;
                } else {
                    errors = 0;
                }
                if (StringUtils.getLength(signUpPanel2.passwordField) <= 0 && errors == 0) {
                    signUpPanel2.showError(mainActivity2.getResources().getString(2131951896));
                    errors = 1;
                }
                // The confirmation must be non-empty and must equal the password text exactly,
                // case included.
                if ((StringUtils.getLength(signUpPanel2.confirmField) <= 0 || !signUpPanel2.passwordField.getText().toString().equals(signUpPanel2.confirmField.getText().toString())) && errors == 0) {
                    signUpPanel2.showError(mainActivity2.getResources().getString(2131951896));
                    errors = 1;
                }
                if (!signUpPanel2.termsBox.isChecked() && errors == 0) {
                    signUpPanel2.showError(mainActivity2.getResources().getString(2131951900));
                    errors = 1;
                }
                if (errors == 0) {
                    // Visibility 0 shows the progress view while the request runs.
                    signUpPanel2.progressView.setVisibility(0);
                    AnalyticsHolder analyticsHolder = signUpPanel2.activity.analyticsTracker;
                    if (analyticsHolder != null) {
                        analyticsHolder.logCreateAccount("main_drawer");
                    }
                    String obj = signUpPanel2.emailField.getText().toString();
                    String obj2 = signUpPanel2.passwordField.getText().toString();
                    signUpPanel2.confirmField.getText().toString();
                    boolean isChecked = signUpPanel2.newsletterBox.isChecked();
                    EditText editText = signUpPanel2.emailField;
                    JSONObject jSONObject = new JSONObject();
                    try {
                        // The body always sends profile 1 and terms true; terms is true here
                        // because the unticked case stopped earlier.
                        jSONObject.put("email", obj);
                        jSONObject.put("password", obj2);
                        jSONObject.put("profile", 1);
                        jSONObject.put("terms", true);
                        jSONObject.put("newsletter", isChecked);
                    } catch (JSONException e) {
                        // A JSONException is only printed, and the request is still sent with
                        // whatever fields were added.
                        e.printStackTrace();
                    }
                    MainActivity mainActivity3 = signUpPanel2.activity;
                    // The email, password and email field go to the response handler as well as
                    // into the body.
                    Request userListRequest = new UserListRequest(new BankSettings(mainActivity3, signUpPanel2.dialogHost, obj, obj2, editText), new DynamicDelegate(mainActivity3, 9), jSONObject, mainActivity3);
                    userListRequest.retryPolicy = new RetryPolicy(99999);
                    GlobalVariables.getInstance().addToRequestQueue(userListRequest);
                }
                return;
            default:
                SignUpPanel signUpPanel3 = this.owner;
                MainActivity mainActivity4 = signUpPanel3.ownerActivity;
                // Hides the keyboard, shows progress and loads the terms page in a WebView; the
                // LinkWebViewClient receives both the web view and the alert builder.
                NumberUtils.hideKeyboard(view, mainActivity4);
                signUpPanel3.progressView.setVisibility(0);
                AlertBuilder alertBuilder = new AlertBuilder(mainActivity4);
                alertBuilder.setTitle(2131952651);
                WebView webView = new WebView(mainActivity4);
                webView.loadUrl("https://www.homes.example/vilkaar-og-betingelser?site=selvsalg");
                webView.setWebViewClient(new LinkWebViewClient(signUpPanel3, webView, alertBuilder, 3));
                return;
        }
    }
}
