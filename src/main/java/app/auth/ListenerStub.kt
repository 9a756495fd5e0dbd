/*
 * Adapts one object to many callback interfaces, so a single class can serve listing loaders, the
 * data transport scheduler, task chains, deferred providers, canvas drawing and accessibility
 * hooks. The constructor fixes target and kind, and each override casts target to the type its
 * kind implies before doing one action, so a mismatched pair fails with a ClassCastException only
 * when the callback fires. The listing paths share state through the activity's appState:
 * onItemsLoaded rebuilds cacheEntries from a fresh result list, and notifyListener later reads the
 * stored last code, value and indices to undo a removal.
 */
package app.auth

import android.content.ClipData
import android.graphics.Canvas
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import app.panels.N1_2
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import app.velretor.api.VelretorApi
import app.velretor.api.ItemListCallback
import app.velretor.api.ShakeResetHandler
import app.cards.ListingItem
import app.handlers.ActionClickListener
import app.listing3.ListingAdapter
import app.listing3.ListingAdapter2
import app.listing3.ListingAdapter4
import app.listing3.ListingsAdapter
import app.map.ActionCallback
import app.messaging.ConfigHolder
import app.listing2.ListingAdapter as ResultsAdapter
import app.search.filter.BankSettings
import com.velretor.velretor.MainActivity
import com.velretor.velretor.R
import com.google.android.datatransport.Transformer
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.canvas.CanvasCompat
import com.google.android.material.carousel.MaskableFrameLayout
import com.google.android.material.navigation.NavigationView
import com.google.firebase.crashlytics.CrashlyticsRegistrar
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.common.Utils

import java.util.ArrayList
import java.util.concurrent.CountDownLatch

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender

import model.GlobalVariables

import androidx.core.view.ContentInfoCompat
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.core.view.inputmethod.InputContentInfoCompat
import component.ComponentFactory
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider

