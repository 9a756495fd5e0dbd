/*
 * Packs a deferred action into a Runnable. The constructor stores a source object, a position, an
 * argument and a kind, and run() casts source and arg to whatever types that kind expects before
 * acting. Kind 0 fetches a bitmap and posts it back to the UI thread. Kind 1 removes a listing and
 * its saved entry, kinds 2 and 3 deliver activity results through a registry, and every other kind
 * forwards to a holder's callback. If source or arg has the wrong type for the chosen kind, run()
 * throws ClassCastException.
 */
package app.listing3

import activity.ActivityRegistry
import android.app.Activity.RESULT_CANCELED
import android.content.Intent
import android.content.IntentSender
import android.graphics.Bitmap
import app.velretor.api.DispatchRunnable
import com.bumptech.glide.Glide
import app.graphics.Callback
import app.motion.Holder
import app.contentcapture.OptionalValue
import app.cards.ListingItem
import app.cards.MapItem
import result.ResultRegistry
import java.io.Serializable
import java.util.concurrent.atomic.AtomicBoolean

// kind selects which deferred action run() performs
class DispatchTask : Runnable {

    val kind: Int
    val position: Int
    val source: Any
    val arg: Any

    constructor(source: Any, position: Int, obj: Any, kind: Int) {
        this.source = source
        this.position = position
        this.kind = kind
        this.arg = obj
    }

    /**
     * Always builds kind 1, and the position field, which run() uses as the listing id to match,
     * is taken from the last argument i.
     */
    constructor(source: ListingClickListener3, arg: AtomicBoolean, position: Int, i: Int) {
        this.kind = 1
        this.position = i
        this.source = source
        this.arg = arg
    }

    override fun run() {
        when (kind) {
            0 -> {
                val holder = arg as ImageHolder
                val base = source as ListingAdapterBase
                val activity = base.activity

                val supports = base.items[position] as String

                try {
                    // submit(999, 499).get() blocks until Glide has decoded the image at that
                    // size, so this kind must not run on the main thread; the finished bitmap is
                    // then posted to the UI thread together with the holder.
                    val create: Bitmap = Glide.with(activity)
                        .asBitmap()
                        .load(supports)
                        .submit(999, 499).get()

                    activity.runOnUiThread(DispatchRunnable(7, holder, create))
                } catch (exceptionR: java.lang.Exception) {
                    exceptionR.printStackTrace()
                }
            }
            1 -> {

                val supports = source as ListingClickListener3
                val arg = arg as AtomicBoolean
                val arg2 = position

                if (arg.get()) {
                    ListingAdapter4.listings.size
                    for (i in 0..ListingAdapter4.listings.size - 1) {
                        // Matches a listing whose id equals position unless it is the selected
                        // one; for example, position 5 with selectedListingId 5 removes nothing.
                        val listItemIsMovie = (ListingAdapter4.listings[i] as ListingItem).id == arg2 && ListingAdapter4.selectedListingId != arg2
                        if (listItemIsMovie) {
                            val itemId = (ListingAdapter4.listings[i] as ListingItem).id
                            val activity = supports.adapter.activity
                            val ids = activity.savedIds

                            if (ids != null) {
                                for (j in 0..ids.size - 1) {
                                    // Saved ids are Long, so the Int id is widened before
                                    // comparing; only the first match is removed, and the break
                                    // keeps the fixed loop range from indexing past the shrunk
                                    // list.
                                    if ((ids[j] as MapItem).id == itemId.toLong()) {
                                        ids.removeAt(j)
                                        break
                                    }
                                }
                            }
                            ListingAdapter4.listings.removeAt(i)
                            supports.adapter.notifyDataSetChanged()
                            supports.adapter.notifyItemRangeChanged(i, ListingAdapter4.listings.size)
                            // Stops after one removal because every later index has shifted down
                            // by one.
                            break
                        }
                    }
                    arg.set(true)
                }
            }
            2 -> {
                val getInstrument = arg as OptionalValue

                var getId = getInstrument.value

                val delegate2: ResultRegistry = source as ActivityRegistry
                val key = delegate2.keyList[position]

                if (key != null) {

                    val entry = delegate2.callbacks[key]

                    val value = entry?.callback

                    // When no callback is registered yet, the value is parked in pendingResults so
                    // it can be delivered later.
                    if (value == null) {
                        delegate2.pendingKeys.remove(key)
                        delegate2.pendingResults.put(key, getId)
                    } else {
                        // remove() returns true only while the key is active, so each activation
                        // delivers a result to the callback at most once.
                        if (delegate2.activeKeys.remove(key)) {
                            value.onResult(getId)
                        }
                    }
                }
            }
            3 -> {
                // Reports a cancelled intent-sender request for request code position, carrying
                // the exception under the extra name used by the androidx contract.
                val intent = Intent()
                    .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                    .putExtra(
                        "androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION",
                        arg as IntentSender.SendIntentException?
                    )
                (source as ActivityRegistry)
                    .dispatchResult(position, RESULT_CANCELED, intent)
            }
            else -> {
                // Any kind outside 0 to 3, including negative values, ends up here.
                val holder = source as Holder
                val callback = holder.callback as Callback
                callback.onResult(position, arg as Serializable)
            }
        }
    }
}
