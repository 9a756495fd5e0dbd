/*
 * Starts a spring from the map controller, using the activity's camera config, for one of four
 * header actions chosen by mode. It raises the matching static pending flag in UiToggles and then
 * attaches the listener that carries out the action. Mode 0 uses ToggleAllAnimation for the swipe
 * rows. Mode 1, mode 2 and any other value set logoutPending, zoomPending or menuPending and
 * attach a MapUiTask with code 4, 5 or 6.
 */
package favoritesearch;

import app.pricefilter.SearchScreen2;

import android.view.View;

import com.velretor.velretor.MainActivityOld;

import com.facebook.rebound.Spring;

import toggles.UiToggles;

import app.handlers.MapUiTask;

public final class ToggleAllClickListener implements View.OnClickListener {

    /**
     * Fixed at construction; any value above 2 falls through to the menu branch.
     */
    public final int mode;
    public final UiToggles owner;

    public ToggleAllClickListener(UiToggles owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (mode==0) {
            Spring cameraUpdate = ((MainActivityOld) ((SearchScreen2) owner.screen).activity).mapController.createSpring();
            cameraUpdate.setSpringConfig(((MainActivityOld) ((SearchScreen2) owner.screen).activity).mapCameraConfig);
            cameraUpdate.setEndValue(1);
            // The flag is set before the listener is added, and ToggleAllAnimation.run clears it,
            // so the toggle happens once per click.
            UiToggles.toggleAllPending = true;
            cameraUpdate.setEndValue(1);
            cameraUpdate.addListener(new ToggleAllAnimation(this));
       } else if (mode==1) {
            Spring cameraUpdate = ((MainActivityOld) ((SearchScreen2) owner.screen).activity).mapController.createSpring();
            cameraUpdate.setSpringConfig(((MainActivityOld) ((SearchScreen2) owner.screen).activity).mapCameraConfig);
            cameraUpdate.setEndValue(1);
            UiToggles.logoutPending = true;
            cameraUpdate.setEndValue(1);
            cameraUpdate.addListener(new MapUiTask(this,4));
        } else if (mode==2) {
           Spring cameraUpdate = ((MainActivityOld) ((SearchScreen2) owner.screen).activity).mapController.createSpring();
           cameraUpdate.setSpringConfig(((MainActivityOld) ((SearchScreen2) owner.screen).activity).mapCameraConfig);
           cameraUpdate.setEndValue(1);
            UiToggles.zoomPending = true;
           cameraUpdate.setEndValue(1);
           cameraUpdate.addListener(new MapUiTask(this,5));
        } else {
           Spring cameraUpdate = ((MainActivityOld) ((SearchScreen2) owner.screen).activity).mapController.createSpring();
           cameraUpdate.setSpringConfig(((MainActivityOld) ((SearchScreen2) owner.screen).activity).mapCameraConfig);
           cameraUpdate.setEndValue(1);
            UiToggles.menuPending = true;
           cameraUpdate.setEndValue(1);
           cameraUpdate.addListener(new MapUiTask(this,6));
        }
    }

}
