package app.autofill

import android.graphics.Rect
import android.view.autofill.AutofillManager

// Tells the platform autofill manager that the virtual view with the given bounds was entered.
class ViewEnteredLambda(val owner: b0.b_2, val virtualId: Int) :
    Function4<Int, Int, Int, Int, Unit> {
    /**
     * The arguments are edges, not a size: (0, 0, 100, 50) gives a 100 by 50 rectangle at the
     * origin.
     */
    override fun invoke(left: Int, top: Int, right: Int, bottom: Int) {
        (this.owner.a.b as AutofillManager).notifyViewEntered(owner.c, virtualId, Rect(left, top, right,
        bottom))
    }
}
