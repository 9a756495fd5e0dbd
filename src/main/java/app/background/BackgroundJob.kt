/*
 * Runs one of five unrelated jobs, picked by taskKind: saving work progress to the work database,
 * turning a listing search response into details for the UI thread, classifying an app event with
 * a model, closing a cascading submenu before performing an item's action, or starting an insets
 * animation. The four untyped fields carry each job's inputs, and run casts them to the types the
 * chosen job needs. A job built with objects of the wrong types therefore fails with
 * ClassCastException only when it runs, not when it is built.
 */
package app.background

import android.animation.ValueAnimator
import android.view.View
import app.menu.CascadingMenuInfo as d_2
import app.menu.CascadingMenuState as e_2
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuItemImpl
import app.insets.InsetsAnimationDispatch
import androidx.core.view.WindowInsetsAnimationCompat.BoundsCompat as n0_2
import androidx.core.view.WindowInsetsAnimationCompat as v0_2
import androidx.work.WorkInfo
import androidx.work.impl.WorkDatabase
import androidx.work.impl.model.WorkProgress
import app.cards.ListingDetails
import app.concurrent.ResultFuture
import errors.ErrorReporter
import app.facebook.FacebookSdk
import app.identity.AppInfo
import app.ml.ModelManager
import app.velretor.api.DispatchRunnable
import app.velretor.api.TaskDispatcher
import app.suggestedevents.EventViewHolder
import app.suggestedevents.FeatureExtractor
import app.suggestedevents.PredictionHistory
import app.ui.callback.CallbackAdapter
import com.velretor.velretor.MainActivity
import java.util.ArrayList
import java.util.Locale
import java.util.Objects
import java.util.UUID
import org.json.JSONException
import org.json.JSONObject

/**
 * Inputs by kind: 0 takes database, work UUID, progress Data and future; 1 takes dispatcher,
 * response JSON, list to fill and activity; 2 takes prediction key, view holder, feature JSON and
 * event name; 3 takes callback adapter, optional submenu info, menu item and menu builder; any
 * other kind takes animator, view, animation and bounds, all in first-to-fourth order.
 */