// Shared callback object; [kind] selects which behaviour each callback runs for [target].
class ListenerStub (val target: Any?,val kind: Int):
    ActionCallback,
    ItemListCallback,
    SynchronizationGuard.CriticalSection<Any?>,
    AccessibilityViewCommand,
    CanvasCompat.CanvasOperation,
    ComponentFactory,
    Deferred.DeferredHandler<Any?>,
    Continuation<Any?, Any?>,
    SuccessContinuation<Any?, Any?>,
    Transformer<Any?, Any?> {
    /** The suggestion filter whose adapter an address lookup fills (kind 3: the target). */
    val filter: Any?
        get() = target

    /**
     * Transformer step: turns a CrashlyticsReport into the UTF-8 bytes of its JSON text, so any
     * value that is not a report fails the cast.
     */
    override fun apply(value : Any?) : Any?{
        val event = value as CrashlyticsReport
        val logger = target as DataTransportCrashlyticsReportSender?
        val s = event.toJson().toString()
        val bytes = s.toByteArray(Charsets.UTF_8)
        return bytes
    }
    /**
     * Undoes a removal. With kind 1 the target is a ShakeResetHandler whose activity holds the
     * state; any other kind expects a ListingAdapter2 as target.
     */
    override fun notifyListener() {if (kind==1){
        val activity : MainActivity = (target as ShakeResetHandler).activity
        val globalVariables = activity.appState
        // lastCode is read as a Long to match the ids in cacheEntries, which onItemsLoaded adds
        // with toLong.
        val lastCode: Long = globalVariables.lastCode.toLong()
        globalVariables.cacheEntries.remove(lastCode)
        app.map2.MapActions.saveItem(activity, lastCode)
        // Each restore runs in its own try, so a missing or differently typed adapter in one view
        // stops neither the other restore, the ignore-list update nor the message.
        try {
            (activity.chipsController.recyclerView.adapter as ListingAdapter).restoreItem(activity.appState.lastIndex, null)
        }
        catch (e: Exception) {
        }
        try {
            activity.cardHelper.restoreAt(activity.appState.lastResult, null)
        }
        catch (e: Exception) {
        }
        // toInt keeps only the low 32 bits, so a code above Int.MAX_VALUE is added to the ignore
        // list as a different number.
        VelretorApi.addToIgnoreList(activity, lastCode.toInt())
        // Shows the confirmation with 3500 as the first argument, the listing string, an icon name
        // and a green colour.
        activity.primaryInfoCard.showMessage(3500, activity.resources.getString(R.string.listing), "ic_view", "#65C97A")}
    else {
        // In this branch the adapter itself is the target; its activity's appState supplies both
        // the value and the insert position.
        val adapter = target as ListingAdapter2
        val mainActivity = adapter.activity
        val value: Long = mainActivity.appState.lastValue.toLong()
        try {
            // A failed removal is swallowed so the id is still added to the ignore list and
            // reinserted.
            mainActivity.appState.cacheEntries.remove(value)
        } catch (e: Exception) {
        }
        VelretorApi.addToIgnoreList(mainActivity, value.toInt())
        // Reinserts lastValue at startIndex and notifies just that position, so the list shows one
        // insertion instead of a full rebind; startIndex must be a valid insert position in ids.
        adapter.ids.add(mainActivity.appState.startIndex, mainActivity.appState.lastValue)
        adapter.notifyItemInserted(mainActivity.appState.startIndex)}

    }
    /**
     * Commits keyboard-supplied content to the target edit text. On API 25 and later, when bit 1
     * of the flags is set, read permission is requested first and the platform content info goes
     * into a copy of the extras, so the caller's bundle is left unchanged; a permission failure
     * returns false and nothing is delivered.
     */
    fun commitContent(contentInfo: InputContentInfoCompat, i: Int, bundle: Bundle?): Boolean {
        var bundle = bundle
        if (Build.VERSION.SDK_INT >= 25) {
            if (i and 1 != 0) {
                try {
                    contentInfo.requestPermission()
                } catch (e: Exception) {
                    return false
                }

                val inputContentInfo = contentInfo.unwrap()
                val parcelable = inputContentInfo as Parcelable?
                if (bundle == null) {
                    bundle = Bundle()
                } else {
                    bundle = Bundle(bundle)
                }

                bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable)
            }
        }

        val impl = contentInfo
        // The description and content URI become a single-item ClipData; the link URI and the
        // extras are then attached through the builder.
        val cData = ClipData(impl.getDescription(), ClipData.Item(impl.contentUri))
        val builder: ContentInfoCompat.Builder = if (Build.VERSION.SDK_INT >= 31) {
            ContentInfoCompat.Builder(cData, 2)
        } else {
            ContentInfoCompat.Builder(cData, 2)
        }
        builder.setLinkUri(impl.linkUri)
        builder.setExtras(bundle)
        val content = builder.build()
        // performReceiveContent returns the part the view did not consume, so the result is true
        // only when the view took all of it.
        return ViewCompat.performReceiveContent(target as AppCompatEditText, content) == null
    }

    /** Search results for the side panel (kind 19): handled as [onItemsLoaded]. */
    fun onResults(results: ArrayList<Any>) {
        onItemsLoaded(results)
    }

    /**
     * Rebinds a freshly loaded result list: kind 0 fills a BankSettings list, kind 2 a
     * ConfigHolder list, and any other kind an N1_2 panel.
     */
    override fun onItemsLoaded(paramList: ArrayList<Any>) {
        if (kind == 0){
            val bankSettings = target as BankSettings
            val mainActivity = bankSettings.activity as MainActivity
            // cacheEntries is cleared first, so afterwards it holds exactly the ids of this list;
            // with an empty list it stays empty.
            mainActivity.appState.cacheEntries.clear()
            var size = paramList.size
            val textView = bankSettings.emptyView as TextView
            val v = bankSettings.contentView as View
            val rv = bankSettings.recyclerView as RecyclerView
            // An empty list shows only the empty view and hides both the content view and the
            // list.
            if(size == 0)
            {
                textView.visibility = View.VISIBLE
                v.visibility = View.INVISIBLE
                rv.visibility = View.INVISIBLE
            }
            else{
                textView.visibility = View.GONE
                val iterator: Iterator<Any> = paramList.iterator()

                // Walks every item and records its id as a Long; the content view becomes visible
                // only once the iterator is exhausted, so an element that is not a ListingItem
                // throws and leaves it hidden.
                while(true) {
                    if (!iterator.hasNext()) {
                        v.visibility = View.VISIBLE
                        break
                    }

                    val item = iterator.next() as ListingItem

                    val id = item.id
                    mainActivity.appState.cacheEntries.add(id.toLong())
                }

                val adapter = ListingsAdapter()
                // items is assigned on the ListingsAdapter class rather than the instance, so
                // every ListingsAdapter reads this same list.
                ListingsAdapter.items = paramList
                adapter.activity = mainActivity

                val adapterSize = paramList.size

                rv.adapter = adapter
                rv.visibility = View.VISIBLE
                // A one-column vertical staggered grid lays items out as a plain vertical list;
                // prefetch is turned off before it is attached.
                val stgrdLayoutManager: RecyclerView.LayoutManager?
                stgrdLayoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
                stgrdLayoutManager.setItemPrefetchEnabled(false)
                rv.setLayoutManager(stgrdLayoutManager)
            }


        }
        else if (kind == 2) {
            val configHolder = target as ConfigHolder


            var size = paramList.size
            val headerView = configHolder.headerView as View
            val emptyText = configHolder.emptyText as TextView
            val actionLayout = configHolder.actionLayout as RelativeLayout
            val rv2 = configHolder.recyclerView as RecyclerView
                // Lists of 0 items or of 500 or more show only the empty text; for example 499
                // items are displayed and 500 are not.
                if (size == 0 || paramList.size > 499) {
                    emptyText.visibility = View.VISIBLE
                    actionLayout.visibility = View.INVISIBLE
                    headerView.visibility = View.INVISIBLE
                    rv2.visibility = View.INVISIBLE
                } else {
                emptyText.visibility = View.INVISIBLE
                actionLayout.visibility = View.VISIBLE
                headerView.visibility = View.VISIBLE


                configHolder.items = paramList

                // itemIds is rebuilt from scratch with one id per item, in list order, so it lines
                // up with items.
                configHolder.itemIds = arrayListOf<Any>()

                for (index in paramList.indices) {
                    (configHolder.itemIds as ArrayList<Any>).add((paramList[index] as ListingItem).id)
                }
                val mainActivity = configHolder.activity as MainActivity
                // A null appState is filled in, first from the application object and, if that
                // cast fails, from a new GlobalVariables.
                if (mainActivity.appState == null) {
                    try {
                        mainActivity.appState = mainActivity.application as GlobalVariables
                    } catch (e: Exception) {
                        mainActivity.appState = GlobalVariables()
                    }
                }

                // The whole list is also kept on appState.listeners, next to the adapter that
                // displays it.
                mainActivity.appState.listeners = paramList


                rv2.adapter = ListingAdapter4(mainActivity, paramList)

                rv2.visibility = View.VISIBLE
                val staggeredGridLayoutManager: RecyclerView.LayoutManager?
                staggeredGridLayoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
                staggeredGridLayoutManager.setItemPrefetchEnabled(false)
                rv2.setLayoutManager(staggeredGridLayoutManager)
                // The action layout's click listener is wired only when results are shown, using
                // kind 9.
                actionLayout.setOnClickListener(ActionClickListener(configHolder, 9))
            }
        }
        else{
            val listingList = target as N1_2
            val listingAdapter = ResultsAdapter(5)
            run {
                listingAdapter.items = paramList
                listingAdapter.activity = listingList.h as MainActivity

                val size = paramList.size
                (listingList.g as RecyclerView).adapter = listingAdapter
                val linearLayoutManager: RecyclerView.LayoutManager =
                    StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
                linearLayoutManager.setItemPrefetchEnabled(false)
                (listingList.g as RecyclerView).layoutManager = linearLayoutManager
                // The label reads "1 resultat" for one item and the count with "resultater"
                // otherwise, so an empty list gives "0 resultater"; unlike kinds 0 and 2 there is
                // no empty-state branch.
                if (paramList.size == 1) {
                    (listingList.d as TextView).text = "1 resultat"
                } else {
                    (listingList.d as TextView).text = "${paramList.size} resultater"
                }
            }
        }

    }

    /**
     * With kind 12, target and container go to CrashlyticsRegistrar.a and its result is returned;
     * any other kind returns target unchanged.
     */
    override fun create(container: BankSettings) : Any?{
        return if (run {
                this.kind
            } == 12) {
            CrashlyticsRegistrar.a(target as CrashlyticsRegistrar?, container)
        } else {
            target
        }
    }

    /**
     * Continuation for a finished task: kind 15 passes it with a coordinator target to
     * SessionReportingCoordinator.b, and any other kind passes it with a CountDownLatch target to
     * Utils.b.
     */
    override fun then(task: Task<Any?>): Any? {
        return if (kind == 15) SessionReportingCoordinator.b(target as SessionReportingCoordinator?, task) else Utils.b(target as CountDownLatch?, task)
    }

    /**
     * The incoming value only has to be a ConfigContainer; the returned task is already complete,
     * with target as its FetchResponse.
     */
    override fun then(value: Any?): Task<Any?> {
        val result = value as com.google.firebase.remoteconfig.internal.ConfigContainer
        return Tasks.forResult<Any?>(target as com.google.firebase.remoteconfig.internal.ConfigFetchHandler.FetchResponse?)
    }

    /**
     * Kind 13 hands the provider to the native component proxy; any other kind hands it, with a
     * remote config listener target, to RemoteConfigDeferredProxy.a.
     */
    override fun handle(provider: Provider<Any?>) {
        if (this.kind == 13) CrashlyticsNativeComponentDeferredProxy.b(
            target as CrashlyticsNativeComponentDeferredProxy?,
            provider
        ) else RemoteConfigDeferredProxy.a(target as CrashlyticsRemoteConfigListener?, provider)
    }

    /**
     * Clicks the drag handle held in target and returns that click's result; the view and the
     * arguments are not read.
     */
    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        return (target as BottomSheetDragHandleView).performClick()
    }
    /**
     * Kind 10 draws a MaskableFrameLayout's children and any other kind a NavigationView's, both
     * through LibraryCallbacks.
     */
    override fun run(canvas: Canvas){if (kind==10){
        LibraryCallbacks.drawChildren(target as MaskableFrameLayout, canvas)
    } else LibraryCallbacks.drawChildren(target as NavigationView, canvas) }
    /**
     * Critical section body: kind 5 cleans the event store, 6 loads client metrics, 7 resets
     * metrics through the uploader, and any other kind schedules active contexts for a
     * WorkInitializer; each branch returns its call's result.
     */
    override fun execute(): Any? {if (kind==5){
        val eventStore : EventStore= target as EventStore
        return eventStore.cleanUp()
    }
    else if (kind==6){
        val clientHealthMetricsStore : ClientHealthMetricsStore= target as ClientHealthMetricsStore
        return clientHealthMetricsStore.loadClientMetrics()

    }
    else if (kind==7){
        val uploader : Uploader= target as Uploader
        return LibraryCallbacks.resetClientMetrics(uploader) }
    else{
        return LibraryCallbacks.scheduleActiveContexts(target as WorkInitializer)
    }
    }


}
