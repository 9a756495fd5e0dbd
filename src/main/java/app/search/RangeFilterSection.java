/*
 * Drives one range filter of the search form. When kind is 0 it is the floor range, with two text
 * labels stepped through parallel string lists; otherwise it is the price range, with two number
 * pickers over fixed price arrays. Views, lists and flags live on the shared SearchMapController
 * in form, so bind must run first to store form, look up views, set fonts, wire listeners and load
 * the starting bounds. Edits reach saveFilter, which turns positions into strings, with blank
 * meaning unbounded, and stores them. toggleExpand and toggleVisibility open and close the
 * section, keeping a suspended flag in step with the panel.
 */
package app.search;

import android.content.SharedPreferences;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.background.BackgroundSearchSettings;
import app.mapui.SearchMapController;
import app.mapui.ViewDrawables;
import app.settings.SearchSettings;
import utils.NumberUtils;
import text.StringUtils;

import com.github.aakira.expandablelayout.ExpandableRelativeLayout;

import helper.MaterialNumberPickerLibrary;

import java.util.ArrayList;
import java.util.Collections;

public final class RangeFilterSection {
    // 0 handles the floor range, any other value the price range
    public final int kind;
    /**
     * Shared form state, null until bind assigns it; every other method reads through it, so
     * calling one earlier throws a NullPointerException.
     */
    public SearchMapController form;

    public RangeFilterSection(final int kind) {
        this.kind = kind;
    }

    /**
     * Keeps the price pickers ordered by one step: when min is above max, n == 1 raises max by one
     * and any other n lowers min by one, e.g. min 5 and max 4 with n == 1 gives max 5. One step is
     * taken per call, and both labels are refreshed either way, each refresh also saving the
     * filter.
     */
    public void adjustPicker(final int n) {
        if (this.form.minPicker.getValue() > this.form.maxPicker.getValue()) {
            if (n == 1) {
                this.form.maxPicker.setValue(this.form.maxPicker.getValue() + 1);
            } else {
                this.form.minPicker.setValue(this.form.minPicker.getValue() - 1);
            }
            this.updateMinLabel();
            this.updateMaxLabel();
            return;
        }
        this.updateMinLabel();
        this.updateMaxLabel();
    }

    /**
     * Keeps the floor range ordered, then saves it. If the min text sits later in its list than the
     * max text, n == 1 copies min onto max, and otherwise max is copied onto min.
     */
    public void adjustText(final int n) {
        if (this.form.visibleList.indexOf(this.form.statusLabel.getText().toString()) > this.form.hiddenList.indexOf(this.form.captionText.getText().toString())) {
            if (n == 1) {
                this.form.captionText.setText(this.form.statusLabel.getText());
            } else {
                this.form.statusLabel.setText(this.form.captionText.getText());
            }
        }
        // The pair is saved only after the order check has run, so a reversed pair is corrected
        // before it is stored.
        this.saveFilter();
        // cityLabel and placeLabel are copies of the two bounds and are refreshed here, after any
        // correction.
        this.form.cityLabel.setText(this.form.statusLabel.getText());
        this.form.placeLabel.setText(this.form.captionText.getText());
    }

