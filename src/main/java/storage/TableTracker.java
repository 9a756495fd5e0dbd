/*
 * Tracks which tables changed and whether a refresh may run. Observers are kept in insertion
 * order, and the notifier clears all flags through the database's open helper.
 */
package storage;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The invalidation tracker of a database (Room's InvalidationTracker): triggers flag the rows of
 * room_table_modification_log whose table changed; a refresh (DispatchTask kind 2) reads the flagged
 * table ids, clears the flags (notifier) and tells the observers.
 */
public class TableTracker {
    public final DatabaseHelper database;
    public final AtomicBoolean pending = new AtomicBoolean(false);
    public final Map<Object, Object> observerMap = new LinkedHashMap<>();
    /**
     * A live view of observerMap's entries, so observers added or removed later show up here.
     */
    public final Set<Map.Entry<Object, Object>> observers = observerMap.entrySet();
    public final Notifier notifier;
    public boolean initialized;

    public TableTracker(DatabaseHelper database) {
        this.database = database;
        this.notifier = new Notifier(database);
    }

    /** Whether a refresh can run: the tracker has been set up and the database is open. */
    public boolean hasPending() {
        // initialized starts false, so no refresh runs until it is set. No refresh runs either
        // while the database is closed or has not yet been opened by acquire.
        return initialized && database.isOpen();
    }

    /** Clears the invalidated flags once they have been read, so each change is reported once. */
    public static final class Notifier {
        private final DatabaseHelper database;

        public Notifier(DatabaseHelper database) {
            this.database = database;
        }

        public void notifyObservers() {
            // acquire opens the writable database if needed; the WHERE clause leaves rows already
            // at 0 untouched.
            database.openHelper.acquire().db.execSQL("UPDATE room_table_modification_log SET invalidated = 0 WHERE invalidated = 1");
        }
    }
}
