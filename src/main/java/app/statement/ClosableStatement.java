/*
 * Base for SQL statements that keeps a database handle and the SQL text and refuses use once
 * marked closed.
 */
package app.statement;

import android.database.sqlite.SQLiteDatabase;

import app.database.SqlStatement;
import app.errors.ErrorThrower;

public abstract class ClosableStatement implements SqlStatement {
    public final SQLiteDatabase handle;
    public final String sql;
    public boolean closed;

    public ClosableStatement(SQLiteDatabase handle, String sql) {
        this.handle = handle;
        this.sql = sql;
    }

    public final void checkNotClosed() {
        if (this.closed) {
            // Reports error code 21; the throw after it keeps this branch from returning normally.
            ErrorThrower.throwError(21, "statement is closed");
            throw null;
        }
    }
}
