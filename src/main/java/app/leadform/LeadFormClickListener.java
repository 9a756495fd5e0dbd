/*
 * Handles every click in the lead dialog, with the mode given at construction choosing the action.
 * Mode 0 toggles consent and offers a mail chooser to a fixed contact address, 1 and 2 only toggle
 * consent, 3 validates and submits the lead, and 4 or any other value dismisses the dialog.
 * Submission reads the LeadForm's fields and marks each input through its update method. Only when
 * all checks pass and consent is given does it queue a request on the app's shared request queue.
 */
package app.leadform;

import utils.NumberUtils;

import app.pricefilter.ResponseHandler;
import app.velretor.api.FormPostRequest;
import app.velretor.api.RefreshHandler;

import network.Request;
import text.StringUtils;
import retry.RetryPolicy;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velretor.velretor.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import model.GlobalVariables;

public final class LeadFormClickListener implements View.OnClickListener {
    public final int mode;
    public final LeadForm target;

    public LeadFormClickListener(LeadForm leadForm, int mode) {
        this.mode = mode;
        this.target = leadForm;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                LeadForm leadForm = this.target;
                leadForm.toggleConsent();
                Context context = leadForm.activity;
                Intent intent = new Intent("android.intent.action.SENDTO");
                intent.setType("message/rfc822");
                intent.setData(Uri.parse("mailto:"));
                intent.putExtra("android.intent.extra.EMAIL", new String[]{"kontakt@acme.example"});
                intent.putExtra("android.intent.extra.SUBJECT", "");
                try {
                    // If no app can take the mail intent, ActivityNotFoundException is caught and
                    // the click ends quietly.
                    context.startActivity(Intent.createChooser(intent, "Send mail..."));
                    return;
                } catch (ActivityNotFoundException unused) {
                    return;
                }
            case 1:
                this.target.toggleConsent();
                return;
            case 2:
                this.target.toggleConsent();
                return;
            case 3:
                LeadForm form = this.target;
                NumberUtils.hideKeyboard(form.mainLayout, form.activity);
                // Every check runs even after a failure, so all invalid fields are highlighted at
                // once, not just the first.
                boolean invalid = false;
                // The address passes only when a suggestion id is set and the text box is not
                // empty; typed text alone is not enough.
                if (!form.selectedPostalCode.equals("") && !form.addressField.getText().toString().equals("")) {
                    form.updateAddressBackground(false);
                } else {
                    form.updateAddressBackground(true);
                    invalid = true;
                }
                // Each stage copies the flag so far and can only raise it; a valid address with an
                // empty name gives true from here on.
                boolean invalidAfterName = invalid;
                if (form.nameField.getText().toString().equals("")) {
                    form.updateNameBackground(true);
                    invalidAfterName = true;
                } else {
                    form.updateNameBackground(false);
                }
                boolean invalidAfterEmail = invalidAfterName;
                if (!NumberUtils.isValidEmail(form.emailField.getText().toString())) {
                    form.updateEmailBackground(true);
                    invalidAfterEmail = true;
                } else {
                    form.updateEmailBackground(false);
                }
                boolean invalidAfterPhone = invalidAfterEmail;
                if (form.phoneField.getText().toString().equals("")) {
                    form.updatePhoneBackground(true);
                    invalidAfterPhone = true;
                } else {
                    form.updatePhoneBackground(false);
                }
                // Without consent the lead is never sent
                if (!form.consentGiven) {
                    // Missing consent highlights the overlay and forces invalid whatever the field
                    // checks gave; with consent the overlay is cleared and the accumulated result
                    // decides.
                    form.formOverlay.setBackground(form.activity.getResources().getDrawable(R.drawable.circle_overlay));
                    invalid = true;
                } else {
                    form.formOverlay.setBackgroundColor(0);
                    invalid = invalidAfterPhone;
                }
                if (!invalid) {
                    // Switches to the loading panel and spinner before the request is queued.
                    form.successPanel.setVisibility(View.GONE);
                    form.loadingPanel.setVisibility(View.VISIBLE);
                    form.spinner.setVisibility(View.VISIBLE);
                    try {
                        // URLEncoder uses form encoding, so "Anna Lee" becomes "Anna+Lee" and "@"
                        // becomes %40.
                        String name = URLEncoder.encode(form.nameField.getText().toString(), "UTF-8");
                        String phone = URLEncoder.encode(form.phoneField.getText().toString(), "UTF-8");
                        String address = URLEncoder.encode(form.addressField.getText().toString(), "UTF-8");
                        String email = URLEncoder.encode(form.emailField.getText().toString(), "UTF-8");
                        // The current time in milliseconds serves as the lead id, so two submits
                        // in the same millisecond would share it.
                        String leadId = "" + System.currentTimeMillis();
                        // The phone fills three parameters and the email two: one plain value
                        // each, the rest as consent fields.
                        String query = "campaign_id=YOUR_CAMPAIGN_ID&lead-kilde=Acme&lead-kilde-kodeord=YOUR_LEAD_SOURCE_PASSWORD&leadid=" + leadId + "&kampagne=Acme&tlf1=" + phone + "&fornavn=" + name + "&full-address=" + address + "&samtykke-tlf=" + phone + "&samtykke-sms-mms=" + phone + "&samtykke-mail=" + email + "&email=" + email + "&api_token=YOUR_API_TOKEN";
                        ResponseHandler responseHandler = new ResponseHandler(form, 2);
                        // One ResponseHandler is wrapped twice and passed in both handler
                        // positions, so the same object receives whichever outcome the request
                        // reports.
                        Request request = new FormPostRequest(1, StringUtils.concat("https://leadvalidator.dk/api/in/v1?", query), null, new RefreshHandler(responseHandler), new RefreshHandler(responseHandler), 1);
                        request.retryPolicy = new RetryPolicy(99999);
                        // The request goes onto the queue held by the GlobalVariables singleton,
                        // and the click returns without waiting for it.
                        GlobalVariables.getInstance().addToRequestQueue(request);
                        return;
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        return;
                    }
                } else {
                    return;
                }
            case 4:
                // Modes 4 and default both only dismiss, which also fires any dismiss listener set
                // on the dialog.
                this.target.dialog.dismiss();
                return;
            default:
                this.target.dialog.dismiss();
                return;
        }
    }
}
