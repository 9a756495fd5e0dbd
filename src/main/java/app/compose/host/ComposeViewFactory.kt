/*
 * Attaches composed content to a container view and reuses whatever is already there. On the first
 * call in the process it starts the global snapshot apply loop. It then finds or adds a
 * DrawerState child, finds or creates the ComposeHolder kept in that view's tag, sets the new
 * content, and matches the view's coroutine context to the parent driver.
 */
package app.compose.host

import adapters.CallbackAdapter
import android.view.ViewGroup
import appliers.NodeApplier
import channels.ChannelFactory
import composables.ComposableContent
import launching.CoroutineBuilders
import listutils.ListUtils
import runtime.CompositionParent
import runtime.HostComposition
import runtime.RecomposeDriver
import snapshots.SnapshotCallbacks
import snapshots.SnapshotState

object ComposeViewFactory {
    @JvmField
    val wrapContentParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
    )

    @JvmStatic
    fun getOrCreateComposition(container: ComposeHostView, parent: CompositionParent, content: ComposableContent): ComposeHolder {
        // compareAndSet lets at most one caller, across all threads, run the start-up block, and
        // later calls skip it.
        val firstStart = SnapshotBootstrap.started.compareAndSet(false, true)
        if (firstStart) {
            // Runs once: launches the snapshot apply loop and registers its observer
            val channel = ChannelFactory.create(1, 0, 6)
            CoroutineBuilders.launch(
                CoroutineBuilders.scopeOf(UiDispatcher.main.value), null, SnapshotApplyLoop(channel, null), 3
            )
            val observer = CallbackAdapter(channel, 4)
            synchronized(SnapshotState.lock) {
                SnapshotState.applyObservers = ListUtils.plus(SnapshotState.applyObservers, observer)
            }
            SnapshotState.advance(SnapshotCallbacks.globalAdvance)
        }
        // Only a DrawerState at position 0 is reused; any other first child gives null, and a new
        // DrawerState is then added.
        var composeView = if (container.childCount > 0) {
            container.getChildAt(0) as? DrawerState
        } else {
            container.removeAllViews()
            null
        }
        if (composeView == null) {
            val context = container.context
            // parent must be a RecomposeDriver, or this cast throws.
            val effectContext = (parent as RecomposeDriver).effectContext
            composeView = DrawerState(context, effectContext)
            container.addView(composeView.view, wrapContentParams)
        }
        // The holder lives in the view's tag, so later calls on the same view keep its composition
        // and only replace the content.
        var holder = composeView.view.getTag(2131364244) as? ComposeHolder
        if (holder == null) {
            val root = composeView.root
            val applier = NodeApplier(root)
            val composition = HostComposition(parent, applier)
            holder = ComposeHolder(composeView, composition)
            composeView.view.setTag(2131364244, holder)
        }
        holder.setContent(content)
        val coroutineContext = composeView.coroutineContext
        val driver = parent as RecomposeDriver
        // A reused view may still carry the effect context of an earlier driver, so it is switched
        // to this driver's context.
        if (coroutineContext != driver.effectContext) {
            composeView.coroutineContext = driver.effectContext
        }
        return holder
    }
}
