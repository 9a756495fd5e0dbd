/*
 * Runs one of several unrelated background jobs chosen by kind, with holder, secondary and payload
 * holding untyped inputs whose types depend on kind. Several branches block on a future, a
 * Callable or a Glide request, then hand the result to another thread through runOnUiThread, a
 * Handler or a SettableFuture. Other branches parse map search JSON into MapItem markers, deliver
 * a network Request's result or error, build text layouts, start or track WorkManager work, and
 * toggle constraint proxy components from a broadcast. A slot holding the wrong type for its kind
 * fails with ClassCastException.
 */
package app.work;

import app.search.FormHelper;

import app.messaging.MessagingHelper;

import app.background.ProxyEnabler;

import app.velretor.api.ActionRunnable;

import network.Request;
import network.ErrorListener;
import network.ErrorEvent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.Layout;
import android.text.StaticLayout;

import androidx.work.impl.WorkDatabase;
import androidx.work.Logger;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.futures.SettableFuture;

import app.listing3.ListingAdapter5;

import com.velretor.velretor.MainActivity;
import com.velretor.velretor.MainActivityOld;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.loader.ListingLoader;

import workmanager.WorkerHolder;
import worker.WorkerCallback;
import worker.WorkerRunner;

import app.cards.MapItem;
import app.cards.ListingItem;

import async.AsyncResult;
import java.util.concurrent.Callable;
import async.AsyncHolder;

import app.background2.RunnableTask;

import com.google.common.util.concurrent.ListenableFuture;

import tutorial.BackupResultSink;
import tutorial.TutorialStep;

import app.maps.DelayedRunnable;

import app.prefs.AppPreferences;

public final class BackgroundTask implements Runnable {
    /**
     * Selects the branch in run; any value other than 0 to 8 uses the default broadcast branch.
     */
    public final int kind;
    /**
     * Per-kind slot: for example, the optional RunnableTask follow-up for 4, the WorkerRunner for
     * 8, the Handler for 6 and the PendingResult for the default branch.
     */
    public Object holder;
    /**
     * Per-kind slot: for example, the Request for 4, the Callable for 6, the JSONObject for 3 and
     * the Intent for the default branch.
     */
    public Object secondary;
    /**
     * Per-kind slot: for example, the FormHelper delivery for 4, the result SettableFuture for 8,
     * the work id string for 0, 1 and 7, and the MapItem output list for 3.
     */
    public Object payload;

    /**
     * Unless the request is canceled, delivers either the result or the error, then marks the
     * request finished unless the response
     * is intermediate, and finally runs the optional follow-up task.
     */
    private void deliverResponse() {
        // A canceled request is finished with "canceled" and the method returns early, so neither
        // listener nor the follow-up task runs.
        if (((Request) this.secondary).isCanceled()) {
            ((Request) this.secondary).finish("canceled");
            return;
        }
        FormHelper delivery = (FormHelper) this.payload;
        // A null listener field means success, so pendingValue goes to the request's own
        // deliverResponse; otherwise the field holds the ErrorEvent.
        ErrorEvent error = (ErrorEvent) delivery.listener;
        if (error == null) {
            ((Request) this.secondary).deliverResponse(delivery.pendingValue);
        } else {
            Request request = (Request) this.secondary;
            ErrorListener errorListener;
            // The error listener is read under request.lock and called outside it; if it is null,
            // the error is dropped without notice.
            synchronized (request.lock) {
                errorListener = request.errorListener;
            }
            if (errorListener != null) {
                errorListener.onErrorResponse(error);
            }
        }
        // initialized marks an intermediate response: the request gets a marker instead of finish,
        // so it stays open.
        if (((FormHelper) this.payload).initialized) {
            ((Request) this.secondary).addMarker("intermediate-response");
        } else {
            ((Request) this.secondary).finish("done");
        }
        // The follow-up runs last, after delivery and finish, and is skipped when holder is null.
        final RunnableTask task = (RunnableTask) this.holder;
        if (task != null) {
            task.run();
        }
    }

    /**
     * Sets only kind; the public slots stay null until assigned.
     */
    public BackgroundTask(final int kind) {
        this.kind = kind;
    }

    /**
     * Takes the slots in holder, secondary, payload order.
     */
    public BackgroundTask(final Object holder, final Object secondary, final Object payload, final int kind) {
        this.kind = kind;
        this.holder = holder;
        this.secondary = secondary;
        this.payload = payload;
    }

    /**
     * Takes the same slots in secondary, payload, holder order; the boolean only selects this
     * overload and is not stored.
     */
    public BackgroundTask(final Object secondary, Object payload, final Object holder, final int kind, final boolean b) {
        this.kind = kind;
        this.secondary = secondary;
        this.payload = payload;
        this.holder = holder;
    }