    /**
     * Opens or closes this section's panel using a suspended flag kept on form: detailPanel with
     * isRefreshSuspended for prices, mapPanel with isFilterSuspended for floors. If the flag
     * disagrees with the panel's real state, the call only copies that state into the flag and
     * returns, so a mismatch costs one call without toggling. The default branch is written first
     * but still runs only when kind is not 0.
     */
    public final void toggleExpand() {
        switch (this.kind) {
            default: {
                if (this.form.isRefreshSuspended != this.form.detailPanel.isExpanded()) {
                    this.form.isRefreshSuspended = this.form.detailPanel.isExpanded();
                    return;
                }
                // Flag set and panel open: close it, and if the pickers were left reversed,
                // restore the last labelled positions kept in columnCount and rowCount, then let
                // adjustPicker(1) check the order again.
                if (this.form.isRefreshSuspended) {
                    if (this.form.detailPanel.isExpanded()) {
                        this.form.isRefreshSuspended = false;
                        this.form.detailPanel.collapse();
                        ViewDrawables.setImage(this.form.activity, 2131231826, this.form.thumbIcon);
                        if (this.form.minPicker.getValue() > this.form.maxPicker.getValue()) {
                            this.form.minPicker.setValue(this.form.columnCount);
                            this.form.maxPicker.setValue(this.form.rowCount);
                            this.adjustPicker(1);
                        }
                    }
                    return;
                }
                // Flag clear and panel closed: mark it suspended and open it; form.resetExcept(0)
                // runs only when autoSearchEnabled is set, before the icon is switched.
                if (!this.form.detailPanel.isExpanded()) {
                    this.form.isRefreshSuspended = true;
                    this.form.detailPanel.expand();
                    if (SearchMapController.autoSearchEnabled) {
                        this.form.resetExcept(0);
                    }
                    ViewDrawables.setImage(this.form.activity, 2131231830, this.form.thumbIcon);
                    return;
                }
                break;
            }
            case 0: {
                if (this.form.isFilterSuspended != this.form.mapPanel.isExpanded()) {
                    this.form.isFilterSuspended = this.form.mapPanel.isExpanded();
                    return;
                }
                // Closing the floor panel records open section 0 in SearchSettings, and also in
                // BackgroundSearchSettings when form.isExpanded is false; this branch does not
                // call collapse on mapPanel itself but starts a DelayedUiTask4 with code 2.
                if (this.form.isFilterSuspended) {
                    if (this.form.mapPanel.isExpanded()) {
                        this.form.isFilterSuspended = false;
                        new DelayedUiTask4(this, 2).start();
                        ViewDrawables.setImage(this.form.activity, 2131231826, this.form.expandIcon);
                        SearchSettings.setOpenSection(this.form.activity, 0);
                        if (!this.form.isExpanded) {
                            BackgroundSearchSettings.setOpenSection(this.form.activity, 0);
                        }
                    }
                    return;
                }
                // Opening records section 7, the value that reset later turns back to 0. It sets
                // the flag and starts a DelayedUiTask4 with code 0 instead of calling expand
                // directly; resetExcept(4) runs only when autoSearchEnabled is set.
                if (!this.form.mapPanel.isExpanded()) {
                    SearchSettings.setOpenSection(this.form.activity, 7);
                    if (!this.form.isExpanded) {
                        BackgroundSearchSettings.setOpenSection(this.form.activity, 7);
                    }
                    this.form.isFilterSuspended = true;
                    new DelayedUiTask4(this, 0).start();
                    if (SearchMapController.autoSearchEnabled) {
                        this.form.resetExcept(4);
                    }
                    ViewDrawables.setImage(this.form.activity, 2131231830, this.form.expandIcon);
                }
            }
        }
    }

    /**
     * Must run before any other method. s and s2 are the stored lower and upper bounds as integer
     * strings, and an empty string means unbounded; a non-empty value that is not an integer makes
     * Integer.parseInt throw NumberFormatException. Both branches repeat the setup steps and end
     * by saving, so the stored range is rewritten on every bind while isShowingList is set.
     */
    public final void bind(final SearchMapController form, final String s, final String s2) {
        switch (this.kind) {
            default: {
                this.form = form;
                this.findViews();
                this.applyTypefaces();
                this.setListeners();
                // areaNames holds the raw values in the same order as the picker labels, so a
                // stored value maps back to its picker slot through NumberUtils.indexOfValue on
                // this list.
                final ArrayList<String> list = new ArrayList<String>();
                Collections.addAll(list, this.form.areaNames);
                // Empty bounds select the open ends: min position 0 ("0 kr") and max position 16,
                // the last cityNames entry; saveFilter turns those same positions back into empty
                // strings.
                if (s.equals("")) {
                    this.form.minPicker.setValue(0);
                } else {
                    this.form.minPicker.setValue(NumberUtils.indexOfValue(Integer.parseInt(s), list));
                }
                if (s2.equals("")) {
                    this.form.maxPicker.setValue(16);
                } else {
                    this.form.maxPicker.setValue(NumberUtils.indexOfValue(Integer.parseInt(s2), list));
                }
                this.updateMinLabel();
                this.updateMaxLabel();
                this.saveFilter();
                break;
            }
            case 0: {
                this.form = form;
                this.findViews();
                this.applyTypefaces();
                this.setListeners();
                // A stored floor is located in tagsList, and the same position is read from
                // visibleList or hiddenList because the three lists share indexes; for example,
                // tag "0" sits at position 1, which shows "Stue".
                if (s.equals("")) {
                    this.form.statusLabel.setText(this.form.visibleList.get(0));
                } else {
                    this.form.statusLabel.setText(this.form.visibleList.get(NumberUtils.indexOfValue(Integer.parseInt(s), this.form.tagsList)));
                }
                // An empty upper bound takes its text from the end of hiddenList via
                // StringUtils.getFromEnd; saveFilter stores a blank only when the caption matches
                // the final hiddenList entry.
                if (s2.equals("")) {
                    this.form.captionText.setText(StringUtils.getFromEnd(1, this.form.hiddenList));
                } else {
                    this.form.captionText.setText(this.form.hiddenList.get(NumberUtils.indexOfValue(Integer.parseInt(s2), this.form.tagsList)));
                }
                this.form.cityLabel.setText(this.form.statusLabel.getText());
                this.form.placeLabel.setText(this.form.captionText.getText());
                this.saveFilter();
            }
        }
    }

