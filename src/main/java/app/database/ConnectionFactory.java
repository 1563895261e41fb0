/*
 * Declares a single operation that opens an SqlConnection for a named database.
 */
package app.database;

public interface ConnectionFactory {
    SqlConnection open(String databaseName);
}
