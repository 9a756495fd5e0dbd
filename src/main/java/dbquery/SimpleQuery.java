/*
 * Pairs SQL text with an array of bind slots sized at construction.
 */
package dbquery;

/** A query of plain SQL and its bind arguments (Room's SimpleSQLiteQuery). */
public final class SimpleQuery {
    public final String sql;
    public final String[] args;

    /** A query with argCount bind arguments, all unset; 0 for a query that binds nothing. */
    public SimpleQuery(String sql, int argCount) {
        this.sql = sql;
        // Zero gives null rather than an empty array; e.g. argCount 2 gives two null slots.
        this.args = argCount == 0 ? null : new String[argCount];
    }
}
