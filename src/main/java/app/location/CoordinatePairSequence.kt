/*
 * Lazily yields each latitude/longitude pair in the text, trying the query, @, data and bare
 * patterns in that order, so every match of an earlier pattern comes first; matches whose groups
 * do not parse as doubles are skipped.
 */
package app.location

class CoordinatePairSequence(
    private val text: String,
    private val parser: UrlCoordinateParser
) : Sequence<Pair<Double, Double>> {
    override fun iterator(): Iterator<Pair<Double, Double>> = sequence {
        val patterns = listOf(
            UrlCoordinateParser.QUERY_COORDS_PATTERN,
            UrlCoordinateParser.AT_COORDS_PATTERN,
            UrlCoordinateParser.DATA_COORDS_PATTERN,
            UrlCoordinateParser.BARE_COORDS_PATTERN
        )
        for (pattern in patterns) {
            for (match in pattern.findAll(text)) {
                val pair = parser.toCoordinatePair(match)
                if (pair != null) {
                    yield(pair)
                }
            }
        }
    }.iterator()
}
