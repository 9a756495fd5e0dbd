/*
 * Keeps a string queue in memory and mirrors it to one preferences entry. The constructor loads
 * the entry; add and remove change the deque under its lock and schedule a write.
 */
package storage;

import android.content.SharedPreferences;

import app.compose.host.TaskRunnable;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * A queue of strings kept in SharedPreferences under one key, the items joined with separator
 * (Firebase's SharedPreferencesQueue). Each change is written back on the executor through
 * TaskRunnable kind 10.
 */
public final class PersistedQueue {
    public final ArrayDeque<String> items = new ArrayDeque<>();
    public final SharedPreferences preferences;
    public final String key;
    public final String separator;
    private final Executor executor;

    public PersistedQueue(SharedPreferences preferences, String key, String separator, Executor executor) {
        this.preferences = preferences;
        this.key = key;
        this.separator = separator;
        this.executor = executor;
        // A missing entry reads as "", which gives an empty queue.
        String stored = preferences.getString(key, "");
        if (!stored.isEmpty()) {
            // The separator is quoted so it matches literally, and limit -1 keeps trailing empty
            // pieces, which the next check drops. For example, "a,b," with separator "," loads a
            // and b.
            for (String item : stored.split(java.util.regex.Pattern.quote(separator), -1)) {
                if (!item.isEmpty()) {
                    items.add(item);
                }
            }
        }
    }

    public boolean add(String item) {
        // An empty item, or one that contains the separator, would not load back as the same item,
        // so it is refused without a write.
        if (item.isEmpty() || item.contains(separator)) {
            return false;
        }
        synchronized (items) {
            boolean added = items.add(item);
            executor.execute(new TaskRunnable(this, 10));
            return added;
        }
    }

    public String remove() {
        synchronized (items) {
            String item = items.poll();
            if (item != null) {
                // poll returns null on an empty queue, and then no write is scheduled.
                executor.execute(new TaskRunnable(this, 10));
            }
            return item;
        }
    }
}
