/*
 * Forwards transaction calls to one SQLiteDatabase in SQLite's order: begin, setSuccessful after
 * the work, then end.
 */
package dbsupport;

import android.database.sqlite.SQLiteDatabase;

/** An open database handed out by a helper, with its transaction calls (SupportSQLiteDatabase). */
public final class Transaction {
    public final SQLiteDatabase db;

    public Transaction(SQLiteDatabase db) {
        this.db = db;
    }

    /** Starts a transaction that lets readers go on (write-ahead logging). */
    public void begin() {
        db.beginTransactionNonExclusive();
    }

    public void setSuccessful() {
        // This only marks the transaction; nothing is committed until end runs.
        db.setTransactionSuccessful();
    }

    /** Ends the transaction: commits it when marked successful, else rolls it back. */
    public void end() {
        db.endTransaction();
    }
}
