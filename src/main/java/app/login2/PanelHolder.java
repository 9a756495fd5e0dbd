/*
 * Handles clicks on the login dialog, with mode choosing the action. Modes 0 to 4 build an
 * AnimationFrame from the activity's map controller spring and camera config, set a flag on the
 * shared DynamicDelegate and start the frame with a completion handler; any other mode opens
 * ForgotPasswordActivity. PanelViews wires help to 0, close to 1, back to 2, menu to 3, the
 * remember checkbox to 4 and the sign-up label to 5.
 */
package app.login2;

import app.search.ActionHandler;

import app.handlers.MapUiTask;

import utils.NumberUtils;

import app.delegate.DynamicDelegate;

import android.content.Intent;
import android.view.View;

import com.velretor.velretor.ForgotPasswordActivity;

import app.animation.AnimationFrame;

public final class PanelHolder implements View.OnClickListener {
    public final int mode;

    public final DynamicDelegate screen;

    public PanelHolder(DynamicDelegate dynamicDelegate, int i) {
        this.mode = i;
        this.screen = dynamicDelegate;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            // Modes 0 to 3 differ only in the flag set, flagA to flagD, and in the code, 11 to 14,
            // given with this holder and the clicked view to ActionHandler.
            case 0:
                {
                    DynamicDelegate delegate = screen;
                    // delegate.target must be a PanelViews with activity set, which
                    // PanelViews.show does before wiring this listener.
                    AnimationFrame frame =
                            new AnimationFrame(((PanelViews) delegate.target).activity.mapController.createSpring());
                    frame.setConfig(((PanelViews) delegate.target).activity.mapCameraConfig);
                    frame.setFactor(1.0d);
                    delegate.flagA = true;
                    frame.setFactor(1.0d);
                    frame.start(new ActionHandler(this, view, 11));
                    return;
                }
            case 1:
                {
                    DynamicDelegate delegate = screen;
                    AnimationFrame frame =
                            new AnimationFrame(((PanelViews) delegate.target).activity.mapController.createSpring());
                    frame.setConfig(((PanelViews) delegate.target).activity.mapCameraConfig);
                    frame.setFactor(1.0d);
                    delegate.flagB = true;
                    frame.setFactor(1.0d);
                    frame.start(new ActionHandler(this, view, 12));
                    return;
                }
            case 2:
                {
                    DynamicDelegate delegate = screen;
                    AnimationFrame frame =
                            new AnimationFrame(((PanelViews) delegate.target).activity.mapController.createSpring());
                    frame.setConfig(((PanelViews) delegate.target).activity.mapCameraConfig);
                    frame.setFactor(1.0d);
                    delegate.flagC = true;
                    frame.setFactor(1.0d);
                    frame.start(new ActionHandler(this, view, 13));
                    return;
                }
            case 3:
                {
                    DynamicDelegate delegate = screen;
                    AnimationFrame frame =
                            new AnimationFrame(((PanelViews) delegate.target).activity.mapController.createSpring());
                    frame.setConfig(((PanelViews) delegate.target).activity.mapCameraConfig);
                    frame.setFactor(1.0d);
                    delegate.flagD = true;
                    frame.setFactor(1.0d);
                    frame.start(new ActionHandler(this, view, 14));
                    return;
                }
            case 4:
                {
                    DynamicDelegate delegate = screen;
                    AnimationFrame frame =
                            new AnimationFrame(((PanelViews) delegate.target).activity.mapController.createSpring());
                    frame.setConfig(((PanelViews) delegate.target).activity.mapCameraConfig);
                    frame.setFactor(1.0d);
                    // Mode 4 sets clickPending instead and completes through MapUiTask with code
                    // 1, not through ActionHandler.
                    delegate.clickPending = true;
                    frame.setFactor(1.0d);
                    frame.start(new MapUiTask(this, 1));
                    return;
                }
            // Reached by mode 5 and by any other value.
            default:
                {
                    DynamicDelegate delegate = screen;
                    Intent iNew =
                            new Intent(
                                    ((PanelViews) delegate.target).activity,
                                    ForgotPasswordActivity.class);
                    // Non-empty text that NumberUtils.isValidEmail accepts is passed on as the
                    // email extra; otherwise the screen opens without one.
                    if (((PanelViews) delegate.target).usernameField.getText().length() > 0) {
                        PanelViews views = (PanelViews) delegate.target;
                        if (NumberUtils.isValidEmail(views.usernameField.getText().toString())) {
                            PanelViews holder = (PanelViews) delegate.target;
                            iNew.putExtra("email", holder.usernameField.getText().toString());
                        }
                    }
                    // The buildingdetails flag is added on every path, with or without an email.
                    iNew.putExtra("buildingdetails", true);
                    ((PanelViews) delegate.target).activity.startActivity(iNew);
                    return;
                }
        }
    }
}
