/*
 * Runs when a dialog appears, in one of two modes chosen by kind. With kind 0 the target is a
 * BottomSheetDialog, and its sheet gets rounded corners, full height and the expanded state. Any
 * other kind treats the target as a RangeFilter and fills its header, details text and agent logo
 * from the fragment's listing.
 */
package app.bank

import android.content.DialogInterface
import android.graphics.BitmapFactory
import android.view.ViewGroup
import android.widget.FrameLayout
import app.compose.host.TaskRunnable
import app.property.RangeFilter
import com.velretor.velretor.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class ShowListener(
    private val target: Any,
    private val kind: Int,
) : DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface) {
        // Non-zero kinds return early once the RangeFilter is filled, so the bottom sheet code
        // below never runs for them.
        if (kind != 0) {
            val fragment = target as RangeFilter
            val header = fragment.titleView
            val listing = fragment.listing
            header.text = listing.listing.agentName

            val details = fragment.detailsView.text.toString()
            // Every occurrence of the "[Real Estate name]" placeholder in the current text is
            // replaced with the agent name.
            fragment.detailsView.text = details.replace("[Real Estate name]", listing.listing.agentName)

            // The drawable name is "domain" followed by the id; for example, domainId 7 looks up
            // "domain7".
            val imgId = "domain" + listing.listing.domainId
            val resources = fragment.activity.resources
            val resId = resources.getIdentifier(
                imgId, "drawable", fragment.activity.packageName
            )

            // getIdentifier returns 0 when no drawable has that name, so the image is loaded
            // through Glide instead of from resources, its request started here on the UI thread
            // (a logo in Glide's memory cache is shown at once, and showImage touches the views).
            if (resId == 0) {
                val loader = TaskRunnable(fragment, 14)
                loader.run()
            } else {
                // The same name is looked up again here, which gives the non-zero id already found
                // above.
                val bmp = BitmapFactory.decodeResource(
                    fragment.activity.resources,
                    fragment.activity.resources.getIdentifier(
                        "domain" + listing.listing.domainId,
                        "drawable",
                        fragment.activity.packageName
                    )
                )
                fragment.showImage(bmp)
            }
            return
        }

        val dialog = target as BottomSheetDialog
        val sheet = dialog.findViewById<FrameLayout>(
            com.google.android.material.R.id.design_bottom_sheet
        )
        // If the sheet view cannot be found, the dialog is shown without any of these changes.
        if (sheet != null) {
            sheet.setBackgroundResource(R.drawable.bottom_sheet_rounded)
            val layout = sheet.layoutParams as ViewGroup.LayoutParams
            // -1 is MATCH_PARENT, so the sheet fills the full height of the window.
            layout.height = -1
            sheet.layoutParams = layout
            val behavior = BottomSheetBehavior.from(sheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // skipCollapsed stops the sheet from resting in the collapsed state when it is dragged
            // down, so it goes straight to hidden.
            behavior.skipCollapsed = true
        }
    }
}