    @Override
    public void run() {
        // The default branch sits before case 0 in the source but still matches only kinds that
        // have no case of their own.
        switch (this.kind) {
            case 8: {
                final SettableFuture result = (SettableFuture) this.payload;
                final WorkerRunner workerRunner = (WorkerRunner) this.holder;
                // get on secondary blocks until the prerequisite future finishes; its failure,
                // cancellation or interruption, like any exception from startWork, completes
                // result exceptionally instead of starting work.
                try {
                    ((ListenableFuture) this.secondary).get();
                    final Logger logger = Logger.get();
                    final String tag = WorkerRunner.LOG_TAG;
                    final String workerClassName = workerRunner.workSpec.workerClassName;
                    logger.debug(tag, "Starting work for " + workerClassName);
                    // The future returned by startWork is kept on the runner as workerFuture and
                    // also set as the value of result.
                    result.set(workerRunner.workerFuture = workerRunner.worker.startWork());
                } catch (Throwable t) {
                    result.setException(t);
                }
                return;
            }
            case 7: {
                // executed starts true and stays true when get is interrupted or fails, so the
                // callback still receives true for the work id in payload.
                boolean executed = true;
                try {
                    executed = (Boolean) ((ListenableFuture) this.holder).get();
                } catch (InterruptedException ex) {
                } catch (ExecutionException ex2) {
                }
                ((WorkerCallback) this.secondary).onExecuted((String) this.payload, executed);
                return;
            }
            case 5: {
                final ListingItem listingItem = (ListingItem) this.secondary;
                // An interrupted or failed load posts ActionRunnable 24 to the UI thread instead;
                // other exceptions escape run.
                try {
                    // Glide loads imageUrl as a bitmap sized screenWidth by half of it, for
                    // example 1080 by 540, blocking until it is done; the bitmap is stored on the
                    // item and passed to RunnableTask 19 on the UI thread.
                    final Bitmap bitmap = listingItem.photo = (Bitmap) com.bumptech.glide.Glide.with(((ListingAdapter5) this.holder).activity).asBitmap().load(listingItem.imageUrl).submit(MainActivityOld.screenWidth, MainActivityOld.screenWidth / 2).get();
                    ((ListingAdapter5) this.holder).activity.runOnUiThread(new RunnableTask(19, this, bitmap, false));
                } catch (InterruptedException | ExecutionException ex3) {
                    ((ListingAdapter5) this.holder).activity.runOnUiThread(new ActionRunnable(this, 24));
                }
                return;
            }
            case 6: {
                // call stays null when the Callable throws, so the Handler still receives an
                // AsyncResult with code 1 and the payload holder, carrying null.
                Object call = null;
                try {
                    call = ((Callable) this.secondary).call();
                } catch (Exception ex4) {
                }
                ((Handler) this.holder).post(new AsyncResult(1, (AsyncHolder) this.payload, call));
                return;
            }
            case 3: {
                final ListingLoader loader = (ListingLoader) this.holder;
                final MainActivity mainActivity = (MainActivity) loader.target;
                final MainActivity mainActivity2 = (MainActivity) loader.target;
                try {
                    // A missing or malformed field throws JSONException, which ends parsing;
                    // MapItems already added stay in payload.
                    final JSONArray jsonArray = ((JSONObject) this.secondary).getJSONArray("results");
                    // refreshMap copies loader.paused, and routeVisible is reset so it ends true
                    // only if some kept result has itemType 1.
                    mainActivity2.refreshMap = loader.paused;
                    mainActivity2.routeVisible = false;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        final JSONObject jsonObject = jsonArray.getJSONObject(i);
                        final long long1 = jsonObject.getLong("id");
                        // Hidden ids are filtered only when appState exists, a login session is
                        // stored and hiddenIds is non-null; the long id is boxed to Long for
                        // contains.
                        if (mainActivity2.appState != null) {
                            mainActivity2.preferences.getClass();
                            if (AppPreferences.getLoginSession(mainActivity2) != null) {
                                final ArrayList hiddenIds = mainActivity2.appState.hiddenIds;
                                if (hiddenIds != null && hiddenIds.contains(long1)) {
                                    continue;
                                }
                            }
                        }
                        // A result is kept only when latitude is within 54.23 to 58.05 and
                        // longitude within 6.9 to 15.3, bounds inclusive; for example, 55.0, 12.5
                        // is kept and 55.0, 16.0 is dropped.
                        final double double1 = jsonObject.getDouble("latitude");
                        final double double2 = jsonObject.getDouble("longitude");
                        // skip coordinates outside the supported map area
                        if (!(double1 < 54.23) && !(double1 > 58.05) && !(double2 < 6.9) && !(double2 > 15.3)) {
                            final int int1 = jsonObject.getInt("propertyType");
                            final int int2 = jsonObject.getInt("itemType");
                            // itemType 1 entries add no marker; they only set routeVisible.
                            if (int2 == 1) {
                                mainActivity2.routeVisible = true;
                            } else {
                                final boolean boolean1 = jsonObject.getBoolean("isPremiumAgent");
                                final int int3 = jsonObject.getInt("priceChangePercentTotal");
                                // Other entries become MapItems with position, id, property type,
                                // item type and total price change percent, marked highlighted
                                // when isPremiumAgent is true.
                                final MapItem mapItem = new MapItem(double1, double2, long1, int1, int2, int3);
                                mapItem.highlighted = boolean1;
                                ((ArrayList) this.payload).add(mapItem);
                            }
                        }
                    }
                } catch (JSONException ex5) {
                    ex5.printStackTrace();
                }
                // The UI-thread ActionRunnable with code 2 is posted once after the loop, whether
                // parsing succeeded or stopped on a JSON error.
                mainActivity2.runOnUiThread(new ActionRunnable(this, 2));
                return;
            }
            case 4: {
                this.deliverResponse();
                return;
            }
            case 2: {
                // Text wraps to the measured width minus padding on both sides, for example 600 -
                // 2 * 24 = 552; after both layouts are built, DelayedRunnable 27 is scheduled on
                // the TutorialStep.
                final int width = ((BackupResultSink) this.holder).getMeasuredWidth() - ((BackupResultSink) this.holder).padding * 2;
                ((BackupResultSink) this.holder).titleLayout = new StaticLayout(((BackupResultSink) this.holder).title, ((BackupResultSink) this.holder).titlePaint, width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
                // Title is left-aligned and message centered; without a message, messageLayout is
                // reset to null so no earlier layout remains.
                if (((BackupResultSink) this.holder).message != null) {
                    ((BackupResultSink) this.holder).messageLayout = new StaticLayout(((BackupResultSink) this.holder).message, ((BackupResultSink) this.holder).messagePaint, width, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
                } else {
                    ((BackupResultSink) this.holder).messageLayout = null;
                }
                ((TutorialStep) this.secondary).schedule(new DelayedRunnable(this, 27));
                return;
            }
            // Starts the work id in payload on the WorkerHolder's processor, passing the
            // MessagingHelper held in holder.
            case 1: {
                ((WorkerHolder) this.secondary).processor.start((String) this.payload, (MessagingHelper) this.holder);
                return;
            }
            default: {
                // Handles a constraint proxy update broadcast; each extra defaults to false, so a
                // missing key disables that proxy.
                final BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult) this.holder;
                final Context context = (Context) this.payload;
                final Intent intent = (Intent) this.secondary;
                try {
                    final boolean booleanExtra = intent.getBooleanExtra("KEY_BATTERY_NOT_LOW_PROXY_ENABLED", false);
                    final boolean booleanExtra2 = intent.getBooleanExtra("KEY_BATTERY_CHARGING_PROXY_ENABLED", false);
                    final boolean booleanExtra3 = intent.getBooleanExtra("KEY_STORAGE_NOT_LOW_PROXY_ENABLED", false);
                    final boolean booleanExtra4 = intent.getBooleanExtra("KEY_NETWORK_STATE_PROXY_ENABLED", false);
                    final Logger logger = Logger.get();
                    final String tag = Logger.tagWithPrefix("ConstrntProxyUpdtRecvr");
                    logger.debug(tag, "Updating proxies: (BatteryNotLowProxy (" + booleanExtra + "), BatteryChargingProxy (" + booleanExtra2 + "), StorageNotLowProxy (" + booleanExtra3 + "), NetworkStateProxy (" + booleanExtra4 + "), ");
                    // Each proxy is addressed as a nested class name under CONSTRAINT_PROXY and
                    // switched to its own flag.
                    ProxyEnabler.setEnabled(context, ProxyEnabler.CONSTRAINT_PROXY + "$BatteryNotLowProxy", booleanExtra);
                    ProxyEnabler.setEnabled(context, ProxyEnabler.CONSTRAINT_PROXY + "$BatteryChargingProxy", booleanExtra2);
                    ProxyEnabler.setEnabled(context, ProxyEnabler.CONSTRAINT_PROXY + "$StorageNotLowProxy", booleanExtra3);
                    ProxyEnabler.setEnabled(context, ProxyEnabler.CONSTRAINT_PROXY + "$NetworkStateProxy", booleanExtra4);
                    return;
                } finally {
                    // finish sits in finally, so the broadcast's pending result is released even
                    // if logging or a setEnabled call throws.
                    pendingResult.finish();
                }
            }
            case 0: {
                // Looks up the spec by the work id in payload; unknown ids and specs without
                // constraints are ignored.
                final WorkSpec workSpec = ((WorkDatabase) this.secondary).workSpecDao().getWorkSpec((String) this.payload);
                if (workSpec != null && workSpec.hasConstraints()) {
                    // Under the tracker lock, the spec is indexed by id and added to
                    // constrainedSpecs, and the whole collection is handed to
                    // constraintsTracker.replace.
                    synchronized (((ConstrainedWorkTracker) this.holder).lock) {
                        ((ConstrainedWorkTracker) this.holder).specsById.put((String) this.payload, workSpec);
                        ((ConstrainedWorkTracker) this.holder).constrainedSpecs.add(workSpec);
                        final ConstrainedWorkTracker tracker = (ConstrainedWorkTracker) this.holder;
                        tracker.constraintsTracker.replace(tracker.constrainedSpecs);
                    }
                }
                return;
            }
        }
    }
}
