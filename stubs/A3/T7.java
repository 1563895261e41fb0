// Shrunk androidx.room.util.SQLiteStatementUtil: a(statement, name) = columnIndexOf.
package A3;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

public final class T7 {
    private T7() {}

    public static int a(SQLiteStatement statement, String name) {
        return SQLiteStatementUtil.columnIndexOf(statement, name);
    }
}
