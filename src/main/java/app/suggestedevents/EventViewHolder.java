/*
 * Each instance keeps one button's text. processedViews is a single static set shared by all
 * instances, wrapped with Collections.synchronizedSet so that adds and lookups from several
 * threads stay consistent.
 */
package app.suggestedevents;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The click listener that the Facebook SDK's suggested events put on a button: it remembers the
 * button's text and, for all such listeners, the views whose predicted events were already
 * processed.
 */
public final class EventViewHolder {
    /** Path ids of the views whose predictions were already turned into events. */
    public static final Set<String> processedViews = Collections.synchronizedSet(new HashSet<>());

    public String buttonText;

    public EventViewHolder(String buttonText) {
        this.buttonText = buttonText;
    }
}
