/*
 * Shows the forgot-password screen. Before super.onCreate it locks phones to portrait and lets
 * tablets follow the sensor. It then reads the buildingdetails flag and the email from the
 * launching intent and prefills the email field. It tracks the current contextual action mode so
 * that onPause can close it.
 */
package com.velretor.velretor;

import app.handlers.ActionClickListener;

import utils.NumberUtils;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.ActionMode;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wang.avi.AVLoadingIndicatorView;

import base.BaseActivity;

public class ForgotPasswordActivity extends BaseActivity {
    /**
     * Set while a contextual action mode is running and cleared when that mode finishes; onPause
     * reads it.
     */
    public ActionMode actionMode;
    public EditText emailField;
    public String email;
    public boolean fromBuildingDetails = false;
    public ImageView backButton = null;
    public AVLoadingIndicatorView loadingIndicator = null;
    public Typeface regularFont = null;
    public Typeface boldFont = null;

    @Override
    public final void onActionModeFinished(ActionMode actionMode) {
        super.onActionModeFinished(actionMode);
        this.actionMode = null;
    }

    @Override
    public final void onActionModeStarted(ActionMode actionMode) {
        super.onActionModeStarted(actionMode);
        this.actionMode = actionMode;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Orientation is requested before super.onCreate: 1 is SCREEN_ORIENTATION_PORTRAIT and 10
        // is SCREEN_ORIENTATION_FULL_SENSOR.
        if (!NumberUtils.isTablet(this)) {
            setRequestedOrientation(1);
        } else {
            setRequestedOrientation(10);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        // Defaults to false when the launching intent lacks the buildingdetails extra.
        this.fromBuildingDetails = getIntent().getBooleanExtra("buildingdetails", false);
        // getStringExtra gives null when the extra is absent, and setText(null) then leaves the
        // field empty.
        this.email = getIntent().getStringExtra("email");
        // Both typefaces are loaded from assets and shared by the headline, the subheadline and
        // the email field.
        this.regularFont = Typeface.createFromAsset(getAssets(), "font/font_regular.otf");
        this.boldFont = Typeface.createFromAsset(getAssets(), "font/font_bold.otf");
        ((TextView) findViewById(R.id.headline)).setTypeface(this.boldFont);
        ((TextView) findViewById(R.id.forgotsubheadline)).setTypeface(this.regularFont);
        EditText editText = (EditText) findViewById(R.id.input_email);
        this.emailField = editText;
        editText.setTypeface(this.regularFont);
        this.emailField.setText(this.email);
        this.backButton = (ImageView) findViewById(R.id.back_button);
        this.loadingIndicator = (AVLoadingIndicatorView) findViewById(R.id.avi);
        RelativeLayout forgotPasswordLayout = (RelativeLayout) findViewById(R.id.forgotLayout);
        // The back button is handled by ActionClickListener with code 7.
        this.backButton.setOnClickListener(new ActionClickListener(this, 7));
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Closes any open action mode when the activity leaves the foreground.
        ActionMode actionMode = this.actionMode;
        if (actionMode != null) {
            actionMode.finish();
        }
    }
}