class BackgroundJob(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val taskKind: Int
) : Runnable {

    // Same fields, but with the first value passed last
    constructor(second: Any?, third: Any?, fourth: Any?, first: Any?, taskKind: Int, reordered: Boolean) :
        this(first, second, third, fourth, taskKind)

    override fun run() {
        when (taskKind) {
            0 -> {
                val future = fourth as ResultFuture
                val workUuid = second as UUID
                val workId = workUuid.toString()
                val TAG = androidx.work.Logger.tagWithPrefix("WorkProgressUpdater")
                val logger = androidx.work.Logger.get()
                workUuid.toString()
                val params = third as androidx.work.Data
                Objects.toString(params)
                logger.debug(TAG, "Updating progress for $workUuid (${Objects.toString(params)})")
                val workDatabase = first as WorkDatabase
                // The spec lookup and the progress insert share one transaction, which is marked
                // successful only when the spec exists, so the missing-spec path ends the
                // transaction without committing.
                workDatabase.beginTransaction()
                try {
                    val entry = workDatabase.workSpecDao().getWorkSpec(workId)
                    if (entry != null) {
                        // Progress is stored only while the work is RUNNING; in any other state
                        // the update is dropped with a warning, but the future still completes
                        // normally with null.
                        if (entry.state == WorkInfo.State.RUNNING) {
                            val info = WorkProgress(workId, params)
                            workDatabase.workProgressDao().insert(info)
                        } else {
                            androidx.work.Logger.get().warning(TAG, "Ignoring setProgressAsync(...). WorkSpec ($workId) is not in a RUNNING state.")
                        }
                        future.set(null)
                        workDatabase.setTransactionSuccessful()
                    } else {
                        // Thrown when no spec exists for the id; the catch below turns it into a
                        // failed future instead of letting it escape run.
                        throw IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.")
                    }
                } catch (error: Throwable) {
                    try {
                        androidx.work.Logger.get().error(TAG, "Error updating Worker progress", error)
                        future.setException(error)
                    } catch (inner: Throwable) {
                        // If logging or failing the future throws, the transaction is closed here
                        // before rethrowing, because the endTransaction after the catch is then
                        // skipped.
                        workDatabase.endTransaction()
                        throw inner
                    }
                }
                workDatabase.endTransaction()
            }
            1 -> {
                // The caller's list is filled in place, and that same list is handed to the UI
                // thread afterwards.
                val details = third as ArrayList<ListingDetails>
                try {
                    val results = (second as JSONObject).getJSONArray("results")
                    for (i in 0 until results.length()) {
                        val urls = ArrayList<String>()
                        val item = results.getJSONObject(i)
                        val itemId = item.getInt("id")
                        // A missing or malformed images array is ignored for that item only; the
                        // item keeps its id and any URLs read before the failure.
                        try {
                            val images = item.getJSONArray("images")
                            for (j in 0 until images.length()) {
                                urls.add(images.getJSONObject(j).getString("url"))
                            }
                        } catch (e: Exception) {
                        }
                        // Every detail ends up with at least one element in imageUrls, because an
                        // item without images gets a single blank entry.
                        if (urls.size == 0) {
                            urls.add("")
                        }
                        val detail = ListingDetails()
                        detail.estateId = itemId
                        detail.imageUrls = urls
                        details.add(detail)
                    }
                } catch (e: JSONException) {
                    // A JSON error outside the images block stops the loop, but the items already
                    // parsed are still dispatched below.
                    e.printStackTrace()
                }
                (fourth as MainActivity).runOnUiThread(DispatchRunnable(0, first as TaskDispatcher, details))
            }
            2 -> {
                val eventName = fourth as String
                // The whole job is skipped when ErrorReporter.isObjectCrashing reports this
                // instance.
                if (ErrorReporter.isObjectCrashing(this)) return
                try {
                    // The app name, lowercased with the default locale, serves as the application
                    // id for both feature extractors.
                    val appName = AppInfo.getAppName(FacebookSdk.getApplicationContext()) ?: throw NullPointerException("null cannot be cast to non-null type java.lang.String")
                    val applicationId = appName.lowercase(Locale.getDefault())
                    val ref = FeatureExtractor.getDenseFeatures(applicationId, third as JSONObject)
                    val viewHolder = second as EventViewHolder
                    var prefix: String? = null
                    // Button text is optional: if EventViewHolder is flagged or reading it throws,
                    // prefix stays null and is passed that way to getTextFeature.
                    if (!ErrorReporter.isObjectCrashing(EventViewHolder::class.java)) {
                        try {
                            prefix = viewHolder.buttonText
                        } catch (th: Throwable) {
                            ErrorReporter.handleThrowable(EventViewHolder::class.java, th)
                        }
                    }
                    val event = FeatureExtractor.getTextFeature(eventName, prefix, applicationId)
                    // No prediction is made without dense features. One dense row and one text row
                    // go in, so the first returned category belongs to this event; it is recorded
                    // under the key in first, and only categories other than "other" are also
                    // passed to recordEvent.
                    if (ref != null) {
                        val category = ModelManager.predict(2, arrayOf(ref), arrayOf(event))
                        if (category != null) {
                            val eventCategory = category[0]
                            PredictionHistory.addPrediction(first as String, eventCategory)
                            if (eventCategory != "other") {
                                EventViewHolder.processedViews
                                FeatureExtractor.recordEvent(eventCategory, eventName, ref)
                            }
                        }
                    }
                } catch (exception: Exception) {
                } catch (th: Throwable) {
                    // Ordinary exceptions are dropped silently; only other throwables are reported
                    // to ErrorReporter for this job.
                    ErrorReporter.handleThrowable(this, th)
                }
            }
            3 -> {
                val subMenu = second as d_2?
                if (subMenu != null) {
                    val adapter = first as CallbackAdapter
                    (adapter.target as e_2).I = true
                    subMenu.b.close(false)
                    (adapter.target as e_2).I = false
                }
                val menuItem = third as MenuItemImpl
                // performItemAction runs only for enabled items that own a submenu, and it is
                // called with flags value 4.
                if (menuItem.isEnabled && menuItem.hasSubMenu()) {
                    (fourth as MenuBuilder).performItemAction(menuItem, 4)
                }
            }
            else -> {
                val interpolator = third as v0_2
                val listener = fourth as n0_2
                // Insets callbacks get their start notification before the animator starts, so it
                // reaches them ahead of any animated frame.
                InsetsAnimationDispatch.dispatchOnStart(second as View, interpolator, listener)
                (first as ValueAnimator).start()
            }
        }
    }
}