    /**
     * Looks up this section's views on the activity by fixed resource ids and sets up its value
     * lists. For prices this runs in full on each call and resets the pickers to their open range;
     * for floors the view lookups happen once, guarded by filterContainer being null, while the
     * lists are rebuilt every time.
     */
    public final void findViews() {
        switch (this.kind) {
            default: {
                this.form.detailPanel = (ExpandableRelativeLayout) this.form.activity.findViewById(2131362395);
                this.form.minPicker = (MaterialNumberPickerLibrary) this.form.activity.findViewById(2131363048);
                this.form.maxPicker = (MaterialNumberPickerLibrary) this.form.activity.findViewById(2131363049);
                // typeNames labels the min picker and cityNames the max picker; cityNames adds a
                // final open-ended entry, and areaNames holds the matching raw numbers, so index i
                // means the same price in all three, e.g. index 3 is "1.000.000 kr" and "1000000".
                this.form.typeNames = new String[]{"0 kr", "500.000 kr", "750.000 kr", "1.000.000 kr", "1.250.000 kr", "1.500.000 kr", "2.000.000 kr", "2.500.000 kr", "3.000.000 kr", "3.500.000 kr", "4.000.000 kr", "5.000.000 kr", "6.000.000 kr", "7.000.000 kr", "8.000.000 kr", "9.000.000 kr"};
                this.form.cityNames = new String[]{"0 kr", "500.000 kr", "750.000 kr", "1.000.000 kr", "1.250.000 kr", "1.500.000 kr", "2.000.000 kr", "2.500.000 kr", "3.000.000 kr", "3.500.000 kr", "4.000.000 kr", "5.000.000 kr", "6.000.000 kr", "7.000.000 kr", "8.000.000 kr", "9.000.000 kr", "+10.000.000 kr"};
                this.form.areaNames = new String[]{"0", "500000", "750000", "1000000", "1250000", "1500000", "2000000", "2500000", "3000000", "3500000", "4000000", "5000000", "6000000", "7000000", "8000000", "9000000", "10000000"};
                this.form.titleLabel = (TextView) this.form.activity.findViewById(2131364050);
                this.form.minLabel = (TextView) this.form.activity.findViewById(2131363989);
                this.form.countLabel = (TextView) this.form.activity.findViewById(2131364140);
                this.form.nameLabel = (TextView) this.form.activity.findViewById(2131363956);
                this.form.thumbIcon = (ImageView) this.form.activity.findViewById(2131362481);
                this.form.activity.findViewById(2131363209);
                this.form.headerPanel = (RelativeLayout) this.form.activity.findViewById(2131363317);
                // Picker ranges must fit their label arrays, since NumberPicker rejects displayed
                // values shorter than max minus min plus one: min covers 0..15 over 16 labels and
                // max covers 0..16 over 17, so min can never pick the open top.
                this.form.minPicker.setMinValue(0);
                this.form.minPicker.setMaxValue(15);
                this.form.minPicker.setDisplayedValues(this.form.typeNames);
                this.form.minPicker.setWrapSelectorWheel(false);
                this.form.minPicker.setValue(0);
                this.form.minPicker.setTypeface(this.form.activity.regularFont);
                // updateMinLabel also stores columnCount and calls saveFilter, so with
                // isShowingList set, even this setup writes the default range.
                this.updateMinLabel();
                this.form.maxPicker.setMinValue(0);
                this.form.maxPicker.setMaxValue(16);
                this.form.maxPicker.setDisplayedValues(this.form.cityNames);
                this.form.maxPicker.setWrapSelectorWheel(false);
                this.form.maxPicker.setValue(16);
                this.form.maxPicker.setTypeface(this.form.activity.regularFont);
                this.updateMaxLabel();
                break;
            }
            case 0: {
                if (this.form.filterContainer == null) {
                    this.form.mapPanel = (ExpandableRelativeLayout) this.form.activity.findViewById(2131362391);
                    this.form.filterContainer = (RelativeLayout) this.form.activity.findViewById(2131363261);
                    this.form.activity.findViewById(2131362877);
                    this.form.ageLabel = (TextView) this.form.activity.findViewById(2131363904);
                    this.form.cityLabel = (TextView) this.form.activity.findViewById(2131363986);
                    this.form.detailLabel = (TextView) this.form.activity.findViewById(2131364144);
                    this.form.placeLabel = (TextView) this.form.activity.findViewById(2131363953);
                    this.form.sourceLabel = (TextView) this.form.activity.findViewById(2131363912);
                    this.form.statusLabel = (TextView) this.form.activity.findViewById(2131363903);
                    this.form.bodyText = (TextView) this.form.activity.findViewById(2131364139);
                    this.form.captionText = (TextView) this.form.activity.findViewById(2131364078);
                    this.form.expandIcon = (ImageView) this.form.activity.findViewById(2131362474);
                    this.form.activity.findViewById(2131362746);
                    this.form.activity.findViewById(2131362760);
                    this.form.activity.findViewById(2131362747);
                    this.form.activity.findViewById(2131362761);
                    this.form.pagePanel = (RelativeLayout) this.form.activity.findViewById(2131363297);
                    this.form.buttonRow = (RelativeLayout) this.form.activity.findViewById(2131363311);
                    this.form.toolbarPanel = (RelativeLayout) this.form.activity.findViewById(2131363298);
                    this.form.priceLayout = (RelativeLayout) this.form.activity.findViewById(2131363312);
                    this.form.lockIcon = (ImageView) this.form.activity.findViewById(2131362186);
                    this.form.prefixText = (TextView) this.form.activity.findViewById(2131363852);
                }
                // The lists are index-aligned: tagsList holds the stored value, and visibleList
                // and hiddenList hold the shown text; e.g. index 0 is tag "-1" shown as "Kælder",
                // and index 1 is tag "0" shown as "Stue".
                this.form.visibleList = new ArrayList<String>();
                this.form.hiddenList = new ArrayList<String>();
                this.form.tagsList = new ArrayList<String>();
                this.form.visibleList.add("Kælder");
                this.form.hiddenList.add("Kælder");
                this.form.tagsList.add("-1");
                this.form.visibleList.add("Stue");
                this.form.hiddenList.add("Stue");
                this.form.tagsList.add("0");
                // Floors 1 to 9 use the same text in all three lists, at indexes 2 to 10.
                for (int i = 1; i < 10; ++i) {
                    this.form.visibleList.add("" + i);
                    this.form.hiddenList.add("" + i);
                    this.form.tagsList.add("" + i);
                }
                // Only hiddenList and tagsList get a twelfth entry, so the upper bound can reach
                // "+10" (tag "10") while the lower bound stops at "9".
                this.form.tagsList.add("10");
                this.form.hiddenList.add("+10");
                // Start at the widest range, then adjustText(1) saves it and fills the mirror
                // labels.
                this.form.statusLabel.setText(this.form.visibleList.get(0));
                this.form.captionText.setText(StringUtils.getFromEnd(1, this.form.hiddenList));
                this.form.cityLabel.setText(this.form.statusLabel.getText());
                this.form.placeLabel.setText(this.form.captionText.getText());
                this.adjustText(1);
            }
        }
    }

