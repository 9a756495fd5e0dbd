// Stand-in for the Facebook SDK's logging behaviours (com.facebook.LoggingBehavior) that the tree
// logs under.
package app.sdk;

/** What an SDK log line is about. */
public enum LoggingTarget {
    APP_EVENTS
}
