/*
 * Handles clicks on the controls of an EstateDetailSections, with the mode deciding what a click
 * does. Modes 0 and 1 move secondSlot one step back or forward through the letters list, and modes
 * 2 and 3 do the same for thirdSlot. Mode 4 opens or closes the expandable section, and any other
 * mode calls resetSelection. Each step stops at the list's first or last entry and is followed by
 * shiftSelection, with 0 for the second slot and 1 for the third, then by refreshSelection.
 */
package app.pricefilter;

import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

import app.images.ImageLoader;
import net.cachapa.expandablelayout.ExpandableLayout;

public final class FilterStepClickListener implements View.OnClickListener {
    /**
     * Fixed at construction, so each control gets its own listener.
     */
    public final int mode;
    public final EstateDetailSections sections;

    public FilterStepClickListener(EstateDetailSections sections, int mode) {
        this.mode = mode;
        this.sections = sections;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                EstateDetailSections estateDetailSections = this.sections;
                // The slot must hold an entry of letters, because the new value is found through
                // indexOf. With letters A to G, a second slot of "C" (index 2) becomes "B", and at
                // "A" nothing happens. A value missing from the list gives index -1, and get(-2)
                // throws.
                if (!((String) estateDetailSections.secondSlot).equals(((ArrayList) estateDetailSections.letters).get(0))) {
                    estateDetailSections.secondSlot = (String) ((ArrayList) estateDetailSections.letters).get(((ArrayList) estateDetailSections.letters).indexOf((String) estateDetailSections.secondSlot) - 1);
                    estateDetailSections.shiftSelection(0);
                    estateDetailSections.refreshSelection();
                    return;
                }
                return;
            case 1:
                EstateDetailSections estateDetailSections2 = this.sections;
                // The upper stop is the last entry: "F" becomes "G", and "G" stays.
                if (!((String) estateDetailSections2.secondSlot).equals(((ArrayList) estateDetailSections2.letters).get(((ArrayList) estateDetailSections2.letters).size() - 1))) {
                    estateDetailSections2.secondSlot = (String) ((ArrayList) estateDetailSections2.letters).get(((ArrayList) estateDetailSections2.letters).indexOf((String) estateDetailSections2.secondSlot) + 1);
                    estateDetailSections2.shiftSelection(0);
                    estateDetailSections2.refreshSelection();
                    return;
                }
                return;
            case 2:
                EstateDetailSections estateDetailSections3 = this.sections;
                // The third slot steps back the same way, and a click at the first entry does
                // nothing.
                if (!((String) estateDetailSections3.thirdSlot).equals(((ArrayList) estateDetailSections3.letters).get(0))) {
                    estateDetailSections3.thirdSlot = (String) ((ArrayList) estateDetailSections3.letters).get(((ArrayList) estateDetailSections3.letters).indexOf((String) estateDetailSections3.thirdSlot) - 1);
                    estateDetailSections3.shiftSelection(1);
                    estateDetailSections3.refreshSelection();
                    return;
                }
                return;
            case 3:
                EstateDetailSections estateDetailSections4 = this.sections;
                // At the last entry of letters, the third slot stays where it is.
                if (!((String) estateDetailSections4.thirdSlot).equals(((ArrayList) estateDetailSections4.letters).get(((ArrayList) estateDetailSections4.letters).size() - 1))) {
                    estateDetailSections4.thirdSlot = (String) ((ArrayList) estateDetailSections4.letters).get(((ArrayList) estateDetailSections4.letters).indexOf((String) estateDetailSections4.thirdSlot) + 1);
                    estateDetailSections4.shiftSelection(1);
                    estateDetailSections4.refreshSelection();
                    return;
                }
                return;
            case 4:
                EstateDetailSections estateDetailSections5 = this.sections;
                // Only when collapsed are the other sections closed, the icon swapped and this
                // section expanded with animation; an expanded section calls collapsePanel.
                if (!((ExpandableLayout) estateDetailSections5.expandableLayout).isExpanded()) {
                    // Collapse the other sections before expanding this one
                    SearchPanels searchPanels = (SearchPanels) estateDetailSections5.rootView;
                    searchPanels.delayTimer.collapseAndSetIcon();
                    searchPanels.durationTimer.collapseAndSetIcon();
                    searchPanels.priceSlider.collapseAndSetIconB();
                    searchPanels.distanceSlider.collapse();
                    searchPanels.ageRange.collapsePanel();
                    searchPanels.timeSlider.collapseAndSetIcon();
                    searchPanels.searchInput.cancel();
                    searchPanels.fadeTimer.collapseAndSetIconA();
                    searchPanels.pulseTimer.collapseAndSetIconC();
                    ImageView pictureView = (ImageView) estateDetailSections5.pictureView;
                    // Before the animated expand, the picture view is given a fixed drawable
                    // through ImageLoader.load.
                    ImageLoader.load(estateDetailSections5.activity, 2131231830, pictureView);
                    ((ExpandableLayout) estateDetailSections5.expandableLayout).setExpanded(true, true);
                    return;
                }
                estateDetailSections5.collapsePanel();
                return;
            default:
                // Resetting is left entirely to EstateDetailSections; no slot is changed here.
                this.sections.resetSelection();
                return;
        }
    }
}
