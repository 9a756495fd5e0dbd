/*
 * Drives the free-text search form of a SearchMapController: bind stores the controller, looks up
 * and styles its views, wires listeners and persists the current text. Typing goes through a mode
 * 0 SearchTextWatcher back into saveSearchText, so the text is written on each change while the
 * list is showing. toggleFilterPanel flips the panel flag, restyles the description text and
 * attaches or detaches the shadow view, and showTutorial queues a two-step walkthrough guarded by
 * a static flag.
 */
package app.search;

import app.mapui.SearchMapController;
import app.mapui.ViewDrawables;
import app.prefs.SecurePrefs;
import storage.SearchStorage;
import tutorial.TutorialHost;
import tutorial.TutorialStep;
import tutorial.TutorialView;
import utils.NumberUtils;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velretor.velretor.MainActivityOld;

import java.util.Collections;
import java.util.LinkedList;

public final class SearchFormController
implements TutorialHost {
    /**
     * Shared controller whose views and flags this class reads and writes; it stays null until
     * bind sets it, and every other method dereferences it.
     */
    public SearchMapController searchView;

    public SearchFormController() {
    }

    /**
     * Order matters: searchView must be set before findViews, and listeners are attached before
     * any text is set, so a non-empty string also fires the watcher. An empty string marks the
     * panel visible only so that toggleFilterPanel flips it back to hidden, clearing the text and
     * removing the shadow view.
     */
    public void bind(SearchMapController searchMapController, String string2) {
        this.searchView = searchMapController;
        this.findViews();
        this.applyTypefaces();
        this.setListeners();
        this.saveSearchText();
        if (string2.equals("")) {
            this.searchView.isPanelVisible = true;
            this.toggleFilterPanel();
        } else {
            this.searchView.searchInput.setText(string2);
        }
        if (this.searchView.searchInput.getText().length() > 0) {
            this.searchView.activity.searchHelper.getClass();
        } else {
            this.searchView.activity.searchHelper.getClass();
        }
        this.saveSearchText();
    }

    public void findViews() {
        // A non-null priceLabel is taken as a sign the lookups already ran, so a repeated bind
        // keeps the existing view references.
        if (this.searchView.priceLabel != null) return;
        this.searchView.priceLabel = (TextView)this.searchView.activity.findViewById(2131363909);
        this.searchView.searchInput = (EditText)this.searchView.activity.findViewById(2131362321);
        this.searchView.clearIcon = (ImageView)this.searchView.activity.findViewById(2131362187);
        this.searchView.maxLabel = (TextView)this.searchView.activity.findViewById(2131363853);
    }

    public void applyTypefaces() {
        this.searchView.priceLabel.setTypeface(this.searchView.activity.boldTypeface);
        this.searchView.searchInput.setTypeface(this.searchView.activity.regularTypeface);
        this.searchView.maxLabel.setTypeface(this.searchView.activity.regularTypeface);
    }

    public void setListeners() {
        this.searchView.clearIcon.setOnClickListener(new ActionClickListener2(this, 0));
        this.searchView.maxLabel.setOnClickListener(new ActionClickListener2(this, 1));
        this.searchView.searchInput.addTextChangedListener(new SearchTextWatcher(this, 0));
    }

    public void clearText() {
        this.searchView.searchInput.setText("");
        this.saveSearchText();
        this.searchView.activity.searchHelper.getClass();
    }

    public void saveSearchText() {
        // Nothing is stored unless the list is showing. Then the free text goes to SearchStorage,
        // and when the view is not expanded it is also written under the Freetext key of the
        // background-search preferences file, applied asynchronously.
        if (!this.searchView.isShowingList) return;
        this.searchView.activity.searchChanged = true;
        String string2 = this.searchView.searchInput.getText().toString();
        MainActivityOld activity = this.searchView.activity;
        activity.searchStorage.getClass();
        SearchStorage.saveFreetext(activity, string2);
        if (this.searchView.isExpanded) return;
        MainActivityOld owner = this.searchView.activity;
        owner.backgroundSearch.getClass();
        SharedPreferences.Editor editor = owner.getSharedPreferences("com.velretor.android.PREFERENCE_FILE_SEARCH_BACKGROUND", 0).edit();
        editor.putString("Freetext", string2);
        editor.apply();
    }

    /**
     * Flips isPanelVisible and restyles descText with one drawable and text color per state; the
     * text is cleared on both paths.
     */
    public void toggleFilterPanel() {
        if (this.searchView.isPanelVisible) {
            this.clearText();
            this.searchView.isPanelVisible = false;
            ViewDrawables.applyDrawable(this.searchView.activity, 2131231810, this.searchView.descText);
            this.searchView.descText.setTextColor(-1);
            // If removing the shadow view throws, it is added and removed again so the panel still
            // ends without it.
            try {
                this.searchView.containerLayout.removeView(this.searchView.shadowView);
                return;
            }
            catch (Exception exception) {
                this.searchView.containerLayout.addView(this.searchView.shadowView);
                this.searchView.containerLayout.removeView(this.searchView.shadowView);
                return;
            }
        }
        this.searchView.isPanelVisible = true;
        ViewDrawables.applyDrawable(this.searchView.activity, 2131231809, this.searchView.descText);
        this.searchView.descText.setTextColor(-3355444);
        this.clearText();
        // addView throws IllegalStateException when the view already has a parent; the catch
        // removes it first and adds it again so it ends attached once.
        try {
            this.searchView.containerLayout.addView(this.searchView.shadowView);
            return;
        }
        catch (Exception exception) {
            this.searchView.containerLayout.removeView(this.searchView.shadowView);
            this.searchView.containerLayout.addView(this.searchView.shadowView);
            return;
        }
    }

    /**
     * Runs only while the static searchPending flag is false and sets it at once, so later calls
     * return early. It scrolls to the bottom, builds steps for the filter view and the save view
     * with matching colors, sizes, icon and typeface, appends them to the steps of a new
     * SecurePrefs, which must be a LinkedList for the cast, and starts that sequence as the
     * activity's tutorial.
     */
    @Override
    public void showTutorial() {
        SearchMapController controller = this.searchView;
        controller.getClass();
        if (SearchMapController.searchPending) return;
        SearchMapController.searchPending = true;
        ScrollView scrollView = controller.scrollView;
        scrollView.scrollTo(0, scrollView.getBottom());
        MainActivityOld mainActivityOld = controller.activity;
        SecurePrefs securePrefs = new SecurePrefs(mainActivityOld);
        View filterView = controller.activity.findViewById(2131363358);
        TutorialStep filterStep = new TutorialView(filterView, "Her er de filtre, du kan benytte i din s\u00f8gning");
        filterStep.backgroundColorRes = 2131100527;
        filterStep.titleSize = 30;
        filterStep.descriptionSize = 16;
        filterStep.textColorRes = 2131100530;
        filterStep.setTypeface(controller.activity.regularTypeface);
        filterStep.setIcon(controller.activity.tutorialIcon, 0, 0);
        filterStep.tinted = false;
        // The filter step gets an offset of minus 50 dp in pixels, while the save step below gets
        // plus 10 dp.
        filterStep.verticalOffset = -NumberUtils.dpToPx(controller.activity, 50);
        filterStep.dimColorRes = 2131099692;
        filterStep.cancelable = true;
        filterStep.transparent = false;
        View saveView = controller.activity.findViewById(2131363403);
        TutorialStep saveStep = new TutorialView(saveView, "Tryk og gem din s\u00f8gning som s\u00f8geagent");
        saveStep.backgroundColorRes = 2131100527;
        saveStep.titleSize = 30;
        saveStep.textColorRes = 2131100530;
        saveStep.descriptionSize = 16;
        saveStep.tinted = false;
        saveStep.verticalOffset = NumberUtils.dpToPx(controller.activity, 10);
        saveStep.textColorRes = 2131100530;
        saveStep.setTypeface(controller.activity.regularTypeface);
        saveStep.dimColorRes = 2131099692;
        saveStep.setIcon(controller.activity.tutorialIcon, 0, 0);
        saveStep.cancelable = true;
        saveStep.transparent = false;
        TutorialStep[] arrtutorialStep = new TutorialStep[]{filterStep, saveStep};
        Collections.addAll((LinkedList)securePrefs.steps, arrtutorialStep);
        mainActivityOld.tutorialSequence = securePrefs;
        controller.activity.tutorialSequence.start();
    }
}
