/*
 * Two-field value carrier that InsertionAdapter binds into an insert. The key is the work spec id
 * or preference key, and the value fills the other column.
 */
package app.messaging;

/**
 * One row of a WorkManager table that pairs a work spec with one value: a prerequisite id
 * (Dependency), a preference (Preference: key and long value), a tag (WorkTag) or a unique name
 * (WorkName).
 */
public class WorkSpecRecord {
    /** The work spec id, or the preference key. */
    public String key;
    /** The paired value: a String, or a Long for a preference (null stores SQL NULL). */
    public Object value;

    public WorkSpecRecord(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}
