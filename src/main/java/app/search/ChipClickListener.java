/*
 * Routes clicks on the drawer's chip views to DrawerState.updateChipStates. Every id takes the
 * same path, so each click flips the chip held in the state's x field between shown and cleared.
 */
package app.search;

import android.view.View;

public final class ChipClickListener
implements View.OnClickListener {
    public final int id;
    public final DrawerState state;

    public ChipClickListener(DrawerState state, int n) {
        this.id = n;
        this.state = state;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            default: {
                DrawerState drawerState = this.state;
                drawerState.updateChipStates();
                return;
            }
            case 0: 
        }
        DrawerState drawerState = this.state;
        drawerState.updateChipStates();
    }
}