    /**
     * Needs findViews first, since every label it styles is a field filled there; the heading
     * label gets the bold font and the rest the regular one.
     */
    public final void applyTypefaces() {
        switch (this.kind) {
            default: {
                this.form.titleLabel.setTypeface(this.form.activity.boldFont);
                this.form.minLabel.setTypeface(this.form.activity.regularFont);
                this.form.countLabel.setTypeface(this.form.activity.regularFont);
                this.form.nameLabel.setTypeface(this.form.activity.regularFont);
                break;
            }
            case 0: {
                this.form.ageLabel.setTypeface(this.form.activity.boldFont);
                this.form.cityLabel.setTypeface(this.form.activity.regularFont);
                this.form.detailLabel.setTypeface(this.form.activity.regularFont);
                this.form.placeLabel.setTypeface(this.form.activity.regularFont);
                this.form.sourceLabel.setTypeface(this.form.activity.regularFont);
                this.form.statusLabel.setTypeface(this.form.activity.regularFont);
                this.form.bodyText.setTypeface(this.form.activity.regularFont);
                this.form.captionText.setTypeface(this.form.activity.regularFont);
                this.form.prefixText.setTypeface(this.form.activity.regularFont);
            }
        }
    }

    /**
     * Each listener gets this section and a code telling which view it sits on: prices use codes 0
     * and 1 for the header and icon clicks and for the min and max pickers, and floors use codes 0
     * to 6 for seven clickable views.
     */
    public final void setListeners() {
        switch (this.kind) {
            default: {
                this.form.headerPanel.setOnClickListener(new TextNavListener(this, 0));
                this.form.thumbIcon.setOnClickListener(new TextNavListener(this, 1));
                this.form.minPicker.setOnValueChangedListener(new PickerChangeListener(this, 0));
                this.form.maxPicker.setOnValueChangedListener(new PickerChangeListener(this, 1));
                break;
            }
            case 0: {
                this.form.lockIcon.setOnClickListener(new TextNavListener(this, 0));
                this.form.prefixText.setOnClickListener(new TextNavListener(this, 1));
                this.form.filterContainer.setOnClickListener(new TextNavListener(this, 2));
                this.form.buttonRow.setOnClickListener(new TextNavListener(this, 3));
                this.form.pagePanel.setOnClickListener(new TextNavListener(this, 4));
                this.form.priceLayout.setOnClickListener(new TextNavListener(this, 5));
                this.form.toolbarPanel.setOnClickListener(new TextNavListener(this, 6));
                break;
            }
        }
    }

