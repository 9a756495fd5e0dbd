/*
 * Room insertion adapter that maps a key/value record onto one of four two-column insert
 * statements, picked once per instance by variant. createQuery and bind must agree on parameter
 * order, which is why bind swaps the positions for the tag and name tables.
 */
package app.messaging;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Inserts {@link WorkSpecRecord} rows into one of WorkManager's two-column tables, chosen by
 * {@link #variant}: 1 Preference, 3 WorkTag, 6 WorkName, anything else Dependency.
 */
public class InsertionAdapter extends EntityInsertionAdapter<WorkSpecRecord> {
    public final int variant;

    public InsertionAdapter(RoomDatabase database, int variant) {
        super(database);
        this.variant = variant;
    }

    @Override
    protected String createQuery() {
        switch (variant) {
            case 1:
                // REPLACE lets a new value overwrite an existing key; the other tables IGNORE a
                // duplicate row.
                return "INSERT OR REPLACE INTO `Preference` (`key`,`long_value`) VALUES (?,?)";
            case 3:
                return "INSERT OR IGNORE INTO `WorkTag` (`tag`,`work_spec_id`) VALUES (?,?)";
            case 6:
                return "INSERT OR IGNORE INTO `WorkName` (`name`,`work_spec_id`) VALUES (?,?)";
            default:
                return "INSERT OR IGNORE INTO `Dependency` (`work_spec_id`,`prerequisite_id`) VALUES (?,?)";
        }
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, WorkSpecRecord record) {
        // WorkTag and WorkName put the value (tag or name) first and the work spec id second.
        boolean valueFirst = variant == 3 || variant == 6;
        // Parameters are 1-based. For variant 3, a record ("w1", "tagA") binds tag = tagA and
        // work_spec_id = w1.
        int keyIndex = valueFirst ? 2 : 1;
        int valueIndex = valueFirst ? 1 : 2;
        if (record.key == null) {
            statement.bindNull(keyIndex);
        } else {
            statement.bindString(keyIndex, record.key);
        }
        Object value = record.value;
        if (value == null) {
            statement.bindNull(valueIndex);
        } else if (value instanceof Number) {
            // Any Number is bound as a long, so an Integer 5 stores 5 and a Double 2.7 stores 2.
            statement.bindLong(valueIndex, ((Number) value).longValue());
        } else {
            // Any other non-null value is stored as its toString text.
            statement.bindString(valueIndex, value.toString());
        }
    }
}
