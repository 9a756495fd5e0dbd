/*
 * Handles clicks for the contact form dialog built by RangeFilter, with kind choosing the action:
 * 0 shows or hides the details text, 1 flips the consent flag and its drawable, 2 validates and
 * submits, and any other value dismisses the dialog. Submission reads every input from the shared
 * RangeFilter and marks each field through its setXxxError method. Only when all checks pass and
 * consent is given does it build a JSON body and queue a JsonPostRequest. The request's result
 * goes to a ResultHandler bound to the same form.
 */
package app.property;

import android.view.View;
import android.widget.TextView;

import app.velretor.api.JsonPostRequest;
import app.velretor.api.ResultHandler;
import retry.RetryPolicy;
import app.delegate2.AnalyticsHolder;
import network.Request;
import app.velretor.poi.PropertyView;
import app.share.FormController;
import base.BaseActivity;

import utils.NumberUtils;

import com.velretor.velretor.R;

import model.GlobalVariables;

import org.json.JSONException;
import org.json.JSONObject;

public final class ContactFormClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; RangeFilter.setListeners passes 0, 1 and 2.
     */
    public final int kind;
    public final RangeFilter form;

    public ContactFormClickListener(RangeFilter rangeFilter, int i) {
        this.kind = i;
        this.form = rangeFilter;
    }

    @Override
    public final void onClick(View view) {
        // Starts as failed so a submit without consent is never sent, whatever the field checks
        // found; only the consent branch copies hasError into it.
        int failed = 1;
        switch (this.kind) {
            case 0: {
                RangeFilter rangeFilter = this.form;
                TextView detailsView = rangeFilter.detailsView;
                // 8 is View.GONE and 0 is View.VISIBLE, so each click flips the details text
                // between hidden and shown.
                if (detailsView.getVisibility() == 8) {
                    rangeFilter.detailsView.setVisibility(0);
                } else {
                    detailsView.setVisibility(8);
                }
                break;
            }
            case 1: {
                RangeFilter rangeFilter = this.form;
                boolean checked = rangeFilter.checked;
                BaseActivity baseActivity = rangeFilter.activity;
                // checked is the flag the submit branch tests, so the drawable and the flag are
                // changed together to stay in step.
                if (checked) {
                    rangeFilter.checkbox.setBackground(baseActivity.getResources().getDrawable(R.drawable.ic_square));
                    rangeFilter.checked = false;
                } else {
                    rangeFilter.checkbox.setBackground(baseActivity.getResources().getDrawable(R.drawable.loadingheart));
                    rangeFilter.checked = true;
                }
                break;
            }
            case 2: {
                RangeFilter rangeFilter = this.form;
                // Hides the keyboard, then runs every check without stopping at the first failure,
                // so all bad fields are marked in one pass.
                NumberUtils.hideKeyboard(rangeFilter.submitButton, rangeFilter.activity);
                boolean isBvs = rangeFilter.isBvs;
                int hasError;
                // Only the isBvs form requires an address: both the stored address and the address
                // field's text must be non-empty; the other form counts the address check as
                // passed.
                if (isBvs) {
                    if (!rangeFilter.address.equals("") && !rangeFilter.addressField.getText().toString().equals("")) {
                        rangeFilter.setAddressError(false);
                        hasError = 0;
                    } else {
                        rangeFilter.setAddressError(true);
                        hasError = 1;
                    }
                } else {
                    hasError = 0;
                }
                if (rangeFilter.nameField.getText().toString().equals("")) {
                    rangeFilter.setNameError(true);
                    hasError = 1;
                } else {
                    rangeFilter.setNameError(false);
                }
                // Email must pass NumberUtils.isValidEmail, while name and phone only need to be
                // non-empty.
                if (!NumberUtils.isValidEmail(rangeFilter.emailField.getText().toString())) {
                    rangeFilter.setEmailError(true);
                    hasError = 1;
                } else {
                    rangeFilter.setEmailError(false);
                }
                if (rangeFilter.phoneField.getText().toString().equals("")) {
                    rangeFilter.setPhoneError(true);
                    hasError = 1;
                } else {
                    rangeFilter.setPhoneError(false);
                }
                // The form is only sent when the consent box is checked
                if (!rangeFilter.checked) {
                    // Without consent the consent control is drawn red and failed stays 1; with
                    // consent its background is cleared and the field results decide. Example: all
                    // fields valid but unchecked gives hasError 0 yet failed 1, so nothing is
                    // sent.
                    rangeFilter.interestedButton.setBackground(rangeFilter.activity.getResources().getDrawable(R.drawable.radial_circle_red));
                } else {
                    rangeFilter.interestedButton.setBackgroundColor(0);
                    failed = hasError;
                }
                if (failed == 0) {
                    // Swaps the footer for the header and progress bar once the form is accepted.
                    rangeFilter.footerLayout.setVisibility(8);
                    rangeFilter.headerLayout.setVisibility(0);
                    rangeFilter.progress.setVisibility(0);
                    String name = rangeFilter.nameField.getText().toString();
                    String email = rangeFilter.emailField.getText().toString();
                    String phone = rangeFilter.phoneField.getText().toString();
                    String address = rangeFilter.address;
                    String bbrAddress = rangeFilter.addressField.getText().toString();
                    String propertyAddress = rangeFilter.addressField.getText().toString();
                    PropertyView propertyView = rangeFilter.listing;
                    String interested = "true";
                    String assessment = "false";
                    // isBvs sends interested "false" and assessment "true" and keeps the typed
                    // address in both address fields; otherwise address is emptied, bbrAddress
                    // copies it afterwards and so is empty too, and propertyAddress is built from
                    // the listing, e.g. street "Main St 1", zip 1000 and city "Town" give "Main St
                    // 1, 1000 Town".
                    if (isBvs) {
                        interested = "false";
                        assessment = "true";
                    } else {
                        address = "";
                        bbrAddress = address;
                        propertyAddress = propertyView.listing.street + ", " + propertyView.listing.zipCode + " " + propertyView.listing.city;
                    }
                    String location = "Skuffesag";
                    String agentRegId = "" + propertyView.listing.agentRegId;
                    // When agentRegId renders as empty or "0", agentId is sent instead and
                    // location stays "Skuffesag"; otherwise location becomes "BVS". Example:
                    // agentRegId 0 with agentId 42 sends "42".
                    if (agentRegId.equals("") || agentRegId.equals("0")) {
                        agentRegId = "" + propertyView.listing.agentId;
                    } else {
                        location = "BVS";
                    }
                    String listingId = "" + propertyView.listing.estateId;
                    ResultHandler resultHandler = new ResultHandler(rangeFilter, 28);
                    JSONObject body = new JSONObject();
                    // A JSONException from any put is only printed and skips the puts after it,
                    // yet the request is still built with the partial body.
                    try {
                        body.put("name", name);
                        body.put("email", email);
                        body.put("phone", phone);
                        body.put("interested", interested);
                        body.put("assessment", assessment);
                        body.put("address", address);
                        body.put("bbrAddress", bbrAddress);
                        body.put("propertyAddress", propertyAddress);
                        body.put("agentRegId", agentRegId);
                        body.put("listingId", listingId);
                        body.put("location", location);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    JSONObject headers = new JSONObject();
                    try {
                        headers.put("Content-Type", "application/json");
                        headers.put("Referer", "https://www.listings.example/home/" + listingId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Both wrappers hold the same ResultHandler (kind 28) bound to this form, and
                    // the listingId goes along with the body.
                    Request request = new JsonPostRequest(new FormController(resultHandler, 8), new AnalyticsHolder(resultHandler, 13), body, listingId);
                    request.retryPolicy = new RetryPolicy(99999);
                    // Queued through the GlobalVariables singleton rather than sent here, so
                    // onClick returns without waiting for a response.
                    GlobalVariables.getInstance().addToRequestQueue(request);
                }
                break;
            }
            default:
                // Any kind other than 0, 1 or 2 dismisses the form's dialog; setListeners only
                // wires 0, 1 and 2.
                this.form.dialog.dismiss();
                break;
        }
    }
}
