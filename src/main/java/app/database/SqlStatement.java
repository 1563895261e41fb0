/*
 * Declares a statement contract: long and text parameters are bound by index, step returns a
 * boolean, and columns are read by index as a name, text, a long or a null check; reset is also
 * declared.
 */
package app.database;

/**
 * Statements are closed through AutoCloseable.
 */
public interface SqlStatement extends AutoCloseable {
    void bindLong(int index, long value);

    void bindText(int index, String value);

    String getColumnName(int index);

    int getColumnCount();

    String getText(int index);

    long getLong(int index);

    boolean isNull(int index);

    boolean step();

    void reset();
}
