/*
 * Gives several screens their touch handling through one listener whose mode, fixed at
 * construction, decides both how target is cast and what happens. Mode 1 and the default toggle
 * password visibility when the trailing icon is tapped. Mode 4 turns a SwipeBackLayout's
 * pull-to-back on or off from the direction of each drag step, and modes 6 and 7 let a WebPanel be
 * dragged down and closed. Modes 0, 2, 3 and 5 react to short taps or a release. Modes 0, 3, 6 and
 * 7 can consume the touch, while the others always return false so the view still gets it.
 */
package app.handlers;

import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;

import app.background.MultiTaskHandler;
import app.velretor.poi.PoiFilterPanel;
import app.velretor.poi.WebPanel;
import app.login.ItemSource;
import app.login.LoginForm;
import app.pricefilter.FilterPanelController;
import app.pricefilter.SearchScreen;
import app.settings.SearchNavigator;

import app.login2.PanelViews;

import com.velretor.velretor.MainActivity;
import com.velretor.velretor.MainActivityOld;

import swipeBackLibrary.SwipeBackLayout;

public final class TouchActionListener implements View.OnTouchListener {
    public final int mode;
    public final Object target;

    public TouchActionListener(final Object obj, final int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        switch (this.mode) {
            case 4: {
                // The last raw coordinates are kept on the layout itself: DOWN sets the starting
                // point, and each MOVE measures travel from the previous event, not from the
                // start.
                final int action = motionEvent.getAction();
                final SwipeBackLayout layout = (SwipeBackLayout) this.target;
                if (action == 0) {
                    layout.lastY = motionEvent.getRawY();
                    layout.lastX = motionEvent.getRawX();
                } else if (motionEvent.getAction() == 2) {
                    layout.newY = motionEvent.getRawY();
                    final float newX = motionEvent.getRawX();
                    // Example: a step from (100, 50) to (130, 55) gives offsetX 30 and offsetY 5.
                    layout.offsetY = Math.abs(layout.newY - layout.lastY);
                    layout.lastY = layout.newY;
                    // Horizontal travel since the previous event, always non-negative.
                    layout.offsetX = Math.abs(newX - layout.lastX);
                    layout.lastX = newX;
                    // pull-to-back depends on the drag edge and the dominant drag direction
                    final int ordinal = layout.dragEdge.ordinal();
                    // Edge ordinals 1 and 3 enable pull-to-back when the step is more vertical
                    // than horizontal, so the example above disables it for them, while ordinals 0
                    // and 2 enable it.
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                if (ordinal != 3) {
                                    // Any other ordinal leaves the setting as it was.
                                    return false;
                                }
                                layout.setEnablePullToBack(layout.offsetY > layout.offsetX);
                                return false;
                            }
                        } else {
                            layout.setEnablePullToBack(layout.offsetY > layout.offsetX);
                            return false;
                        }
                    }
                    // This runs for ordinals 0 and 2 only: enabled only when horizontal travel
                    // exceeds vertical.
                    boolean b = false;
                    if (layout.offsetY < layout.offsetX) {
                        b = true;
                    }
                    layout.setEnablePullToBack(b);
                }
                // Always false, so the view underneath still handles the drag.
                return false;
            }

            case 1: {
                if (motionEvent.getAction() == 1) { // 2 = ACTION_MOVE, 1 = ACTION_UP
                    // The target is a MultiTaskHandler whose target is the PanelViews. The hit
                    // zone is the right-hand strip of the field, twice as wide as its right
                    // compound drawable: for a 600 px field and a 48 px icon, x of 504 or more
                    // toggles.
                    final MultiTaskHandler handler = (MultiTaskHandler) this.target;
                    // tap on the trailing drawable toggles the password visibility
                    if (motionEvent.getX() >= (((PanelViews) handler.target).passwordField.getWidth()
                            - ((PanelViews) handler.target).passwordField
                            .getCompoundDrawables()[2]
                            .getBounds().width() * 2
                    )) {
                        final PanelViews panelViews = (PanelViews) handler.target;
                        // passwordVisible holds the current state. Hiding restores a masking
                        // transformation and sets one icon; showing removes the transformation and
                        // sets the other icon. In both cases the flag is flipped afterwards.
                        if (panelViews.passwordVisible) {
                            panelViews.passwordField
                                    .setTransformationMethod(new PasswordTransformationMethod());
                            ((PanelViews) handler.target).passwordField
                                    .setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131231820, 0);
                            ((PanelViews) handler.target).passwordVisible = false;
                        } else {
                            panelViews.passwordField
                                    .setTransformationMethod(null);
                            ((PanelViews) handler.target).passwordField
                                    .setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131231821, 0);
                            ((PanelViews) handler.target).passwordVisible = true;
                        }
                    }
                }
                // Returning false passes the touch on to the field itself.
                return false;
            }

            case 5: {
                if (1 == motionEvent.getAction()) { // 2 = ACTION_MOVE, 1 = ACTION_UP

                    // clear the search field and reset the category
                    final PoiFilterPanel poiFilterPanel = (PoiFilterPanel) this.target;
                    poiFilterPanel.searchField.setText("");
                    // Both steps run on release anywhere on the view, and the touch is not
                    // consumed.
                    poiFilterPanel.selectCategory(-1);
                }
                return false;
            }

            case 6: {
                final WebPanel webPanel = (WebPanel) this.target;
                switch (motionEvent.getAction()) {
                    case 0: {
                        view.getX();
                        motionEvent.getRawX();
                        // The offset between the view's top and the finger is kept so the view
                        // follows the finger without jumping; the results of getX and getRawX are
                        // not used.
                        webPanel.slideOffset = view.getY() - motionEvent.getRawY();
                        break;
                    }
                    default: {
                        // Other actions, such as cancel, are not consumed and leave the offset
                        // unchanged.
                        return false;
                    }
                    case 1: {
                        // Example: the view at y 0 is touched at rawY 900, so slideOffset is -900.
                        // Released at rawY 1150, the top would be at 250, which is over 200, so
                        // the panel is hidden. Released at 1050, the top would be at 150, so the
                        // view snaps back to 0.
                        if (motionEvent.getRawY() + webPanel.slideOffset > 200.0f) {
                            // slide down and hide
                            webPanel.placeholderView.setVisibility(View.GONE);
                            // Hiding here means hiding the placeholder and footer and loading
                            // about:blank; the dragged view keeps its current y.
                            webPanel.webView.loadUrl("about:blank");
                            webPanel.footerView.setVisibility(View.GONE);
                        } else {
                            // bounce back
                            view.animate().y(0f).setDuration(0L).start();
                        }
                        // the drag offset is taken again on release
                        view.getX();
                        motionEvent.getRawX();
                        // The offset is recomputed from the release position, so the next drag
                        // starts from fresh values.
                        webPanel.slideOffset = view.getY() - motionEvent.getRawY();
                        break;
                    }
                    case 2: {
                        motionEvent.getRawY();
                        // Each MOVE places the view immediately (duration 0) at the finger's y
                        // plus the stored offset.
                        view.animate().y(motionEvent.getRawY() + webPanel.slideOffset)
                                .setDuration(0L).start();
                        break;
                    }
                }
                return true;
            }

            case 7: {
                // Same drag-to-close gesture as mode 6, with the same 200 px threshold, but
                // closing goes through hideWebPanel.
                final WebPanel webPanel = (WebPanel) this.target;
                switch (motionEvent.getAction()) {
                    case 0: {
                        view.getX();
                        motionEvent.getRawX();
                        webPanel.slideOffset = view.getY() - motionEvent.getRawY();
                        break;
                    }
                    case 1: {
                        if (motionEvent.getRawY() + webPanel.slideOffset > 200f) {
                            webPanel.hideWebPanel();
                        } else {
                            // bounce back
                            view.animate()
                                    .y(0)
                                    .setDuration(0)
                                    .start();
                        }
                        // the drag offset is taken again on release
                        view.getX();
                        motionEvent.getRawX();
                        webPanel.slideOffset = view.getY() - motionEvent.getRawY();
                        break;
                    }
                    case 2: {
                        motionEvent.getRawY();
                        final float offset = webPanel.slideOffset;

                        // drop down
                        view.animate()
                                .y(motionEvent.getRawY() + webPanel.slideOffset)
                                .setDuration(0)
                                .start();
                        break;
                    }
                    default: {
                        return false;
                    }
                }
                // DOWN, UP and MOVE are consumed, so the view's own touch handling does not run
                // for them.
                return true;
            }

            case 2: {
                final int action = motionEvent.getAction();
                final FilterPanelController controller = (FilterPanelController) this.target;
                switch (action) {
                    case MotionEvent.ACTION_DOWN: {
                        // DOWN stores the time on the controller, and an UP within 1000 ms of it
                        // counts as a tap.
                        controller.lastUpdated = System.currentTimeMillis();
                    } break;
                    case MotionEvent.ACTION_UP:{
                        long now = System.currentTimeMillis();
                        // Example: DOWN at 5000 ms and UP at 5800 ms collapses the panel, but UP
                        // at 6200 ms does not. Other actions are ignored.
                        if(now - controller.lastUpdated < 1000) {

                            controller.draggingPanel.collapse();
                        }
                    } break;
                }
                // Never consumed, so the panel still receives the gesture.
                return false;
            }

            // a short tap hides the overlay shade and closes the action menu
            case 0 : {
                final MainActivityOld mainActivity = (MainActivityOld) this.target;
                if (motionEvent.getAction() == 0) { // 0 = ACTION_DOWN
                    mainActivity.lastClickTime = System.currentTimeMillis();
                } else if (motionEvent.getAction() == 1) { // 1 = ACTION_UP
                    System.currentTimeMillis();
                    // A tap counts only when UP comes less than 200 ms after DOWN. With DOWN at
                    // 1000, UP at 1150 closes the shade and menu, but UP at 1200 does not, because
                    // the comparison is strict.
                    long expectedTime = mainActivity.lastClickTime + 200L;
                    long currentTime = System.currentTimeMillis();

                    if (expectedTime > currentTime) {
                        mainActivity.overlayShade.setVisibility(View.GONE);
                        mainActivity.actionMenu.close(true);
                    }
                } else {
                    // Only DOWN and UP are consumed; other actions return false.
                    return false;
                }
                return true;
            }

            case 3: {
                if (motionEvent.getAction() == 1) { // 1 = ACTION_UP
                    final SearchScreen searchScreen = (SearchScreen) this.target;
                    // On release, and only when the saved search is empty, the search controller
                    // is shown and then hidden at once; the raw coordinates are read but not used.
                    final MainActivity mainActivity = searchScreen.activity;

                    // only when no search is saved
                    if (SearchNavigator.getSavedSearch(mainActivity).equals("")) {
                        motionEvent.getRawX();
                        motionEvent.getRawY();
                        searchScreen.activity.searchController.show();
                        searchScreen.activity.searchController.hide();
                    }
                }
                // Every action is consumed in this mode, whether or not anything was done.
                return true;
            }

            default : {
                if (motionEvent.getAction() == 1) { // 2 = ACTION_MOVE, 1 = ACTION_UP
                    // Same toggle and hit zone as mode 1, but on a LoginForm, where the
                    // validUsername flag holds whether the password is shown: true masks it again,
                    // false reveals it.
                    final ItemSource itemSource = (ItemSource) this.target;
                    // tap on the trailing drawable toggles the password visibility
                    if (motionEvent.getX() >= (((LoginForm) itemSource.items).passwordField.getWidth()
                            - ((LoginForm) itemSource.items).passwordField
                            .getCompoundDrawables()[2]
                            .getBounds().width() * 2
                    )) {
                        final LoginForm loginForm = (LoginForm) itemSource.items;
                        if (loginForm.validUsername) {
                            loginForm.passwordField
                                    .setTransformationMethod(new PasswordTransformationMethod());
                            ((LoginForm) itemSource.items).passwordField
                                    .setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131231820, 0);
                            ((LoginForm) itemSource.items).validUsername = false;
                        } else {
                            loginForm.passwordField
                                    .setTransformationMethod(null);
                            ((LoginForm) itemSource.items).passwordField
                                    .setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131231821, 0);
                            ((LoginForm) itemSource.items).validUsername = true;
                        }
                    }
                }
                // Returning false passes the touch on to the field itself.
                return false;
            }
        }
    }
}