    /**
     * Restores the widest floor range whatever kind this section has: open section 7, recorded
     * when the floor panel opened, falls back to 0; both labels return to their default ends; and
     * adjustText(1) saves and mirrors them.
     */
    public void reset() {
        if (SearchSettings.getOpenSection(this.form.activity) == 7) {
            SearchSettings.setOpenSection(this.form.activity, 0);
        }
        this.form.statusLabel.setText(this.form.visibleList.get(0));
        this.form.captionText.setText(StringUtils.getFromEnd(1, this.form.hiddenList));
        this.form.cityLabel.setText(this.form.statusLabel.getText());
        this.form.placeLabel.setText(this.form.captionText.getText());
        this.adjustText(1);
    }

    /**
     * Writes nothing unless form.isShowingList is true, and when it writes it also sets
     * activity.waitingForLocation. Open ends are stored as empty strings and other bounds as raw
     * values, first through SearchSettings and then, when form.isExpanded is false, into the
     * background preference file, whose apply() queues the write instead of blocking.
     */
    public final void saveFilter() {
        switch (this.kind) {
            default: {
                if (this.form.isShowingList) {
                    this.form.activity.waitingForLocation = true;
                    String s;
                    // Position 0 means no minimum and position 16 no maximum; for example, min 3
                    // and max 10 store "1000000" and "4000000".
                    if (this.form.minPicker.getValue() == 0) {
                        s = "";
                    } else {
                        s = this.form.areaNames[this.form.minPicker.getValue()];
                    }
                    String s2;
                    if (this.form.maxPicker.getValue() == 16) {
                        s2 = "";
                    } else {
                        s2 = this.form.areaNames[this.form.maxPicker.getValue()];
                    }
                    SearchSettings.setPriceRange(this.form.activity, s, s2);
                    if (!this.form.isExpanded) {
                        final SharedPreferences.Editor edit = this.form.activity.getSharedPreferences("com.velretor.android.PREFERENCE_FILE_SEARCH_BACKGROUND", 0).edit();
                        edit.putString("priceMin", s);
                        edit.putString("priceMax", s2);
                        edit.apply();
                    }
                }
                break;
            }
            case 0: {
                if (this.form.isShowingList) {
                    this.form.activity.waitingForLocation = true;
                    String s3;
                    // The lower bound is looked up in visibleList and the upper in hiddenList, and
                    // either index is read from tagsList. "Kælder" at index 0 and the final
                    // hiddenList entry store blank, so "Stue" to "5" stores "0" and "5".
                    if (this.form.visibleList.indexOf(this.form.statusLabel.getText().toString()) == 0) {
                        s3 = "";
                    } else {
                        s3 = this.form.tagsList.get(this.form.visibleList.indexOf(this.form.statusLabel.getText().toString()));
                    }
                    String s4;
                    if (this.form.hiddenList.indexOf(this.form.captionText.getText().toString()) == this.form.hiddenList.size() - 1) {
                        s4 = "";
                    } else {
                        s4 = this.form.tagsList.get(this.form.hiddenList.indexOf(this.form.captionText.getText().toString()));
                    }
                    SearchSettings.setFloorRange(this.form.activity, s3, s4);
                    if (!this.form.isExpanded) {
                        final SharedPreferences.Editor edit2 = this.form.activity.getSharedPreferences("com.velretor.android.PREFERENCE_FILE_SEARCH_BACKGROUND", 0).edit();
                        edit2.putString("FloorMin", s3);
                        edit2.putString("FloorMax", s4);
                        edit2.apply();
                    }
                }
            }
        }
    }

