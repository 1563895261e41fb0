/*
 * Escapes any value's toString as a CSV cell.
 */
package app.accessibility.zoom

internal object MatchedFieldsMapper : (Any) -> String {
    override fun invoke(p1: Any): String {
        return CsvCell.escape(p1.toString())
    }
}
