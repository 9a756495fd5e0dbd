/*
 * A bottom sheet that lets the user pick between two bank styles, drawn with Compose.
 * onCreateDialog attaches a ShowListener that opens the sheet fully expanded, and onCreateView
 * inflates the layout that holds a ComposeView. onViewCreated then fills that view with
 * MultiBankScreen. The screen's close callback calls dismiss(), which runs onDismiss and saves the
 * bank passed in the arguments to shared preferences.
 */
package app.bank

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.cards.BankStyle
import app.cards.ListingDetails
import app.cards.StyleSetA
import app.cards.StyleSetB
import com.velretor.velretor.MainActivity
import com.velretor.velretor.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BankSelectionFragment : BottomSheetDialogFragment() {
    /**
     * Set in onViewCreated from the activity's settings; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var buildingData: ListingDetails

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Kind 0 makes the listener treat its target as this BottomSheetDialog and expand it when
        // it is shown.
        dialog.setOnShowListener(ShowListener(dialog, kind = 0))
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = inflater.inflate(R.layout.bank_bottom_sheet, container, false)
        return v
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The value saved is the "first_bank" argument, or "Jyske" when there are no arguments or
        // no such key. context!! throws if the fragment is no longer attached.
        val first = arguments?.getString("first_bank") ?: "Jyske"
        val prefs = context!!.getSharedPreferences(
            "com.velretor.android.PREFERENCE_FILE", Context.MODE_PRIVATE
        )
        with(prefs.edit()) {
            putString("previousSelectedBank", first)
            apply()
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        // The host activity must be MainActivity; any other host makes this cast throw
        // ClassCastException.
        val act = activity as MainActivity
        buildingData = act.appState.settings
        val selBank = arguments?.getString("first_bank") ?: "Jyske"
        val flag = arguments?.getBoolean("is_from_home") ?: false

        var first: BankStyle = StyleSetA.style
        var second: BankStyle = StyleSetB.style
        // StyleSetA comes first by default. For "Nordea" the pair is swapped, so StyleSetB is
        // passed as the first style.
        if (selBank == "Nordea") {
            val tmp = first
            first = second
            second = tmp
        }

        val comp = view.findViewById<ComposeView>(R.id.bank_bottom_sheet)
        comp.setContent {
            provideAppUi {
                // The trailing lambda is the close action, and dismiss() leads to onDismiss, which
                // writes the preference.
                MultiBankScreen(first, second, flag, buildingData) {
                    dismiss()
                }
            }
        }
    }
}
