/*
 * A one-argument callback that records its argument into a shared reference, with kind choosing
 * whether that argument is read as a focus target node or as a focus state.
 */
package app.compose.host

import app.compose.focus.FocusTargetNode
import app.compose.modifier.ModifierNode
import app.compose.node.FocusStateImpl
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class FocusStateLambda(
  @JvmField val owner: Ref.ObjectRef<Any?>,
  @JvmField val kind: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {
  override fun invoke(`p1`: Any?): Any {
    return when (kind) {
    0 -> {
      val node = `p1` as FocusTargetNode
      owner.element = node
      return true
    }
    else -> {
      val currentState = `p1` as FocusStateImpl
      // A disabled node is stored and yields false; any other state yields true and leaves the
      // reference as it was.
      if ((currentState as ModifierNode).node.isDisabled) {
        owner.element = currentState
        return false
      }
      true
    }
  }
    }
}
