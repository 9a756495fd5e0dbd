/*
 * Pairs a page's view with the MainActivity that shows it, both fixed at construction, so code
 * handling the page can reach the activity.
 */
package app.listing3;

import android.view.View;

import com.velretor.velretor.MainActivity;

/**
 * A page of the main screen's card pager with the activity that shows it; its button
 * (ClickDispatcher action 23) turns the pager to the next page.
 */
public class MainPagerHolder {
    public final MainActivity activity;
    public final View view;

    public MainPagerHolder(MainActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }
}
