/*
 * Routes a view click to one of several unrelated actions, chosen by the variant fixed at
 * construction. The target object is cast to whatever type that variant expects, so a listener
 * built with a mismatched target throws ClassCastException on the first click. Variants 0, 3 and
 * 12 load the terms page into a new WebView and hand a dialog builder to LinkWebViewClient, which
 * shows the dialog only when the page finishes loading. Other variants toggle a watchlist entry,
 * request a new password, forward the click to another listener, close or dismiss dialogs behind
 * an ErrorReporter guard, or rebuild the map markers from saved listings and animate the camera to
 * them.
 */
package app.handlers;

import androidx.appcompat.app.AlertDialog;
import alert.DialogController;

import analytics.AnalyticsTracker;

import com.facebook.rebound.Spring;

import app.velretor.api.VelretorApi;

import app.auth.LoginPanel;

import tutorial.BackupResultSink;

import app.index.ItemIndex;

import errors.ErrorReporter;

import dialogs.DialogFragmentBase;

import app.leadform.LeadForm;

import app.listing3.ActionHolder;
import app.cards.ListingItem;

import app.cards.MapItem;

import app.map2.MapActions;
import app.map2.MapHelper;

import control.MapController;

import app.messaging.ConfigHolder;

import dialogs.DialogHolder;

import app.prefs.AppPreferences;

import app.listing3.ListViewHolder;
import app.listing3.ListingHolder;
import app.listing3.ListingViewHolder;

import app.map.ActivityStyler;

import app.delegate.CancellableTask;

import utils.NumberUtils;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;

import com.velretor.velretor.ForgotPasswordActivity;
import com.velretor.velretor.MainActivity;
import com.velretor.velretor.MainActivityOld;
import com.velretor.velretor.R;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.model.TileOverlay;

import fab.FloatingActionButton;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import model.GlobalVariables;

