/*
 * Gives Room's SQLite database type a local name, plus an execute helper that forwards to execSQL.
 */
package sqlite

import androidx.sqlite.db.SupportSQLiteDatabase

/** The app's name for the SQLite database Room's generated code works on. */
typealias Database = SupportSQLiteDatabase

/** Runs one SQL statement that returns no rows (execSQL under the name the schema code uses). */
fun SupportSQLiteDatabase.execute(sql: String) {
    execSQL(sql)
}
