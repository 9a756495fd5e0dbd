/*
 * Wraps a session id and flattens a list of sessions into an array of their ids.
 */
package app.perf.session;

import java.util.List;

/** A performance session a trace ran in, by id. */
public final class SessionInfo {
    public final String sessionId;

    public SessionInfo(String sessionId) {
        this.sessionId = sessionId;
    }

    /** The ids of the sessions as they go into a trace record; null for no sessions. */
    public static String[] toRecords(List<SessionInfo> sessions) {
        // An empty list gives null rather than an empty array; a null list throws
        // NullPointerException here.
        if (sessions.isEmpty()) {
            return null;
        }
        String[] ids = new String[sessions.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = sessions.get(i).sessionId;
        }
        return ids;
    }
}
