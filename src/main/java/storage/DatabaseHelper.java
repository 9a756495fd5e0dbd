/*
 * Wraps an SQLiteOpenHelper for table tracking. The database opens on the first query or acquire,
 * and isOpen reports only on a database that acquire has opened.
 */
package storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import dbquery.SimpleQuery;
import dbsupport.Transaction;

import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * A database as its invalidation tracker uses it (Room's RoomDatabase): the lock held while it is
 * closed, the helper that opens it, and whether it runs in write-ahead-logging mode (directMode).
 */
public class DatabaseHelper {
    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    public final OpenHelper openHelper;
    public boolean directMode;

    public DatabaseHelper(SQLiteOpenHelper helper, boolean directMode) {
        this.openHelper = new OpenHelper(helper);
        this.directMode = directMode;
        // WAL mode is set on the helper in the constructor, before anything can open the database
        // through it.
        helper.setWriteAheadLoggingEnabled(directMode);
    }

    /** Runs the query on the writable database. */
    public Cursor query(SimpleQuery query) {
        // Goes through acquire, so the first query opens the writable database and records it for
        // isOpen.
        return openHelper.acquire().db.rawQuery(query.sql, query.args);
    }

    public boolean isOpen() {
        // Never opens the database: isOpen is false until acquire has run once, and false again
        // once that database is closed.
        SQLiteDatabase db = openHelper.database;
        return db != null && db.isOpen();
    }

    /** Opens the database on demand (SupportSQLiteOpenHelper). */
    public static final class OpenHelper {
        public final SQLiteOpenHelper helper;
        /**
         * Volatile so that isOpen on another thread sees the database last stored by acquire.
         */
        private volatile SQLiteDatabase database;

        public OpenHelper(SQLiteOpenHelper helper) {
            this.helper = helper;
        }

        /** The writable database, opened on first use. */
        public Transaction acquire() {
            SQLiteDatabase db = helper.getWritableDatabase();
            database = db;
            return new Transaction(db);
        }
    }
}
