/*
 * Turns a key event into focus movement for a compose host view (kind 0), or runs a block on the
 * view's handler thread (any other kind). A recognised key becomes a direction code, and the
 * compose focus owner searches from the current focused bounds. When that fails for Tab or
 * Shift+Tab, Android's FocusFinder looks for the next view outside the host and hands it the
 * focused rect in its own coordinates. If no such view takes focus, compose focus is cleared and
 * the search is retried from no bounds.
 */
package app.compose.host

import android.graphics.Rect
import android.os.Looper
import android.view.FocusFinder
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import app.compose.focus.FocusDirectionHolder
import app.compose.focus.FocusInterop
import app.compose.focus.FocusOwnerImpl
import app.compose.graphics.RectConversions
import app.compose.input.KeyCodes
import app.compose.input.KeyEventWrapper
import kotlin.jvm.internal.Lambda

class KeyEventLambda(
  @JvmField val view: ComposeHostView,
  @JvmField val kind: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {
  override fun invoke(`p1`: Any?): Any {
    return when (kind) {
    0 -> {
      val keyEvent = (`p1` as KeyEventWrapper).event
      val key = com.bumptech.glide.c_2.a(keyEvent.keyCode)
      // Map the pressed key to a focus direction code
      val focusDirection: FocusDirectionHolder? = if (KeyCodes.matches(key, KeyCodes.tab)) {
        // Shift+Tab gives code 2 and plain Tab gives 1; the arrows give 3 to 6, with page up and
        // page down sharing the up and down codes.
        val dir = if (keyEvent.isShiftPressed) {
          2
        } else {
          1
        }
        FocusDirectionHolder(dir)
      } else if (KeyCodes.matches(key, KeyCodes.directionRight)) {
        FocusDirectionHolder(4)
      } else if (KeyCodes.matches(key, KeyCodes.directionLeft)) {
        FocusDirectionHolder(3)
      } else if (KeyCodes.matches(key, KeyCodes.directionUp) || KeyCodes.matches(key, KeyCodes.pageUp)) {
        FocusDirectionHolder(5)
      } else if (KeyCodes.matches(key, KeyCodes.directionDown) || KeyCodes.matches(key, KeyCodes.pageDown)) {
        FocusDirectionHolder(6)
      } else if (KeyCodes.matches(key, KeyCodes.directionCenter) || KeyCodes.matches(key, KeyCodes.enter) || KeyCodes.matches(key, KeyCodes.numPadEnter)) {
        FocusDirectionHolder(7)
      } else if (KeyCodes.matches(key, KeyCodes.back) || KeyCodes.matches(key, KeyCodes.escape)) {
        FocusDirectionHolder(8)
      } else {
        null
      }
      // Focus moves only when a direction was found and r returns 2 for the event; otherwise the
      // result is false.
      if (focusDirection != null && android.support.v4.media.session.a_2.r(keyEvent) == 2) {
        val dir = focusDirection.value
          val androidDirection = FocusInterop.toAndroidFocusDirection(dir)
          val focusedBounds = view.focusedBounds()
          val focusOwner = view.getFocusOwner()
          // A null search result counts as handled, the same as true, so only an explicit false
          // reaches the fallbacks below.
          val focusSearchResult = (focusOwner as FocusOwnerImpl).focusSearch(dir, focusedBounds, FocusSearchLambda(focusDirection, 1))
          if (focusSearchResult ?: true) {
            true
          } else if (!(dir == 1 || dir == 2)) {
            false
          } else {
            // When the code has no Android equivalent, the view search is skipped and control goes
            // straight to clearing focus.
            if (androidDirection != null) {
              val finder = FocusFinder.getInstance()
              var next: View? = view
              // Steps through FocusFinder's order starting at the host, stopping at null, on
              // wrapping back to the host, or at the first view whose parent chain does not
              // contain the host.
              search@ while (next != null) {
                next = finder.findNextFocus(view.rootView as ViewGroup, next, androidDirection)
                if (next == null || next == view) {
                  break
                }
                // Skip views that are nested inside this host view
                var parent: ViewParent? = next.parent
                // Reaching the host through the parents restarts the outer loop, with the nested
                // view as the new starting point.
                while (parent != null) {
                  if (parent === view) {
                    continue@search
                  }
                  parent = parent.parent
                }
                break
              }
              // Arriving back at the host means no outside view was found.
              if (next == view) {
                next = null
              }
              if (next != null) {
                val rect: Rect? = if (focusedBounds != null) {
                  RectConversions.toAndroidRect(focusedBounds)
                } else {
                  null
                }
                // A rect is needed to hand focus over, so missing focused bounds throw here.
                if (rect == null) {
                  throw IllegalStateException("Invalid rect")
                }
                val location = view.locationBuffer
                next.getLocationInWindow(location)
                val nextX = location[0]
                val nextY = location[1]
                view.getLocationInWindow(location)
                // Moves the rect from host coordinates into the next view's: with the host at
                // (100, 200) and the next view at (0, 50) in the window, the offset is (100, 150).
                rect.offset(location[0] - nextX, location[1] - nextY)
                // If the Android view accepts focus, the key is consumed; otherwise the code falls
                // through to clearing focus.
                if (FocusInterop.requestViewFocus(next, androidDirection, rect)) {
                  return true
                }
              }
            }
            // If clearing fails, the result is true with no retry; once focus is cleared, the
            // search runs again from no bounds, and null again counts as handled.
            if (!(view.getFocusOwner() as FocusOwnerImpl).clearFocus(dir, false, false)) {
              true
            } else {
              val retryResult = (view.getFocusOwner() as FocusOwnerImpl).focusSearch(dir, null, FocusSearchLambda(focusDirection, 0))
              retryResult ?: true
            }
          }
      } else {
        false
      }
    }
    else -> {
      // Runs the block at once when the current thread's looper is the handler's; otherwise it is
      // posted to the view's handler.
      val block = `p1` as Function0<Unit>
      val handler = view.getHandler()
      if (handler?.getLooper() === Looper.myLooper()) {
        block()
      } else {
        view.getHandler()?.post(TaskRunnable(block, 1))
      }
      Unit
    }
  }
  }
}
