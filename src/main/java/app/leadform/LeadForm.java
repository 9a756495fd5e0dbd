/*
 * Holds the views and state of a lead dialog whose click, dismiss and suggestion listeners read
 * and write these public fields directly. toggleConsent flips consentGiven and swaps the checkbox
 * background to match. Each of the four update methods marks one input: passing true sets the
 * customedittext drawable, passing false sets edittext_mark.
 */
package app.leadform;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velretor.velretor.MainActivity;
import com.velretor.velretor.R;

import androidx.appcompat.app.AlertDialog;

public final class LeadForm {
    public AlertDialog.Builder presenter;
    /**
     * Set to the chosen suggestion's id; it must be non-null before submit, since validation calls
     * equals on it, and an empty value counts as no address chosen.
     */
    public String selectedPostalCode;
    public AlertDialog dialog;
    public MainActivity activity;
    public RelativeLayout mainLayout, sidePanel, bottomPanel;
    public ConstraintLayout formPanel, loadingPanel, successPanel;
    public AutoCompleteTextView addressField;
    public EditText nameField, phoneField, emailField;
    public ProgressBar spinner;
    public TextView errorText, titleText;
    public View formOverlay, consentCheckbox, consentLabel;
    /**
     * Defaults to false, so a new form needs one toggle before it can be sent.
     */
    public boolean consentGiven;

    /**
     * Each call inverts the flag, so two taps restore both the original state and the original
     * drawable.
     */
    public final void toggleConsent() {
        if (this.consentGiven) {
            this.consentCheckbox.setBackground(this.activity.getResources().getDrawable(R.drawable.ic_checkbox_unselected));
            this.consentGiven = false;
        } else {
            this.consentCheckbox.setBackground(this.activity.getResources().getDrawable(R.drawable.ic_checkbox_selected));
            this.consentGiven = true;
        }
    }

    /**
     * The email, name and phone methods below repeat this pattern and differ only in the field
     * they mark.
     */
    public final void updateAddressBackground(boolean invalid) {
        if (!invalid) {
            AutoCompleteTextView autoCompleteTextView = this.addressField;
            autoCompleteTextView.setBackground(this.activity.getResources().getDrawable(R.drawable.edittext_mark));
            return;
        }
        AutoCompleteTextView autoCompleteTextView = this.addressField;
        autoCompleteTextView.setBackground(this.activity.getResources().getDrawable(R.drawable.customedittext));
    }

    public final void updateEmailBackground(boolean invalid) {
        if (!invalid) {
            EditText field = this.emailField;
            field.setBackground(this.activity.getResources().getDrawable(R.drawable.edittext_mark));
            return;
        }
        EditText field = this.emailField;
        field.setBackground(this.activity.getResources().getDrawable(R.drawable.customedittext));
    }

    public final void updateNameBackground(boolean invalid) {
        if (!invalid) {
            EditText field = this.nameField;
            field.setBackground(this.activity.getResources().getDrawable(R.drawable.edittext_mark));
            return;
        }
        EditText field = this.nameField;
        field.setBackground(this.activity.getResources().getDrawable(R.drawable.customedittext));
    }

    public final void updatePhoneBackground(boolean invalid) {
        if (!invalid) {
            EditText field = this.phoneField;
            field.setBackground(this.activity.getResources().getDrawable(R.drawable.edittext_mark));
            return;
        }
        EditText field = this.phoneField;
        field.setBackground(this.activity.getResources().getDrawable(R.drawable.customedittext));
    }
}
