/*
 * Runs a focus search from the given FocusTargetNode in the held direction and returns its result;
 * both kind values take the same path.
 */
package app.compose.host

import app.compose.focus.FocusDirectionHolder
import app.compose.focus.FocusTargetNode
import kotlin.jvm.internal.Lambda

class FocusSearchLambda(
  @JvmField val direction: FocusDirectionHolder,
  @JvmField val kind: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {
  override fun invoke(`p1`: Any?): Any? {
    return when (kind) {
    0 -> (`p1` as FocusTargetNode).performFocusSearch(direction.value)
    else -> (`p1` as FocusTargetNode).performFocusSearch(direction.value)
  }
    }
}
