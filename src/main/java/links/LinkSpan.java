/*
 * A clickable text span whose tap opens the constant URL with an ACTION_VIEW intent. If no
 * activity can handle that intent, the tap opens WebViewActivity instead, with the URL under the
 * 'url' extra, so a tap always shows the page somewhere.
 */
package links;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.text.style.ClickableSpan;

import app.listing.ui.ListingAdapter;
import com.velretor.velretor.WebViewActivity;

/**
 * The link over the firm's name ("Boligadvokatkontoret") in the disclaimer of the discount section
 * of a home's price menu (its ListingAdapter holder, whose selectionFlags is the activity). A tap
 * opens the firm's site in a browser, or in the in-app WebViewActivity when no browser takes it,
 * as the section's other links do.
 */
public final class LinkSpan extends ClickableSpan {
    /** The site of the firm named by the link. */
    public static final String URL = "https://www.boligadvokatkontoret.dk/";

    public final ListingAdapter adapter;

    public LinkSpan(ListingAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View widget) {
        // selectionFlags is used as the context only when it is a Context, such as the activity;
        // otherwise the tapped widget's context starts the intent.
        Context context = adapter.selectionFlags instanceof Context ? (Context) adapter.selectionFlags : widget.getContext();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(URL)));
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url", URL);
            context.startActivity(intent);
        }
    }
}
