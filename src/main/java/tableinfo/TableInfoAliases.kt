/*
 * Renames Room's TableInfo classes and adds factory functions that take column and index arguments
 * in the app's order.
 */
package tableinfo

import androidx.room.util.TableInfo

/*
 * The app's names for Room's table schema classes (androidx.room.util.TableInfo), used by the
 * WorkManager schema check. ColumnInfo and IndexInfo also take their arguments in the app's order:
 * ColumnInfo(primaryKeyPosition, name, type, defaultValue, notNull, createdFrom) and
 * IndexInfo(columns, name, unique).
 */

typealias TableSchema = TableInfo

typealias ColumnInfo = TableInfo.Column

typealias ForeignKeyInfo = TableInfo.ForeignKey

typealias IndexInfo = TableInfo.Index

/**
 * Reorders the arguments for Room: (0, "id", "INTEGER", null, true, 1) becomes Column("id",
 * "INTEGER", true, 0, null, 1).
 */
fun ColumnInfo(primaryKeyPosition: Int, name: String, type: String, defaultValue: String?, notNull: Boolean, createdFrom: Int): TableInfo.Column =
    TableInfo.Column(name, type, notNull, primaryKeyPosition, defaultValue, createdFrom)

/**
 * Room's Index constructor takes columns last.
 */
fun IndexInfo(columns: List<String>, name: String, unique: Boolean): TableInfo.Index =
    TableInfo.Index(name, unique, columns)