/**
 * Click listener whose behaviour is chosen by {@code variant}; {@code target}
 * holds the object the chosen behaviour works on.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch of onClick. Values 0 to 12 each have their own branch, and any other
     * value runs the default spring branch.
     */
    public final int variant;
    /**
     * The object the chosen branch casts and works on. For example it is a MainActivityOld for 0,
     * a LeadForm for 3, an ActionHolder for 5, a ConfigHolder for 9 and the default, and a
     * MainActivity for 12.
     */
    public final Object target;

    /**
     * The argument order is target first, variant second.
     */
    public ActionClickListener(final Object b, final int variant) {
        this.variant = variant;
        this.target = b;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.variant) {
            case 0:{
                // The terms dialog is built here but not shown. LinkWebViewClient variant 0 shows
                // it from onPageFinished and reaches the activity through this listener's target,
                // which is why this listener, not the activity, is passed as owner.
                final AlertDialog.Builder dialog = new AlertDialog.Builder((MainActivityOld)this.target);
                dialog.setTitle(2131952651);
                final WebView webView = new WebView((MainActivityOld) this.target);
                ((WebView)webView).loadUrl("https://www.property-portal.example/vilkaar-og-betingelser?site=selvsalg");
                ((WebView)webView).setWebViewClient(new LinkWebViewClient(this, webView, dialog, 0));
                return;
            }
            case 1:{
                ((MainActivityOld)((MapUiTask)this.target).target).openContextMenu(view);
                return;
            }
            case 2:{
                final FloatingActionButton floatingActionButton = (FloatingActionButton)this.target;
                // Forwards to the button's own listener x, passing the button rather than the
                // clicked view. Nothing happens when x is null.
                final View.OnClickListener x = floatingActionButton.x;
                if (x != null) {
                    x.onClick((View)floatingActionButton);
                }
                return;
            }
            case 3:{
                final LeadForm leadForm = (LeadForm)this.target;
                // Consent is toggled before the appConfig check, so it changes even when no terms
                // dialog follows.
                leadForm.toggleConsent();
                final MainActivity activity = leadForm.activity;
                if (activity.appConfig == null) {
                    return;
                }
                final AlertDialog.Builder dialog2 = new AlertDialog.Builder(activity);
                dialog2.setTitle(2131952651);
                // Here the owner is the activity itself, with LinkWebViewClient variant 5. That
                // variant also hides the activity's bottom panel container when the page is shown.
                final WebView webView2 = new WebView((Context)activity);
                ((WebView)webView2).loadUrl("https://www.property-portal.example/vilkaar-og-betingelser?site=selvsalg");
                ((WebView)webView2).setWebViewClient(new LinkWebViewClient(activity, webView2, dialog2, 5));
                return;
            }
            case 4:{
                final BackupResultSink backupResultSink = (BackupResultSink)this.target;
                final com.getkeepsafe.taptargetview.TapTargetView.Listener tracker = backupResultSink.tracker;
                // The sink itself is passed to the tap-target listener. Nothing happens when no
                // tracker is set.
                if (tracker != null) {
                    tracker.onTargetClick(backupResultSink);
                }
                return;
            }
            case 5:{
                final ActionHolder actionHolder = (ActionHolder)this.target;
                // saved works as a toggle. An unsaved listing is saved and marked saved, with no
                // login check on this path; a saved one is removed below.
                if (!actionHolder.saved) {
                    actionHolder.save();
                    actionHolder.saved = true;
                }
                else {
                    // This getClass() call only dereferences preferences, so it throws
                    // NullPointerException when that is null. Its result is unused, and the
                    // session lookup itself is static.
                    actionHolder.activity.preferences.getClass();
                    if (AppPreferences.getLoginSession((Context)actionHolder.activity) == null) {
                        // Not logged in: remember the pending action and ask for login first.
                        final ListingItem listing = actionHolder.listing;
                        // saved stays true and nothing is removed on this path. The request is
                        // recorded only in the two pending fields and the new bottom sheet.
                        listing.pendingAction = 1;
                        listing.pendingSource = 1;
                        actionHolder.activity.bottomSheetController = new LoginPanel(1, listing, actionHolder.activity);
                        return;
                    }
                    final GlobalVariables appState = actionHolder.activity.appState;
                    // States 1, 0 and 4 each make one row VISIBLE and another GONE on the holder
                    // for that screen. Any other state, or a null holder, changes no layout, but
                    // the removal below still runs.
                    final int state = appState.state;
                    if (state == 1) {
                        final ListViewHolder listViewHolder = appState.listViewHolder;
                        if (listViewHolder != null) {
                            listViewHolder.shareRow.setVisibility(0);
                            listViewHolder.favoriteRow.setVisibility(8);
                        }
                    }
                    else if (state == 0) {
                        final ListingHolder listingHolder = appState.listingHolder;
                        if (listingHolder != null) {
                            listingHolder.leftLayout.setVisibility(0);
                            listingHolder.rightLayout.setVisibility(8);
                        }
                    }
                    else if (state == 4) {
                        final ListingViewHolder listingViewHolder = appState.listingViewHolder;
                        if (listingViewHolder != null) {
                            listingViewHolder.removeLayout.setVisibility(0);
                            listingViewHolder.actionLayout.setVisibility(8);
                        }
                    }
                    final MainActivity activity = actionHolder.activity;
                    final ListingItem listingItem = actionHolder.listing;
                    // The final false argument is passed as is; its meaning lies in VelretorApi.
                    VelretorApi.removeWatchlistItem(activity, null, listingItem.details.estateId, view, false);
                    // The icon tint, saved = false and onRemoved() run right after the removal
                    // call, without waiting for any result from it.
                    actionHolder.icon.setColorFilter(Color.parseColor("#5a626b"));
                    actionHolder.saved = false;
                    actionHolder.onRemoved();
                }
                return;
            }
            case 6:{
                // The cancel is skipped when ErrorReporter reports a crash for this object. Any
                // Throwable from cancel is reported instead of propagating out of the click.
                if (!ErrorReporter.isCrashing((Object)this)) {
                    try {
                        ((CancellableTask)this.target).cancel();
                    }
                    catch (Throwable t) {
                        ErrorReporter.report((Object)this, t);
                    }
                }
                return;
            }
            case 7:{
                final ForgotPasswordActivity forgotPasswordActivity = (ForgotPasswordActivity)this.target;
                // The indicator is shown before the request and hidden again in both the success
                // callback and the error callback.
                forgotPasswordActivity.loadingIndicator.setVisibility(0);
                // Trimming keeps spaces typed around the address out of the request and out of the
                // toast text.
                final String email = forgotPasswordActivity.emailField.getText().toString().trim();
                final boolean isResend = forgotPasswordActivity.fromBuildingDetails;
                // A new password goes to the address; the screen then closes, back to the login.
                VelretorApi.sendNewPassword(forgotPasswordActivity, email, response -> {
                    forgotPasswordActivity.loadingIndicator.setVisibility(8);
                    Toast.makeText(forgotPasswordActivity, "Vi har sendt en ny adgangskode til " + email, Toast.LENGTH_LONG).show();
                    forgotPasswordActivity.finish();
                }, error -> {
                    // On failure the screen stays open, and a snackbar anchored on the email field
                    // shows the failure string.
                    forgotPasswordActivity.loadingIndicator.setVisibility(8);
                    Snackbar.make(forgotPasswordActivity.emailField, forgotPasswordActivity.getString(R.string.password_forgotten_failure), Snackbar.LENGTH_LONG).show();
                });
                return;
            }
            case 8:{
                // Uses the same guard-and-report pattern as variant 6, applied to closing the
                // dialog fragment.
                if (!ErrorReporter.isCrashing((Object)this)) {
                    try {
                        ((DialogFragmentBase)this.target).close();
                    }
                    catch (Throwable t) {
                        ErrorReporter.report((Object)this, t);
                    }
                }
                return;
            }
            case 9:{
                // Rebuilds map items from the watchlist page's homes, replacing savedIds.
                final MapController mapController = ((MainActivity)((ConfigHolder)this.target).activity).mapController;
                final MainActivity activity2 = (MainActivity)mapController.activity;
                // The drawer is closed first, whether or not a camera update results below.
                activity2.drawerLayout.closeDrawer(8388613);
                final ArrayList list = new ArrayList();
                // Every item in the controller's ConfigHolder must be a ListingItem. Its position,
                // id and property type become one MapItem, with the street as its label.
                final Iterator iterator = ((ArrayList)((ConfigHolder)mapController.configHolder).items).iterator();
                while (iterator.hasNext()) {
                    final ListingItem savedListing = (ListingItem)iterator.next();
                    final MapItem mapItem = new MapItem(savedListing.latitude, savedListing.longitude, savedListing.id, savedListing.propertyType);
                    mapItem.label = savedListing.street;
                    list.add(mapItem);
                }
                activity2.savedIds = list;
                // Bounds are built only for a non-empty list, with 100 dp of padding converted to
                // pixels. An exception here is swallowed and leaves cameraUpdate as it was, which
                // may be null or an earlier value.
                if (activity2.savedIds.size() > 0) {
                    try {
                        final MapHelper clusterController = activity2.clusterController;
                        final int padding = NumberUtils.dpToPx((Context)activity2, 100);
                        clusterController.getClass();
                        mapController.cameraUpdate = MapHelper.buildBoundsForList(padding, activity2, activity2.savedIds);
                    }
                    catch (Exception ex) {}
                }
                // Without a camera update the map is left untouched, even though savedIds was
                // already replaced above.
                if ((CameraUpdate)mapController.cameraUpdate != null) {
                    final TileOverlay heatmapOverlay = activity2.heatmapOverlay;
                    if (heatmapOverlay != null) {
                        // The whole map is cleared only when the heatmap was visible. The overlay
                        // is then hidden and removed either way.
                        if (heatmapOverlay.isVisible()) {
                            activity2.googleMap.clear();
                        }
                        activity2.heatmapOverlay.setVisible(false);
                        activity2.heatmapOverlay.remove();
                    }
                    activity2.mapOverlayController.hintView.setVisibility(8);
                    activity2.mapOverlayController.hintText.setVisibility(8);
                    activity2.mapHelper.getClass();
                    MapActions.clearAll(activity2);
                    mapController.setActive(true);
                    activity2.toggleDetailsPanel(true, null);
                    // pendingMarkers, selectedIds and eventBus are emptied before the loop. Each
                    // then gains one entry per saved item: its id in pendingMarkers, the item in
                    // selectedIds, and an id-to-item mapping in eventBus.
                    final ArrayList pendingMarkers = activity2.pendingMarkers;
                    ((List)pendingMarkers).clear();
                    // The camera animation starts before the markers are rebuilt. It uses the
                    // update computed above, which may be one left over from an earlier run.
                    activity2.googleMap.animateCamera((CameraUpdate)mapController.cameraUpdate);
                    final HashSet selectedIds = activity2.selectedIds;
                    selectedIds.clear();
                    final ItemIndex eventBus = activity2.eventBus;
                    eventBus.clear();
                    // The cluster items are replaced by the saved list and re-clustered before the
                    // main view is reset.
                    activity2.clusterManager.clearItems();
                    for (int k = 0; k < activity2.savedIds.size(); ++k) {
                        ((List)pendingMarkers).add(((MapItem)activity2.savedIds.get(k)).id);
                        selectedIds.add((MapItem)activity2.savedIds.get(k));
                        eventBus.put(((MapItem)activity2.savedIds.get(k)).id, (MapItem)activity2.savedIds.get(k));
                    }
                    activity2.clusterManager.addItems(activity2.savedIds);
                    activity2.clusterManager.cluster();
                    ActivityStyler.resetMainView(activity2);
                }
                return;
            }
            case 10:{
                if (!ErrorReporter.isCrashing((Object)this)) {
                    try {
                        ((DialogHolder)this.target).dialog.dismiss();
                    }
                    catch (Throwable t) {
                        ErrorReporter.report((Object)this, t);
                    }
                }
                return;
            }
            case 11:{
                final DialogController dialogController = (DialogController)this.target;
                Message message;
                // Only a button with a stored message sends one. Message.obtain sends a copy, so
                // the stored message stays available for later clicks. A click on any other view
                // sends nothing here but still triggers the dismissal below.
                if (view == dialogController.positiveButton && (message = dialogController.positiveMessage) != null) {
                    message = Message.obtain(message);
                }
                else if (view == dialogController.negativeButton && dialogController.negativeMessage != null) {
                    message = Message.obtain(dialogController.negativeMessage);
                }
                else if (view == dialogController.neutralButton && dialogController.neutralMessage != null) {
                    message = Message.obtain(dialogController.neutralMessage);
                }
                else {
                    message = null;
                }
                if (message != null) {
                    message.sendToTarget();
                }
                // Ask the handler to dismiss the dialog after any button.
                dialogController.handler.obtainMessage(1, (Object)dialogController.dialog).sendToTarget();
                return;
            }
            case 12:{
                // Works like variant 0 but for MainActivity, using LinkWebViewClient variant 4.
                // That variant also hides the bottom panel container before the dialog is shown.
                final AlertDialog.Builder dialog3 = new AlertDialog.Builder((MainActivity)this.target);
                dialog3.setTitle(2131952651);
                final WebView webView3 = new WebView((MainActivity) this.target);
                ((WebView)webView3).loadUrl("https://www.property-portal.example/vilkaar-og-betingelser?site=selvsalg");
                ((WebView)webView3).setWebViewClient(new LinkWebViewClient(this, webView3, dialog3, 4));
                return;
            }
            default:{
                final ConfigHolder animator = (ConfigHolder)this.target;
                // A new spring gets the activity's camera config and end value 1.0. submitPending
                // is a static flag on ConfigHolder, so it applies to every instance and is set
                // before the MapUiTask listener with variant 9 is attached.
                final Spring frame = ((MainActivityOld)animator.activity).mapController.createSpring();
                frame.setSpringConfig(((MainActivityOld)animator.activity).mapCameraConfig);
                frame.setEndValue(1.0);
                ConfigHolder.submitPending = true;
                frame.setEndValue(1.0);
                frame.addListener(new MapUiTask(this, 9));
                return;
            }
        }
    }
}