    /**
     * Shows the min label for the picker's position, keeps that position in columnCount for
     * toggleExpand to restore, and saves; the position must stay within 0..15 to index typeNames.
     */
    public void updateMinLabel() {
        this.form.minLabel.setText(this.form.typeNames[this.form.minPicker.getValue()]);
        this.form.columnCount = this.form.minPicker.getValue();
        this.saveFilter();
    }

    /**
     * Same for the max picker, with cityNames and rowCount over positions 0..16.
     */
    public void updateMaxLabel() {
        this.form.nameLabel.setText(this.form.cityNames[this.form.maxPicker.getValue()]);
        this.form.rowCount = this.form.maxPicker.getValue();
        this.saveFilter();
    }

    /**
     * Switches the section using form.isFirstLoad, which the first branch sets once it has
     * attached form.lineView. Both ways first restore the default floor range through reset.
     * Showing then opens the panel via toggleExpand with the flag cleared; hiding closes it with
     * the flag set and starts a DelayedUiTask4 with code 1. toggleExpand branches on this.kind, so
     * mapPanel is the one toggled only when kind is 0.
     */
    public void toggleVisibility() {
        if (!this.form.isFirstLoad) {
            this.form.isFirstLoad = true;
            ViewDrawables.setTextDrawable(this.form.activity, 2131231809, this.form.dateText);
            this.form.dateText.setTextColor(-3355444);
            this.reset();
            try {
                // Clearing isFilterSuspended before toggleExpand makes it take its opening path
                // when mapPanel is closed; if mapPanel is already open, the mismatch check only
                // syncs the flag.
                this.form.containerLayout.addView(this.form.lineView);
                this.form.isFilterSuspended = false;
                this.toggleExpand();
            }
            catch (Exception ex) {
                // the view may already be attached; re-attach it
                this.form.containerLayout.removeView(this.form.lineView);
                this.form.containerLayout.addView(this.form.lineView);
                this.form.isFilterSuspended = false;
                this.toggleExpand();
            }
            return;
        }
        this.reset();
        // Setting the flag first lets toggleExpand close mapPanel when it is open; isFirstLoad is
        // cleared afterwards, so the next call takes the showing path again.
        this.form.isFilterSuspended = true;
        this.toggleExpand();
        this.form.isFirstLoad = false;
        new DelayedUiTask4(this, 1).start();
    }
}
