// androidx.sqlite's SQLite.throwSQLiteException(code, message) under the name app/statement uses.
package app.errors;

import androidx.sqlite.SQLite;

public final class ErrorThrower {
    private ErrorThrower() {}

    public static Void throwError(int errorCode, String message) {
        return SQLite.throwSQLiteException(errorCode, message);
    }
}
