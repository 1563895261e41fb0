/*
 * A closeable connection whose only operation turns SQL text into an SqlStatement.
 */
package app.database;

public interface SqlConnection extends AutoCloseable {
    SqlStatement prepare(String sql);
}
