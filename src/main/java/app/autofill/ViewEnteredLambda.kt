// AndroidAutofill is internal to Compose UI.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package app.autofill

import android.graphics.Rect
import android.view.autofill.AutofillManager
import androidx.compose.ui.autofill.AndroidAutofill

// Tells the platform autofill manager that the virtual view with the given bounds was entered.
class ViewEnteredLambda(val owner: AndroidAutofill, val virtualId: Int) :
    Function4<Int, Int, Int, Int, Unit> {
    /**
     * The arguments are edges, not a size: (0, 0, 100, 50) gives a 100 by 50 rectangle at the
     * origin.
     */
    override fun invoke(left: Int, top: Int, right: Int, bottom: Int) {
        (this.owner.autofillManager as AutofillManager).notifyViewEntered(owner.view, virtualId, Rect(left, top, right,
        bottom))
    }
}
