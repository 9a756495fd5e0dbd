/*
 * Holds a prepared intent and an options pair, and starts the activity with them once a page
 * address is set.
 */
package app.intents;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

/**
 * A built Custom Tabs intent (kind 2): first is the view intent, second the start-animation
 * options bundle (or null). launchWithUri opens a page with them.
 */
public final class CustomTabLaunch {
    public final int kind;
    public final Object first;
    public final Object second;

    public CustomTabLaunch(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /** Opens uri in the custom tab: the intent's data is set and the activity started. */
    public void launchWithUri(Context context, Uri uri) {
        // first and second are cast on every launch, so they must be an Intent and a Bundle or
        // null. setData changes the stored intent in place, so each launch overwrites the previous
        // URI.
        Intent intent = (Intent) first;
        intent.setData(uri);
        ContextCompat.startActivity(context, intent, (Bundle) second);
    }
}
