/*
 * Opens the reports link of the home shown by the adapter's PropertyView. mode is stored but
 * onClick never reads it, so both entries behave the same.
 */
package bvs;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.listing.ui.ListingAdapter;
import app.velretor.poi.PropertyView;
import com.velretor.velretor.WebViewActivity;

/**
 * Clicks of the discount section of a home's price menu (its ListingAdapter holder: host is the
 * PropertyView, selectionFlags the activity). Both entries (mode 0, the last list line; mode 1,
 * the section's input row) open the home's reports page ("boligrapporter", with the listing's
 * FlowAction when it has one) in a browser, or in the in-app WebViewActivity when no browser
 * takes it, as the other report links of the details do.
 */
public final class BvsClickListener implements View.OnClickListener {
    public final ListingAdapter adapter;
    public final int mode;

    public BvsClickListener(ListingAdapter adapter, int mode) {
        this.adapter = adapter;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        // The context comes from the adapter's selectionFlags and not from the clicked view, so
        // the cast needs a Context to be stored there.
        Context context = (Context) adapter.selectionFlags;
        PropertyView propertyView = (PropertyView) adapter.host;
        // flowAction must not be null, because equals is called on it; an empty string means the
        // listing has none.
        String flowAction = propertyView.listing.flowAction;
        // With a flowAction of X, the query starts with FlowAction=X& before the fixed utm tags;
        // with an empty one, it starts with the tags.
        String url = "https://www.homeportal.example/boligrapporter?"
                + (flowAction.equals("") ? "" : "FlowAction=" + flowAction + "&")
                + "utm_source=app&utm_medium=BVSmenu&utm_campaign=app-henvisning";
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url", url);
            context.startActivity(intent);
        }
    }
}
